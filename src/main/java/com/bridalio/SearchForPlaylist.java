/*
 * Button clicks in onClick set searchtype and the page counter prevnext, copy the page into
 * pageText, and then start GetSearchResult or GetTrackResult. Each task shows the shared
 * mProgressDialog and builds its request from the search box and pageText. It parses the returned
 * HTML with Jsoup into the list fields, and its onPostExecute puts a new adapter on searchList.
 * onItemClick uses that adapter and those lists to choose what to store. In onStart a Flurry
 * banner is fetched, and the AdMob view is shown only when Flurry reports an error.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.AlbumBean;
import com.bridalio.Bean.TrackSearchBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.HomeListAdapter;
import com.bridalio.adapter.TrackSearchAdapter;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Search screen for the dalratia site. It runs artist, mixtape or track searches, shows one page
 * of results at a time, and opens TracksForPLaylist for the chosen row. The choice is passed
 * through Preferences, not through Intent extras.
 */
public class SearchForPlaylist extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static String TAG = "Home";

	private EditText searchEditText;
	private Button searchButton;
	private ListView searchList;
	private ProgressDialog mProgressDialog;

	private HomeListAdapter homelistadapter;
	/**
	 * Also the query parameter name in both request URLs. Only "track" sends a search to
	 * GetTrackResult; any other value goes to GetSearchResult. It starts as artist, matching the
	 * artist button that Init highlights.
	 */
	private String searchtype = "artist";

	private Button previousButton;
	private Button nextButton;
	private View p_n_devideView;

	/**
	 * Current page number, starting at 0. The requests read the page from pageText, not from this
	 * field, so every handler sets both to the same value before it starts a task.
	 */
	private int prevnext = 0;
	private TextView pageText;

	private Button artistbutton, mixtapebutton, trackbutton;
	/**
	 * Page HTML from the last fetch. Each task clears it before requesting, so an empty value
	 * after the task means the fetch threw.
	 */
	private String result = "";

	private TrackSearchAdapter tracksearchadapter;

	private FrameLayout mBanner;
	private AdView adView;

	/**
	 * The three album lists are handed together to HomeListAdapter, and onItemClick reads all
	 * three with the same row position. Each successful album fetch replaces them with new lists.
	 */
	private ArrayList<AlbumBean> albumtitlearray = new ArrayList<AlbumBean>();// For
																// Album
																// Title
																// i.e:(mt_title)
	private ArrayList<AlbumBean> albumnamearray = new ArrayList<AlbumBean>();// For
																// Album
																// Name
																// i.e:(mt_djs)
	private ArrayList<AlbumBean> albumimagearray = new ArrayList<AlbumBean>();// For
																// Album
																// Image
																// i.e:(img)
	private ArrayList<TrackSearchBean> trackSearchList = new ArrayList<TrackSearchBean>();

	// flurry

	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Ad space name that the Flurry banner is created with in onStart.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchforplaylist);

		// Views are bound here, before onStart runs, because the ad setup in onStart uses mBanner
		// and adView.
		Init();
	}

	/**
	 * Dismisses a spinner from a running search so it does not stay over the window once this
	 * screen is leaving, for example after onItemClick finishes it.
	 */
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void Init() {

		mBanner = (FrameLayout) findViewById(R.id.banner);
		adView = (AdView) findViewById(R.id.adView);

		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);
		artistbutton = (Button) findViewById(R.id.artistbutton);
		artistbutton.setOnClickListener(this);
		mixtapebutton = (Button) findViewById(R.id.mixtapebutton);
		mixtapebutton.setOnClickListener(this);
		trackbutton = (Button) findViewById(R.id.trackbutton);
		trackbutton.setOnClickListener(this);
		searchList = (ListView) findViewById(R.id.searchList);
		searchList.setOnItemClickListener(this);
		previousButton = (Button) findViewById(R.id.previousButton);
		previousButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);

		p_n_devideView = findViewById(R.id.p_n_devideView);

		// page number
		pageText = (TextView) findViewById(R.id.pageText);
		// The page starts at 0. The previous button and its divider stay hidden until prevnext
		// rises above 0.
		pageText.setText(String.valueOf(prevnext));

		previousButton.setVisibility(View.INVISIBLE);
		p_n_devideView.setVisibility(View.INVISIBLE);

		// Artist is the default search type, so its button starts highlighted.
		artistbutton.setBackgroundColor(getResources().getColor(R.color.blue));
	}

	/**
	 * Every action first needs non-blank text. With an empty box every button does nothing, even a
	 * type button, so the highlight and searchtype stay as they were.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		// pageText is set before the task starts because doInBackground reads the page number from
		// it. From page 2 this sends p=1 and keeps the previous button; from page 1 it sends p=0
		// and hides it. The counter moves even when there is no network, though no request is made
		// then.
		case R.id.previousButton:
			if (searchEditText.getText().toString().trim().length() > 0) {
				prevnext = prevnext - 1;
				pageText.setText(String.valueOf(prevnext));
				if (CommonUtils.isNetworkAvailable(SearchForPlaylist.this)) {
					if (searchtype.equalsIgnoreCase("track")) {
						new GetTrackResult().execute();
					} else {
						new GetSearchResult().execute();
					}
				} else {
					CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
							"Dalratia downloader !",
							"Please check your internet connection");
				}

				// Visibility is decided from the new page number, so reaching page 0 hides the
				// previous button and its divider together.
				if (prevnext > 0) {
					previousButton.setVisibility(View.VISIBLE);
					p_n_devideView.setVisibility(View.VISIBLE);
				} else {
					previousButton.setVisibility(View.INVISIBLE);
					p_n_devideView.setVisibility(View.INVISIBLE);
				}
			}

			break;

		case R.id.nextButton:
			if (searchEditText.getText().toString().trim().length() > 0) {

				// One page forward. From page 0 this sends p=1 and shows the previous button,
				// because prevnext is then above 0.
				prevnext = prevnext + 1;
				pageText.setText(String.valueOf(prevnext));
				if (CommonUtils.isNetworkAvailable(SearchForPlaylist.this)) {
					if (searchtype.equalsIgnoreCase("track")) {
						new GetTrackResult().execute();
					} else {
						new GetSearchResult().execute();
					}
				} else {
					CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
							"Dalratia downloader !",
							"Please check your internet connection");
				}

				if (prevnext > 0) {
					previousButton.setVisibility(View.VISIBLE);
					p_n_devideView.setVisibility(View.VISIBLE);
				} else {
					previousButton.setVisibility(View.INVISIBLE);
					p_n_devideView.setVisibility(View.INVISIBLE);
				}

			}

			break;

		// Searches again with the current type and page; unlike the type buttons, it does not
		// reset the page.
		case R.id.searchButton:
			if (searchEditText.getText().toString().trim().length() > 0) {
				if (CommonUtils.isNetworkAvailable(SearchForPlaylist.this)) {
					if (searchtype.equalsIgnoreCase("track")) {
						new GetTrackResult().execute();
					} else {
						new GetSearchResult().execute();
					}

				} else {
					CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
							"Dalratia downloader !",
							"Please check your internet connection");
				}
			}

			break;
		case R.id.artistbutton:
			if (searchEditText.getText().toString().trim().length() > 0) {

				// Switching type resets the page to 0, hides the previous controls, and moves the
				// blue highlight to this button, greying the other two, before it searches.
				searchtype = "artist";
				pageText.setText("0");
				prevnext = 0;
				previousButton.setVisibility(View.INVISIBLE);
				p_n_devideView.setVisibility(View.INVISIBLE);
				artistbutton.setBackgroundColor(getResources().getColor(
						R.color.blue));
				mixtapebutton.setBackgroundColor(getResources().getColor(
						R.color.grey));
				trackbutton.setBackgroundColor(getResources()
						.getColor(R.color.grey));

				if (searchEditText.getText().toString().trim().length() > 0) {
					if (CommonUtils.isNetworkAvailable(SearchForPlaylist.this)) {
						new GetSearchResult().execute();
					} else {
						CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
								"Dalratia downloader !",
								"Please check your internet connection");
					}
				}
			}
			break;
		case R.id.mixtapebutton:
			if (searchEditText.getText().toString().trim().length() > 0) {
				// Same steps as the artist button, with mixtape as both the highlighted button and
				// the query parameter.
				searchtype = "mixtape";
				pageText.setText("0");
				prevnext = 0;
				previousButton.setVisibility(View.INVISIBLE);
				p_n_devideView.setVisibility(View.INVISIBLE);
				mixtapebutton.setBackgroundColor(getResources().getColor(
						R.color.blue));
				artistbutton.setBackgroundColor(getResources().getColor(
						R.color.grey));
				trackbutton.setBackgroundColor(getResources()
						.getColor(R.color.grey));
				if (searchEditText.getText().toString().trim().length() > 0) {
					if (CommonUtils.isNetworkAvailable(SearchForPlaylist.this)) {
						new GetSearchResult().execute();
					} else {
						CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
								"Dalratia downloader !",
								"Please check your internet connection");
					}
				}
			}
			break;
		case R.id.trackbutton:
			if (searchEditText.getText().toString().trim().length() > 0) {
				// Track is the only type that goes through GetTrackResult, so here the task
				// started differs from the other two type buttons.
				searchtype = "track";
				pageText.setText("0");
				prevnext = 0;
				previousButton.setVisibility(View.INVISIBLE);
				p_n_devideView.setVisibility(View.INVISIBLE);
				trackbutton.setBackgroundColor(getResources().getColor(
						R.color.blue));
				artistbutton.setBackgroundColor(getResources().getColor(
						R.color.grey));
				mixtapebutton.setBackgroundColor(getResources().getColor(
						R.color.grey));
				if (searchEditText.getText().toString().trim().length() > 0) {
					if (CommonUtils.isNetworkAvailable(SearchForPlaylist.this)) {
						new GetTrackResult().execute();
					} else {
						CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
								"Dalratia downloader !",
								"Please check your internet connection");
					}
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {

		case R.id.searchList:
			// The row kind is read from the adapter shown, since a type button changes searchtype
			// before its search has replaced the list. Track rows carry a relative href, so the
			// host is prefixed here. The name and url keys are cleared so the values from an
			// earlier album pick do not carry over to the next screen.
			if (parent.getAdapter() == tracksearchadapter) {
				Preferences.setPreference(SearchForPlaylist.this, "title",
						trackSearchList.get(position).getTrackname());
				Preferences.setPreference(SearchForPlaylist.this, "name", "");
				Preferences.setPreference(SearchForPlaylist.this, "url", "");
				Preferences.setPreference(SearchForPlaylist.this, "detailurl",
						"http://mobile.livemixtapes.com"
								+ trackSearchList.get(position).getTrackurl());
				finish();
				startActivity(new Intent(SearchForPlaylist.this,
						TracksForPLaylist.class));
			} else {
				// Album row. The same position indexes the title, name and image lists, and the
				// detail link is taken from the title entry, where absUrl has already made it
				// absolute.
				Preferences.setPreference(SearchForPlaylist.this,
						"title",
						albumtitlearray.get(position).getAlbumtitlestring());
				Preferences.setPreference(SearchForPlaylist.this,
						"name",
						albumnamearray.get(position).getAlbumnamestring());
				Preferences.setPreference(SearchForPlaylist.this,
						"url",
						albumimagearray.get(position).getAlbumimagestring());
				Preferences.setPreference(SearchForPlaylist.this,
						"detailurl", albumtitlearray
								.get(position).getAlbumdetailstring());
				// Finishing before opening the next screen takes this one off the back stack, so
				// pressing back there does not return to these results.
				finish();
				startActivity(new Intent(SearchForPlaylist.this,
						TracksForPLaylist.class));
			}
			break;
		}
	}

	/**
	 * Fetches one page of artist or mixtape results and rebuilds the three album lists. onClick
	 * creates a new task for each request.
	 */
	class GetSearchResult extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A new dialog is stored in the shared field that onPause and both onPostExecute
			// methods dismiss. It cannot be cancelled, so it stays up until the task ends or the
			// screen pauses.
			mProgressDialog = new ProgressDialog(SearchForPlaylist.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The text is URL-encoded and spaces become '+' for the query string. For example,
			// "big sean" on page 2 as an artist search gives main.php?artist=big+sean&p=2.
			String url = "http://mobile.livemixtapes.com/main.php?"
					+ searchtype
					+ "="
					+ Uri.encode(searchEditText.getText().toString(), " ").replace(" ", "+")
					+ "&p=" + pageText.getText().toString();

			// Cleared before the request so that an IOException leaves it empty, which
			// onPostExecute reads as a failed fetch.
			result = "";
			try {
				Document doc = Jsoup.connect(url).get();

				result = doc.toString();

				if (doc.toString() != null && !doc.toString().isEmpty()) {

					// New lists are made only after a page has been fetched, so the adapter
					// shown keeps its lists until onPostExecute. A failed request leaves the
					// previous results in place.
					albumnamearray = new ArrayList<AlbumBean>();
					albumtitlearray = new ArrayList<AlbumBean>();
					albumimagearray = new ArrayList<AlbumBean>();

					// Each mt_cont block holds mt_djs name blocks and mt_title blocks. A name is
					// the text of the first link in an mt_djs block; a title and its detail link
					// come from the first link in an mt_title block.
					Elements divs = doc.getElementsByClass("mt_cont");
					for (int i = 0; i < divs.size(); i++) {
						Elements div_mt_djs = divs.get(i).getElementsByClass(
								"mt_djs");
						for (int j = 0; j < div_mt_djs.size(); j++) {
							String djName = div_mt_djs.get(j)
									.getElementsByTag("a").get(0).text();
							AlbumBean albumBean = new AlbumBean();
							albumBean.setAlbumnamestring(djName);
							albumnamearray.add(albumBean);
						}

						Elements div_mt_title = divs.get(i)
								.getElementsByClass("mt_title");
						// Bounded by both block counts, so no title block past the end is read and
						// each title has a name at the same index.
						for (int k = 0; k < div_mt_djs.size() && k < div_mt_title.size(); k++) {
							String albumTitle = div_mt_title.get(k)
									.getElementsByTag("a").get(0).text();

							// absUrl resolves the href against the fetched page URL, so album
							// detail links are stored absolute.
							String albumTrackUrl = div_mt_title.get(k)
									.getElementsByTag("a").get(0)
									.absUrl("href");
							AlbumBean albumBean = new AlbumBean();
							albumBean.setAlbumtitlestring(albumTitle);
							albumBean.setAlbumdetailstring(albumTrackUrl);
							albumtitlearray.add(albumBean);
						}
					}

					// Images are gathered in a separate pass over the same blocks, one entry for
					// each img tag in document order. Their count follows the page's images, not
					// the number of names.
					for (Element div : divs) {
						Elements images = div.getElementsByTag("img");

						for (Element img : images) {
							String imgsrc = img.absUrl("src");
							AlbumBean albumBean = new AlbumBean();
							albumBean.setAlbumimagestring(imgsrc);
							albumimagearray.add(albumBean);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {

				if (albumnamearray.size() > 0) {
					homelistadapter = new HomeListAdapter(
							SearchForPlaylist.this, albumnamearray,
							albumtitlearray, albumimagearray);
					searchList.setAdapter(homelistadapter);
				} else {
					// The old rows go with the page they belonged to; this page has none.
					searchList.setAdapter(new HomeListAdapter(SearchForPlaylist.this,
							albumnamearray, albumtitlearray, albumimagearray));
					// The spinner is dismissed before the alert so the notice does not appear
					// beneath it.
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
					CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
							"Dalratia downloader !", "No data available.");
				}

			} else {
				if (mProgressDialog != null) {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
				CommonUtils
						.GetDjsAlbumDetailFailed(
								SearchForPlaylist.this,
								"Failed to load dalratia.",
								"A server with the specified hostname could not be found.");
			}
			// The keyboard is hidden in every outcome. The dialog is then dismissed if no branch
			// above has already done so.
			CommonUtils.closeKeyboard(SearchForPlaylist.this,
					searchEditText.getWindowToken());
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Same flow as GetSearchResult, but against search.php, filling the single trackSearchList.
	 */
	class GetTrackResult extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(SearchForPlaylist.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Track searches go to search.php with the same parameters; for example, "love song"
			// on page 0 gives search.php?track=love+song&p=0.
			String url = "http://mobile.livemixtapes.com/search.php?"
					+ searchtype
					+ "="
					+ Uri.encode(searchEditText.getText().toString(), " ").replace(" ", "+")
					+ "&p=" + pageText.getText().toString();
			result = "";
			try {
				Document doc = Jsoup.connect(url).get();
				result = doc.toString();
				// Each search-container can hold mixtape entries and track entries. Dalratia are
				// added first, flagged true, then tracks flagged false, so for each container all
				// dalratia come before its tracks.
				Elements divs = doc.getElementsByClass("search-container");
				// The list is replaced after any fetch that did not throw, even when no container
				// is found. An empty page therefore leads to an empty list and the no-data notice.
				trackSearchList = new ArrayList<TrackSearchBean>();
				for (int i = 0; i < divs.size(); i++) {
					Elements div_mixtape = divs.get(i).getElementsByClass(
							"search-mixtape");
					for (int j = 0; j < div_mixtape.size(); j++) {
						// Elements.text joins the text of every link in the entry with spaces,
						// while attr returns the href of the first link that has one. An entry
						// with two links gets both texts in its name but only the first URL.
						trackSearchList.add(new TrackSearchBean(div_mixtape
								.get(j).getElementsByTag("a").text(),
								div_mixtape.get(j).getElementsByTag("a")
										.attr("href"), true));
					}
					// Every div under the container, the container included, is scanned, and an
					// entry counts as a track when its class string contains search-track.
					Elements div_track = divs.get(i).getElementsByTag("div");
					for (int k = 0; k < div_track.size(); k++) {
						if (div_track.get(k).className()
								.contains("search-track")) {
							String trackName = div_track.get(k)
									.getElementsByTag("a").text();
							String trackUrl = div_track.get(k)
									.getElementsByTag("a").attr("href");
							trackSearchList.add(new TrackSearchBean(
									trackName, trackUrl, false));
						}
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Get data from Asynch and load Listview
			if (!TextUtils.isEmpty(result)) {

				if (trackSearchList.size() > 0) {
					tracksearchadapter = new TrackSearchAdapter(
							SearchForPlaylist.this, trackSearchList);
					searchList.setAdapter(tracksearchadapter);
				} else {
					// The old rows go with the page they belonged to; this page has none.
					searchList.setAdapter(new TrackSearchAdapter(SearchForPlaylist.this,
							trackSearchList));
					if (mProgressDialog != null) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					}
					CommonUtils.AlertDialogDefault(SearchForPlaylist.this,
							"Dalratia downloader !", "No data available.");
				}

			} else {
				if (mProgressDialog != null) {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
				CommonUtils
						.GetDjsAlbumDetailFailed(
								SearchForPlaylist.this,
								"Failed to load dalratia.",
								"A server with the specified hostname could not be found.");
			}
			CommonUtils.closeKeyboard(SearchForPlaylist.this,
					searchEditText.getWindowToken());
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// A new Flurry banner is built on every start and destroyed in onStop, so each visible
		// period fetches its own ad.
		mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		// The AdMob ad is requested at once but kept hidden; the listener shows it only when
		// Flurry reports an error.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);

		// Starting the session here pairs with onEndSession in onStop.
		FlurryAgent.onStartSession(this);

		// fetch and render ad for key space.
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		mFlurryAdBanner.destroy();
	}

	/* Flurry Code Starts */

	// Shows the Flurry banner when fetched, falls back to AdMob on error.
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {

		// The callbacks with empty bodies change nothing; only onFetched and onError change which
		// banner is visible.
		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {

		}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {

		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {

		}

		@Override
		public void onFetched(FlurryAdBanner adBanner) {
			// Flurry has an ad, so it is displayed and the AdMob view is hidden, covering the case
			// where an earlier error had shown it.
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType adError,
				int arg2) {
			// Any Flurry failure reveals the AdMob ad requested in onStart. Only a later
			// successful fetch hides it again.
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {

		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {

		}

		@Override
		public void onAppExit(FlurryAdBanner arg0) {

		}

	};
	/* Flurry Code Ends */
}

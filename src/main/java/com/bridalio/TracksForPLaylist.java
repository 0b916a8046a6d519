/*
 * Shows one mixtape's tracks so the user can add them to a chosen playlist, and lets the user
 * favorite the mixtape. Init binds the views, starts the music service if it is not running and
 * launches GetTracksForPlaylist. That task scrapes the page at the "detailurl" preference with
 * Jsoup and fills templist, and onPostExecute hands the list to both the adapter and
 * Global.arrangedtrackArrayList. Tapping a row runs a Parse query for a matching PlaylistTrack,
 * saves a new one only when none exists, and then mirrors it into TempDB. Mixtape data moves
 * through Preferences keys such as "title", "name", "url" and "detailurl", and the scrape itself
 * rewrites "url".
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.TracksAdapter;
import com.bridalio.database.Bean.AddTrackToPlayListBean;
import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TracksForPLaylist extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private TextView titleText;
	private TextView titletopText;
	private TextView nameText;
	private TextView scoreText;
	private TextView voteText;
	private TextView viewText;
	private TextView doneText;
	private TextView backText;
	private ListView trackList;
	/**
	 * One dialog field is shared by the page load and every Parse action; ShowDialog replaces it,
	 * and CancelDialog and onPause dismiss whichever dialog is current.
	 */
	private ProgressDialog mProgressDialog;
	private TempDB db;
	private TracksAdapter tracksadapter;
	/**
	 * Each screen has its own list, so a later screen's load leaves an earlier one's rows alone. The
	 * background task fills it before any adapter holds it, and the adapter and
	 * Global.arrangedtrackArrayList then point at this same list.
	 */
	public ArrayList<TrackBean> templist = new ArrayList<TrackBean>(); 

	/**
	 * These are written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute; votes and views stay null when no "mixtape-views" block mentions "Mixtape
	 * Votes".
	 */
	private String score = null;
	private String votes = null;
	private String views = null;
	/**
	 * Holds the whole page HTML after a successful fetch and stays empty on IOException;
	 * onPostExecute uses that emptiness to choose the error path.
	 */
	private String result = "";

	private ImageButton favouriteButton;
	private ImageButton commentButton;
	private ImageButton downloadButton;
	private ImageButton shareButton;
	
    public static String TAG = "Home";   
	private AdView adView;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tracksforplaylist);
		Init();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// The dialog is dismissed on pause so it does not outlive the window; a Parse callback
		// that later calls CancelDialog finds it not showing and does nothing.
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The star is refreshed on each resume so it matches TempDB, using the apostrophe-free
		// title form that AddToFavoriteMixtape writes.
		if(db.IsFavoriteMixtape(Preferences.getPreference(this, "title").replace("'", "")))
			favouriteButton.setImageResource(R.drawable.favorited);
		else
			favouriteButton.setImageResource(R.drawable.fav);
	}
		
	@Override
	public void onBackPressed()
	{
		// After the default handling finishes this screen, the search screen is started again
		// rather than only returning.
		super.onBackPressed();
		startActivity(new Intent(this, SearchForPlaylist.class));	
	}
	
	private FrameLayout mBanner;
	private void Init()
	{
		mBanner = (FrameLayout) findViewById(R.id.banner);
		adView = (AdView)findViewById(R.id.adView);

		// Parse has to be initialized before any ParseQuery or ParseObject is used in the click
		// handlers below.
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		
		db = new TempDB(this);
		
		titleText = (TextView)findViewById(R.id.titleText);
		titletopText = (TextView)findViewById(R.id.titletopText);
		nameText = (TextView)findViewById(R.id.nameText);
		scoreText = (TextView)findViewById(R.id.scoreText);
		voteText = (TextView)findViewById(R.id.voteText);
		viewText = (TextView)findViewById(R.id.viewText);
		doneText = (TextView)findViewById(R.id.doneText);
		doneText.setOnClickListener(this);
		
		trackList = (ListView)findViewById(R.id.trackList);
		trackList.setOnItemClickListener(this);
		
		backText = (TextView)findViewById(R.id.backText);
		backText.setOnClickListener(this);
		
		favouriteButton = (ImageButton)findViewById(R.id.favouriteButton);
		commentButton = (ImageButton)findViewById(R.id.commentButton);
		downloadButton = (ImageButton)findViewById(R.id.downloadButton);
		shareButton = (ImageButton)findViewById(R.id.shareButton);
		
		favouriteButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		titleText.setText(Preferences.getPreference(this, "title"));
		titletopText.setText(Preferences.getPreference(this, "title"));
		nameText.setText(Preferences.getPreference(this, "name"));
		
		// A TextView runs its marquee only while selected, so this lets long titles scroll when
		// the layout enables marquee ellipsizing.
		titleText.setSelected(true);
		titletopText.setSelected(true);
		nameText.setSelected(true);
		
		// The service start is requested only when it is not already running, so a second start
		// request is not sent.
		if(!CommonUtils.isMusicPlayerServiceRunning(TracksForPLaylist.this))
		{
			startService(new Intent(TracksForPLaylist.this, MusicPlayerService.class));
		}
		
		// The load starts last in Init, after every view that onPostExecute writes to has been
		// bound.
		new GetTracksForPlaylist().execute();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.backText:
			{
				startActivity(new Intent(TracksForPLaylist.this, SearchForPlaylist.class));
			}
			break;

			case R.id.doneText:
			{
				finish();
			}
			break;

			case R.id.favouriteButton:
			{
				// As on the Tracks screen: favoriting needs a signed-in user, and the mixtape is
				// added, or removed when it is a favorite already.
				if(TextUtils.isEmpty(Preferences.getPreference(TracksForPLaylist.this, "username")))
				{
					startActivity(new Intent(TracksForPLaylist.this, AccountActivity.class));
				}
				else if(!CommonUtils.isNetworkAvailable(TracksForPLaylist.this))
				{
					CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Dalratia downloader !", "Please check your internet connection");
				}
				else
				{
					// The button stays disabled until the Parse callback re-enables it, so a
					// double tap cannot start two add or delete requests at once.
					favouriteButton.setClickable(false);
					if(db.IsFavoriteMixtape(Preferences.getPreference(TracksForPLaylist.this, "title").replace("'", "")))
						DeleteFavoritedMixTape();
					else
						AddToFavoriteMixtape();
				}
			}
			break;
			
			case R.id.downloadButton:
			{
				// When a download is already running this opens DownloadActivity; otherwise it
				// opens DownloadTrackListing.
				if(CommonUtils.isDownloadServiceRunning(TracksForPLaylist.this))
				{
					startActivity(new Intent(TracksForPLaylist.this, DownloadActivity.class));
				}
				else
				{
					startActivity(new Intent(TracksForPLaylist.this, DownloadTrackListing.class));
				}
			}
			break;
			
			case R.id.shareButton:
			{
				// Opens the same DownloadActivity as the running-download case above.
				startActivity(new Intent(TracksForPLaylist.this, DownloadActivity.class));
			}
			break;
		}
	}
	
	/**
	 * The dialog is shown before the duplicate check, and every branch of IsTrackExistInPlaylist
	 * and AddTrackToPlayList ends with CancelDialog.
	 */
	private void AddTrackToPlayListProcess(int position)
	{
		ShowDialog();
		IsTrackExistInPlaylist(position);
	}
	
	/**
	 * Zero matches lead on to the save, one or more matches give the "already present" alert, and
	 * a query error gives the failure alert. Only playlist name and track title are filtered, so a
	 * same-titled track from another mixtape also counts as a match.
	 */
	private void IsTrackExistInPlaylist(final int position)
	{
		ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("PlaylistTrack");
        
		parseQuery.whereEqualTo("playlistName", Preferences.getPreference(this, "playlistname"));
		// position indexes templist, which is the list the adapter was built with, so row
		// positions line up with it.
		parseQuery.whereEqualTo("trackTitle", templist.get(position).getTrackname());
        
		parseQuery.findInBackground(new FindCallback<ParseObject>()
		{
			@Override
			public void done(List<ParseObject> matches, ParseException response)
			{
				if (response == null) 
				{
					if(matches.size() == 0)
					{
						AddTrackToPlayList(position);
					}
					else
					{
						CancelDialog();
						CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Dalratia downloader !", "Track already present in \"" + Preferences.getPreference(TracksForPLaylist.this, "playlistname") + "\" playlist.");
					}
				}
				else
				{
					CancelDialog();
					CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Dalratia downloader !", "Failed to add the track to the playlist.");
				}
			}
		});
	}
	
	/**
	 * The track is saved to the server first, and only after a successful save is it written to
	 * TempDB, together with the new object id. The local row stores the title and track name
	 * without apostrophes, while the server row keeps them as they are.
	 */
	private void AddTrackToPlayList(final int position)
	{
		final ParseObject parseObject = new ParseObject("PlaylistTrack");
		
		parseObject.put("djs", Preferences.getPreference(this, "name"));
		parseObject.put("mixtapeThumbURL", Preferences.getPreference(this, "url"));
		parseObject.put("mixtapeTitle", Preferences.getPreference(this, "title"));
		parseObject.put("mixtapeURL", Preferences.getPreference(this, "detailurl"));
		parseObject.put("playlistName", Preferences.getPreference(this, "playlistname"));
		parseObject.put("trackTitle", templist.get(position).getTrackname());
		// The play address is followed by the id taken from the row: a row id "track123" gives id
		// "123".
		parseObject.put("trackURL", "http://mobile.livemixtapes.com/play/" + templist.get(position).getTrackid());
		parseObject.put("username", Preferences.getPreference(this, "username"));
		
		parseObject.saveInBackground(new SaveCallback() 
		{
			@Override
			public void done(ParseException response)
			{
				// On failure nothing is written locally, so TempDB only holds tracks the server
				// accepted.
				if (response != null)
				{
					CancelDialog();
					CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Dalratia downloader !", "Failed to add the track to the playlist.");
				} 
				else 
				{
					CancelDialog();
					db.AddTrackToPlaylist(new AddTrackToPlayListBean(Preferences.getPreference(TracksForPLaylist.this, "name"),
							Preferences.getPreference(TracksForPLaylist.this, "url"),
							Preferences.getPreference(TracksForPLaylist.this, "title").replace("'", ""),
							Preferences.getPreference(TracksForPLaylist.this, "detailurl"),
							Preferences.getPreference(TracksForPLaylist.this, "playlistname"),
							templist.get(position).getTrackname().replace("'", ""),
							"http://mobile.livemixtapes.com/play/" + templist.get(position).getTrackid(),
							Preferences.getPreference(TracksForPLaylist.this, "username"),
							parseObject.getObjectId()));
					
					// The alert shows the unstripped track name as the user sees it in the list.
					CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Dalratia downloader !", "\"" + templist.get(position).getTrackname() + "\" added to \"" + Preferences.getPreference(TracksForPLaylist.this, "playlistname") + "\" playlist.");
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Network is checked first so no Parse query starts while offline.
		if(CommonUtils.isNetworkAvailable(TracksForPLaylist.this))
		{
				AddTrackToPlayListProcess(position);
		}
		else
		{
			CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Dalratia downloader !", "Please check your internet connection");
		}
	}

	/**
	 * Fetches and parses the page off the UI thread. Results come back through the activity fields
	 * score, votes, views, result and templist, not only through the return value.
	 */
	class GetTracksForPlaylist extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(TracksForPLaylist.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// Reset so that a failed fetch returns an empty string, which onPostExecute treats as
			// failure.
			result = "";
			
			try
			{
				/*Connect to the website*/
				Document document = Jsoup.connect(Preferences.getPreference(TracksForPLaylist.this, "detailurl")).get();
				Elements covers = document.getElementsByClass("mixtape-cover");
				
				// Each cover overwrites the "url" preference, so the last cover's image source
				// wins; with no cover the earlier value is kept. The track rows built below read
				// this value.
				for(int i=0; i<covers.size(); i++)
				{
					Preferences.setPreference(TracksForPLaylist.this, "url", covers.get(i).getElementsByTag("img").attr("src"));
				}

				result = document.toString();

				// A page without a score element gives an empty score.
				score = document.select("#score").text();   
				
				Elements viewsBlocks = document.getElementsByClass("mixtape-views");
				
				for(Element el: viewsBlocks)        
				{
					String text = el.text();
					if(text.contains("Mixtape Votes"))
					{
						// The strong text is split at its first space: "120 4500" gives votes
						// "120" and views " 4500", with the leading space kept.
						String votesAndViews = el.getElementsByTag("strong").text();
						votes = votesAndViews.substring(0, votesAndViews.indexOf(" "));
						views = votesAndViews.substring(votesAndViews.indexOf(" "), votesAndViews.length());
					}
				}
				
				// This screen's list has no adapter yet; the adapter is only built in
				// onPostExecute. The global list is replaced, not cleared, because it may be an
				// earlier screen's list that its adapter still shows.
				templist.clear();
				Global.arrangedtrackArrayList = new ArrayList<TrackBean>();
				
				Elements trackRows = document.getElementsByTag("tr");
				
				for (Element element : trackRows)
				{
					// Only rows whose class contains "track" become entries. Each takes its name
					// from the text of its elements that have an id attribute, and its id from the
					// row id with "track" removed.
					if(element.className().contains("track"))
					{
						templist.add(new TrackBean(element.getElementsByAttribute("id").text(), element.id().replace("track", ""), Preferences.getPreference(TracksForPLaylist.this, "url"), Preferences.getPreference(TracksForPLaylist.this, "name"), Preferences.getPreference(TracksForPLaylist.this, "title"), Preferences.getPreference(TracksForPLaylist.this, "detailurl")));
					}
				}
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			// A non-empty result means the page was fetched. The global list is then pointed at
			// templist, so the player and the adapter share the same objects.
			if (!TextUtils.isEmpty(result))
			{
				scoreText.setText(score);  
				voteText.setText(votes);  
				viewText.setText(views);
				
				Global.arrangedtrackArrayList = templist;
				tracksadapter = new TracksAdapter(TracksForPLaylist.this, templist);
				trackList.setAdapter(tracksadapter);
			} 
			else
			{
				if(mProgressDialog != null && mProgressDialog.isShowing())
				{	
					mProgressDialog.dismiss();
				}
				
				CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Failed to load dalratia.", "A server with the specified hostname could not be found.");
			}
			
			if(mProgressDialog != null && mProgressDialog.isShowing())
			{	
				mProgressDialog.dismiss();
			}
		}
	}
	
	/**
	 * Builds a fresh dialog and stores it in the shared field, replacing the reference to any
	 * earlier one.
	 */
	private void ShowDialog()
	{
		mProgressDialog = new ProgressDialog(TracksForPLaylist.this);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}
	
	private void AddToFavoriteMixtape()
	{
		ShowDialog();
		// The local favorite row is written after the server save, with the object id that delete needs.
		final ParseObject parseObject = new ParseObject("FavoriteMixtape");
		parseObject.put("djs", Preferences.getPreference(this, "name"));
		parseObject.put("mixtapeThumbURL", Preferences.getPreference(this, "url"));
		parseObject.put("mixtapeTitle", Preferences.getPreference(this, "title"));
		parseObject.put("mixtapeURL", Preferences.getPreference(this, "detailurl"));
		parseObject.put("username", Preferences.getPreference(this, "username"));
		parseObject.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException response) {
				// The dialog and button are restored whatever the outcome; a failed save leaves
				// TempDB and the icon unchanged and shows no alert.
				CancelDialog();
				favouriteButton.setClickable(true);
				if (response == null) {
					db.FavoriteMixtape(new FavoriteMixTapeBean(Preferences.getPreference(TracksForPLaylist.this, "name"),
							Preferences.getPreference(TracksForPLaylist.this, "url"),
							Preferences.getPreference(TracksForPLaylist.this, "title").replace("'", ""),
							Preferences.getPreference(TracksForPLaylist.this, "detailurl"),
							Preferences.getPreference(TracksForPLaylist.this, "username"), parseObject.getObjectId()));
					favouriteButton.setImageResource(R.drawable.favorited);
				}
			}
		});
	}

	/**
	 * Deletes the FavoriteMixtape server object whose id AddToFavoriteMixtape stored in TempDB for
	 * this title; the local row and icon change only after the server confirms.
	 */
	private void DeleteFavoritedMixTape()
	{
		ShowDialog();
		// The title is stripped once and captured, so the callback deletes the same TempDB key
		// that was used for the lookup.
		final String title = Preferences.getPreference(this, "title").replace("'", "");
		ParseObject.createWithoutData("FavoriteMixtape", db.GetMixTapeObjectid(title)).deleteInBackground(new DeleteCallback() {

			@Override
			public void done(ParseException response) {
				CancelDialog();
				favouriteButton.setClickable(true);
				if (response == null) {
					db.DeleteFavMixTape(title);
					favouriteButton.setImageResource(R.drawable.fav);
				} else {
					CommonUtils.AlertDialogDefault(TracksForPLaylist.this, "Dalratia downloader !",
							"Failed to delete mixtape from your favorites.");
				}
			}
		});
	}

	/**
	 * Dismisses only when a dialog exists and is showing, so repeated calls from several callbacks
	 * do nothing.
	 */
	private void CancelDialog()
	{
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{	
			mProgressDialog.dismiss();
		}
	}
	
    /**
     * Ad space name passed to the Flurry banner in onStart.
     */
    private String adSpace = "GIL_AND_BANNER_BOTTOM";
    private FlurryAdBanner mFlurryAdBanner = null;
    
	@Override
	public void onStart() 
	{
		super.onStart();
		
		// A new banner is built on each start and destroyed in onStop, pairing with the Flurry
		// session that begins and ends in the same two callbacks.
		mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		// The AdView loads a request but starts hidden; the listener below shows it only when the
		// Flurry banner reports an error.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);

		FlurryAgent.onStartSession(this);
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
		mFlurryAdBanner.destroy();
	}
	
	/**
	 * Switches between the two ad sources: onError falls back to the AdView, onFetched displays
	 * the Flurry ad and hides the AdView, and the other events are ignored.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener()
	{
		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1, int arg2) 
		{
			adView.setVisibility(View.VISIBLE);
			
		}

		@Override
		public void onFetched(FlurryAdBanner arg0)
		{
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {}

		@Override
		public void onAppExit(FlurryAdBanner arg0) {}

		@Override
		public void onClicked(FlurryAdBanner arg0) {}

		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {}
	};
}

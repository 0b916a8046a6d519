/*
 * A fragment that browses mixtapes scraped from a remote mobile site, with a second mode that
 * lists DJs alphabetically. Category buttons, filter buttons, spinners and paging buttons set
 * param, the "show" preference and the page counter (prevnext, mirrored in pageText). They then
 * start GetAlbumDetailTask, which builds a URL from those values, parses the HTML with Jsoup into
 * three static lists, and binds them to grid and list adapters. The DJ button runs GetDjsDataTask,
 * which builds section rows and a letter side index; tapping a DJ runs GetDjsAlbumTask on that
 * DJ's stored URL. Tapping an album stores its fields as preferences, records it in TempDB and
 * pushes the Tracks fragment.
 */
package com.bridalio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.AlbumBean;
import com.bridalio.Bean.DjsBean;
import com.bridalio.Bean.Djswithsection;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.AlphabetListAdapter;
import com.bridalio.adapter.HomeGridAdapter;
import com.bridalio.adapter.HomeListAdapter;
import com.bridalio.database.Bean.RecentMixtapeBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The fragment is the click listener for its buttons and the item-click listener for the album
 * grid, the album list and the DJ list. The three spinners get their own anonymous selection
 * listeners in SetSpinnerData.
 */
public class Home extends Fragment implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	/**
	 * The three lists are static, so they outlive a fragment instance and Init can show them again
	 * without a request. The tasks replace them with new lists rather than clearing them.
	 * onItemClick reads the same position from all three, so their order decides which title, DJ
	 * name and image belong together.
	 */
	public static ArrayList<AlbumBean> albumtitlearray = new ArrayList<AlbumBean>();
	public static ArrayList<AlbumBean> albumnamearray = new ArrayList<AlbumBean>();
	public static ArrayList<AlbumBean> albumimagearray = new ArrayList<AlbumBean>();

	/**
	 * categorySpinner's position indexes sortarray and rangeSpinner's position indexes rangearray.
	 * pageSpinner's selected text goes straight into the "l" query parameter.
	 */
	private Spinner categorySpinner, rangeSpinner, pageSpinner;
	private Button allbutton, indybutton, clubButton, djbutton, topbutton,
			radiobutton, allmixtapebutton, thisweekbutton, newtodaybutton,
			unrealesedbutton, previousButton, nextButton;
	private GridView albumGrid;
	private ListView albumList;
	private HomeGridAdapter homegridadapter;
	private HomeListAdapter homelistadapter;
	private ImageButton gridviewImage, listviewImage;
	private SpinnerAdapt spinneradapter;
	/**
	 * Indexed by categorySpinner position, so its order must match R.array.categorySpinner; for
	 * example, position 1 sends sort=mostviews.
	 */
	private String[] sortarray = { "newest", "mostviews", "highscore",
			"bestrating", "worstrating", "lowscore", "leastviews", "oldest" };
	/**
	 * Indexed by rangeSpinner position, so its order must match R.array.rangeSpinner; for example,
	 * position 2 sends range=3mo.
	 */
	private String[] rangearray = { "all", "1mo", "3mo", "6mo", "year" };
	/**
	 * Values written to the "show" preference by the four filter buttons. Index 0 is empty, which
	 * GetAlbumDetailTask reads as "send no show parameter".
	 */
	private String[] showarray = { "", "new", "today", "unreleased" };
	private ProgressDialog mProgressDialog;
	private View view;
	/**
	 * Only counted up by this fragment's onItemSelected, and reset to 0 in onResume and
	 * onDestroyView.
	 */
	private int Check = 0;
	private View p_n_devideView;
	private LinearLayout prev_next_LL, categoryLL, djsLL, albumLL;
	/**
	 * Zero-based page number shown in pageText. The request URL reads pageText rather than this
	 * field, so the two are always updated together.
	 */
	private int prevnext = 0;
	private TextView pageText, musicbrowserText;
	private ListView djslist;
	private ArrayList<DjsBean> djList = new ArrayList<DjsBean>();
	/**
	 * Last y position touched on the side index, read by displayListItem.
	 */
	private static float sideIndexY;
	private LinearLayout sideIndex;
	private int sideIndexHeight;
	/**
	 * Number of letter entries in alphabet, not the number shown. displayListItem divides the
	 * index height by it.
	 */
	private int indexListSize;
	public static String TAG = "Home";
	/**
	 * Chooses the URL family in GetAlbumDetailTask: "INDY" and "CLUB" select their own paths, and
	 * any other value (normally "") selects the main listing with range, sort and show.
	 */
	private String param = "";
	/**
	 * Shared by all three tasks. Each doInBackground resets it to "" first, so an empty value in
	 * onPostExecute means the fetch did not complete.
	 */
	private String result = "";
	/**
	 * The spinner flags are set only by a touch on the matching spinner. Selection events that a
	 * Spinner fires on its own, such as after setAdapter, therefore do not start a reload.
	 */
	private boolean isgridselected = false, islistselected = false,
			categoryspinnerflag = false, rangeSpinnerflag = false,
			pageSpinnerflag = false;
	/**
	 * Runs parallel to the DJ list's rows: a section entry sits wherever a header row is and a DJ
	 * entry wherever a name row is. onItemClick can then use the list position directly.
	 */
	private ArrayList<Djswithsection> djwithsection = new ArrayList<Djswithsection>();
	int[] IDS = { R.id.allbutton, // 0
			R.id.indybutton, // 1
			R.id.djbutton, // 2
			R.id.topbutton, // 3
			R.id.allmixtapebutton, 	// 4
			R.id.thisweekbutton, 	// 5
			R.id.newtodaybutton, 	// 6
			R.id.unrealesedbutton, 	// 7
			R.id.previousButton, 	// 8
			R.id.nextButton 		// 9
	};
	/**
	 * The buttons whose clickability the tasks switch off and on. AddButtonView fills it in
	 * onResume.
	 */
	ArrayList<Button> buttonviewList = new ArrayList<Button>();

	/**
	 * Inflates the layout only once and keeps it in the field. When the fragment comes back, the
	 * same view is detached from its old parent and returned with its adapters and page text
	 * intact. If inflation throws, the field stays null and null is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view != null) {
			// Reuse the already inflated view; it must be detached from its
			// old parent before it can be added again.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			try {
				view = inflater.inflate(R.layout.home, container, false);
			} catch (InflateException e) {
			}
		}
		return view;
	}

	/**
	 * Init runs on every view creation, including a reused view, so listeners and spinner adapters
	 * are set again each time.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Init(getView());
	}

	/**
	 * Dismissing here keeps the dialog from outliving the screen. A running task still calls its
	 * onPostExecute, which only dismisses if the dialog is showing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onResume() {
		// Clearing the spinner flags makes any selection event fired while resuming be ignored
		// until the user touches a spinner again.
		super.onResume();
		AddButtonView();
		categoryspinnerflag = false;
		rangeSpinnerflag = false;
		pageSpinnerflag = false;
		Check = 0;
		// The page counter follows the page still shown, which a pause leaves as it was.
		prevnext = Integer.parseInt(pageText.getText().toString());

		// The same Global.isplaying flag picks the label here and the activity that onClick opens
		// for this text.
		if (Global.isplaying) {
			musicbrowserText.setText("Now Playing");
		} else {
			musicbrowserText.setText("Music Browser");
		}
	}

	@Override
	public void onDestroyView() {
		// Resets param and the "show" preference, so the next view starts on the unfiltered main
		// listing. The existing static lists are still what Init will show first.
		super.onDestroyView();
		Check = 0;
		param = "";
		Preferences.setPreference(getActivity(), "show", showarray[0]);

		if (view != null) {
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeAllViews();
			}
		}
	}

	/**
	 * Wires every view, starts the music service if it is not running, and then either rebinds the
	 * cached static lists or fetches the first page. SetSpinnerData must run before any fetch,
	 * because GetAlbumDetailTask reads the spinner selections.
	 */
	private void Init(View view) {
		mBanner = (FrameLayout) view.findViewById(R.id.banner);
		adView = (AdView) view
				.findViewById(R.id.adView);

		if (!CommonUtils.isMusicPlayerServiceRunning(getActivity())) {
			getActivity().startService(
					new Intent(getActivity(), MusicPlayerService.class));
		}

		TempDB db = new TempDB(this.getActivity());
		db.GetMixtapeCount();

		musicbrowserText = (TextView) view.findViewById(R.id.musicbrowserText);
		musicbrowserText.setOnClickListener(this);

		pageText = (TextView) view.findViewById(R.id.pageText);
		// On a new instance prevnext is 0, so the page starts as "0". onResume later parses this
		// text back into prevnext.
		pageText.setText(String.valueOf(prevnext));

		albumList = (ListView) view.findViewById(R.id.albumList);
		albumList.setOnItemClickListener(this);
		albumGrid = (GridView) view.findViewById(R.id.albumGrid);
		albumGrid.setOnItemClickListener(this);
		albumList.setVisibility(View.GONE);
		albumGrid.setVisibility(View.VISIBLE);

		categorySpinner = (Spinner) view.findViewById(R.id.categorySpinner);
		rangeSpinner = (Spinner) view.findViewById(R.id.rangeSpinner);
		pageSpinner = (Spinner) view.findViewById(R.id.pageSpinner);
		SetSpinnerData();

		allbutton = (Button) view.findViewById(R.id.allbutton);
		indybutton = (Button) view.findViewById(R.id.indybutton);
		clubButton = (Button) view.findViewById(R.id.clubButton);
		djbutton = (Button) view.findViewById(R.id.djbutton);
		topbutton = (Button) view.findViewById(R.id.topbutton);
		radiobutton = (Button) view.findViewById(R.id.radiobutton);
		allbutton.setOnClickListener(this);
		indybutton.setOnClickListener(this);
		clubButton.setOnClickListener(this);
		djbutton.setOnClickListener(this);
		topbutton.setOnClickListener(this);
		radiobutton.setOnClickListener(this);

		allmixtapebutton = (Button) view.findViewById(R.id.allmixtapebutton);
		thisweekbutton = (Button) view.findViewById(R.id.thisweekbutton);
		newtodaybutton = (Button) view.findViewById(R.id.newtodaybutton);
		unrealesedbutton = (Button) view.findViewById(R.id.unrealesedbutton);
		allmixtapebutton.setOnClickListener(this);
		thisweekbutton.setOnClickListener(this);
		newtodaybutton.setOnClickListener(this);
		unrealesedbutton.setOnClickListener(this);

		previousButton = (Button) view.findViewById(R.id.previousButton);
		nextButton = (Button) view.findViewById(R.id.nextButton);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		gridviewImage = (ImageButton) view.findViewById(R.id.gridviewImage);
		listviewImage = (ImageButton) view.findViewById(R.id.listviewImage);
		gridviewImage.setOnClickListener(this);
		listviewImage.setOnClickListener(this);

		categoryLL = (LinearLayout) view.findViewById(R.id.categoryLL);
		prev_next_LL = (LinearLayout) view.findViewById(R.id.prev_next_LL);
		djslist = (ListView) view.findViewById(R.id.djslist);
		djslist.setOnItemClickListener(this);
		albumLL = (LinearLayout) view.findViewById(R.id.albumLL);
		djsLL = (LinearLayout) view.findViewById(R.id.djsLL);
		sideIndex = (LinearLayout) view.findViewById(R.id.sideIndex);
		p_n_devideView = view.findViewById(R.id.p_n_devideView);
		// The previous button and its divider start hidden because paging starts at 0.
		previousButton.setVisibility(View.INVISIBLE);
		p_n_devideView.setVisibility(View.INVISIBLE);

		// A non-empty static list means an earlier instance already loaded a page, so no request
		// is made.
		if (!albumtitlearray.isEmpty()) {
			setAdapter();
		} else {
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(
								getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}
		}

		// GridViewSelected toggles rather than sets. Forcing the flag to false first makes the
		// call always end in grid mode.
		isgridselected = false;
		GridViewSelected();
	}

	/**
	 * Builds one adapter per spinner from its string array; the spinneradapter field keeps only
	 * the last one. Each touch listener returns false, so the spinner still opens normally, and
	 * the listener only arms the flag that lets the next selection trigger a load.
	 */
	private void SetSpinnerData() {
		spinneradapter = new SpinnerAdapt(getActivity(), R.layout.spinnerrow,
				getActivity().getResources().getStringArray(
						R.array.categorySpinner));
		categorySpinner.setAdapter(spinneradapter);

		spinneradapter = new SpinnerAdapt(getActivity(), R.layout.spinnerrow,
				getActivity().getResources().getStringArray(
						R.array.rangeSpinner));
		rangeSpinner.setAdapter(spinneradapter);

		spinneradapter = new SpinnerAdapt(getActivity(), R.layout.spinnerrow,
				getActivity().getResources().getStringArray(R.array.pageSpinner));
		pageSpinner.setAdapter(spinneradapter);

		categorySpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				categoryspinnerflag = true;
				return false;
			}
		});

		categorySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// In a closed Spinner, child 0 is the view showing the current choice; it
						// is recoloured white. It can be null before the first layout, hence the
						// check.
						TextView selectedText = (TextView) parent.getChildAt(0);
						if (selectedText != null) {
							selectedText.setTextColor(getResources().getColor(
									R.color.white));
						}
						// The flag stays true after the first touch until onResume clears it, so
						// every later selection on this spinner reloads.
						if (categoryspinnerflag) {
							if (CommonUtils.isNetworkAvailable(getActivity())) {
								// A new sort order restarts paging at page 0 and hides the
								// previous button, just as the category buttons do.
								prevnext = 0;
								pageText.setText("0");
								previousButton.setVisibility(View.INVISIBLE);
								p_n_devideView.setVisibility(View.INVISIBLE);
								new GetAlbumDetailTask()
										.execute(new String[] { param });
							} else {
								CommonUtils
										.AlertDialogDefault(
												getActivity(),
												"Dalratia downloader !",
												"Please check your internet connection");
							}

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		rangeSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rangeSpinnerflag = true;
				return false;
			}
		});

		rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				TextView selectedText = (TextView) parent.getChildAt(0);
				if (selectedText != null) {
					selectedText.setTextColor(getResources()
							.getColor(R.color.white));
				}
				if (rangeSpinnerflag) {
					if (CommonUtils.isNetworkAvailable(getActivity())) {
						// Changing the range likewise restarts at page 0 before the request.
						prevnext = 0;
						pageText.setText("0");
						previousButton.setVisibility(View.INVISIBLE);
						p_n_devideView.setVisibility(View.INVISIBLE);
						new GetAlbumDetailTask().execute(new String[] { param });
					} else {
						CommonUtils
								.AlertDialogDefault(
										getActivity(),
										"Dalratia downloader !",
										"Please check your internet connection");
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		pageSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pageSpinnerflag = true;
				return false;
			}
		});

		pageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				TextView selectedText = (TextView) parent.getChildAt(0);
				if (selectedText != null) {
					selectedText.setTextColor(getResources()
							.getColor(R.color.white));
				}
				if (pageSpinnerflag) {
					if (CommonUtils.isNetworkAvailable(getActivity())) {
						// A different page size also makes the current page number meaningless, so
						// paging restarts at 0.
						prevnext = 0;
						pageText.setText("0");
						previousButton.setVisibility(View.INVISIBLE);
						p_n_devideView.setVisibility(View.INVISIBLE);
						new GetAlbumDetailTask().execute(new String[] { param });
					} else {
						CommonUtils
								.AlertDialogDefault(
										getActivity(),
										"Dalratia downloader !",
										"Please check your internet connection");
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The category buttons (all, indy, club) reset paging, show the album section, mark one
		// button blue and the rest grey, set param, and load. The filter buttons keep param and
		// change only the "show" preference.
		switch (v.getId()) {

		case R.id.gridviewImage:
			GridViewSelected();
			break;

		case R.id.listviewImage:
			ListViewSelected();
			break;

		case R.id.musicbrowserText:
			if (Global.isplaying) {
				startActivity(new Intent(getActivity(), MusicPlayer.class));
			} else {
				startActivity(new Intent(getActivity(), Musicbrowser.class));
			}
			break;

		case R.id.allbutton:
			prevnext = 0;
			pageText.setText("0");
			previousButton.setVisibility(View.INVISIBLE);
			p_n_devideView.setVisibility(View.INVISIBLE);
			djsLL.setVisibility(View.GONE);
			albumLL.setVisibility(View.VISIBLE);
			Enable_list_GridButton();
			allbutton.setBackgroundColor(getResources().getColor(R.color.blue));
			indybutton
					.setBackgroundColor(getResources().getColor(R.color.grey));
			clubButton
					.setBackgroundColor(getResources().getColor(R.color.grey));
			djbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			topbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			radiobutton.setBackgroundColor(getResources()
					.getColor(R.color.grey));
			// The category row is shown only for the main listing, because only its URL carries
			// range, sort and show.
			categoryLL.setVisibility(View.VISIBLE);
			param = "";
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}
			break;

		case R.id.indybutton:
			prevnext = 0;
			pageText.setText("0");
			previousButton.setVisibility(View.INVISIBLE);
			p_n_devideView.setVisibility(View.INVISIBLE);
			djsLL.setVisibility(View.GONE);
			albumLL.setVisibility(View.VISIBLE);
			Enable_list_GridButton();
			indybutton.setBackgroundColor(getResources()
					.getColor(R.color.blue));
			clubButton
					.setBackgroundColor(getResources().getColor(R.color.grey));
			allbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			djbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			topbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			radiobutton.setBackgroundColor(getResources()
					.getColor(R.color.grey));
			categoryLL.setVisibility(View.GONE);
			// The INDY URL uses only page and page size, so the category row is hidden.
			param = "INDY";
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}
			break;

		case R.id.clubButton:
			prevnext = 0;
			pageText.setText("0");
			previousButton.setVisibility(View.INVISIBLE);
			p_n_devideView.setVisibility(View.INVISIBLE);
			djsLL.setVisibility(View.GONE);
			albumLL.setVisibility(View.VISIBLE);
			Enable_list_GridButton();
			clubButton
					.setBackgroundColor(getResources().getColor(R.color.blue));
			allbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			indybutton
					.setBackgroundColor(getResources().getColor(R.color.grey));
			djbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			topbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			radiobutton.setBackgroundColor(getResources()
					.getColor(R.color.grey));
			categoryLL.setVisibility(View.GONE);
			// CLUB works like INDY, with its own path.
			param = "CLUB";

			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}
			break;

		case R.id.djbutton:
			// Switches to the DJ section and hides the paging row and view toggles, since the DJ
			// list has no pages. The directory is fetched again on each press.
			albumLL.setVisibility(View.GONE);
			djsLL.setVisibility(View.VISIBLE);
			Disable_list_GridButton();
			albumGrid.setVisibility(View.GONE);
			albumList.setVisibility(View.VISIBLE);

			djbutton.setBackgroundColor(getResources().getColor(R.color.blue));
			allbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			indybutton
					.setBackgroundColor(getResources().getColor(R.color.grey));
			clubButton
					.setBackgroundColor(getResources().getColor(R.color.grey));
			topbutton.setBackgroundColor(getResources().getColor(R.color.grey));
			radiobutton.setBackgroundColor(getResources()
					.getColor(R.color.grey));
			categoryLL.setVisibility(View.GONE);

			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetDjsDataTask().execute();
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}

			break;

		case R.id.topbutton:
			// Top and radio open other fragments in the home tab. Enable_list_GridButton first
			// restores the paging row in case the DJ section had hidden it.
			Enable_list_GridButton();
			((MainFragmentActivity) getActivity())
					.pushFragments(MainFragmentActivity.TAB_HOME,
							new TopMixtap(), false, true);
			break;

		case R.id.radiobutton:
			Enable_list_GridButton();
			((MainFragmentActivity) getActivity()).pushFragments(
					MainFragmentActivity.TAB_HOME, new Radio(), false, true);
			break;

		case R.id.allmixtapebutton:
			prevnext = 0;
			pageText.setText("0");
			previousButton.setVisibility(View.INVISIBLE);
			p_n_devideView.setVisibility(View.INVISIBLE);
			// The chosen filter gets grey text and the other three white, which marks the current
			// choice.
			allmixtapebutton.setTextColor(getResources().getColor(R.color.grey));
			thisweekbutton.setTextColor(getResources()
					.getColor(R.color.white));
			newtodaybutton.setTextColor(getResources()
					.getColor(R.color.white));
			unrealesedbutton.setTextColor(getResources().getColor(
					R.color.white));
			// Storing showarray[0], the empty string, removes the show parameter from the next
			// main-listing URL.
			Preferences.setPreference(getActivity(), "show", showarray[0]);
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}
			break;

		case R.id.thisweekbutton:
			prevnext = 0;
			pageText.setText("0");
			previousButton.setVisibility(View.INVISIBLE);
			p_n_devideView.setVisibility(View.INVISIBLE);
			thisweekbutton.setTextColor(getResources().getColor(R.color.grey));
			allmixtapebutton.setTextColor(getResources().getColor(
					R.color.white));
			newtodaybutton.setTextColor(getResources().getColor(R.color.white));
			unrealesedbutton.setTextColor(getResources().getColor(
					R.color.white));
			// For example, this stores "new", so the main URL ends in "&show=new". The preference
			// is ignored while param is INDY or CLUB.
			Preferences.setPreference(getActivity(), "show", showarray[1]);
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}

			break;

		case R.id.newtodaybutton:
			prevnext = 0;
			pageText.setText("0");
			previousButton.setVisibility(View.INVISIBLE);
			p_n_devideView.setVisibility(View.INVISIBLE);
			newtodaybutton.setTextColor(getResources().getColor(R.color.grey));
			allmixtapebutton.setTextColor(getResources().getColor(
					R.color.white));
			thisweekbutton.setTextColor(getResources()
					.getColor(R.color.white));
			unrealesedbutton.setTextColor(getResources().getColor(
					R.color.white));
			// Stores "today" for the main-listing URL.
			Preferences.setPreference(getActivity(), "show", showarray[2]);
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}

			break;

		case R.id.unrealesedbutton:
			prevnext = 0;
			pageText.setText("0");
			previousButton.setVisibility(View.INVISIBLE);
			p_n_devideView.setVisibility(View.INVISIBLE);
			unrealesedbutton
					.setTextColor(getResources().getColor(R.color.grey));
			allmixtapebutton.setTextColor(getResources().getColor(
					R.color.white));
			thisweekbutton.setTextColor(getResources()
					.getColor(R.color.white));
			newtodaybutton.setTextColor(getResources().getColor(R.color.white));
			// Stores "unreleased" for the main-listing URL.
			Preferences.setPreference(getActivity(), "show", showarray[3]);
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
			}
			break;

		case R.id.previousButton:
			// The previous button is hidden at page 0, so the counter cannot go below 0 through
			// the UI. For example, from page 1 it drops to 0 and the button is hidden again.
			prevnext--;
			pageText.setText(String.valueOf(prevnext));

			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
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
			break;

		case R.id.nextButton:
			// There is no upper bound on the page. Going from 0 to 1 reveals the previous button.
			prevnext++;
			pageText.setText(String.valueOf(prevnext));

			if (CommonUtils.isNetworkAvailable(getActivity())) {
				new GetAlbumDetailTask().execute(new String[] { param });
			} else {
				CommonUtils
						.AlertDialogDefault(getActivity(),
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
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Check++;

	}

	/**
	 * Both adapters are built over the same static lists, so switching between grid and list needs
	 * no new request. It must run after a task replaces the lists, because adapters made earlier
	 * still hold the old list objects.
	 */
	public void setAdapter() {
		homegridadapter = new HomeGridAdapter(getActivity(), albumnamearray,
				albumtitlearray, albumimagearray);
		albumGrid.setAdapter(homegridadapter);
		homelistadapter = new HomeListAdapter(getActivity(), albumnamearray,
				albumtitlearray, albumimagearray);
		albumList.setAdapter(homelistadapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Fetches one page of mixtapes; params[0] is the param value. Buttons are disabled and a modal
	 * dialog shown in onPreExecute, and both are undone in onPostExecute.
	 */
	class GetAlbumDetailTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DisableUIButtonClick();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// The URL is built from pageText and the spinner selections. For example, page "2",
			// category position 0, range position 0 and an empty show preference give the main
			// listing with p=2, l set to the page spinner's text, range=all and sort=newest.
			String url = "";
			result = "";

			if (params[0].equalsIgnoreCase("INDY")) {
				url = "http://mobile.livemixtapes.com/indy/main.php?p="
						+ pageText.getText().toString() + "&l="
						+ pageSpinner.getSelectedItem().toString();
			} else if (params[0].equalsIgnoreCase("CLUB")) {
				url = "http://mobile.livemixtapes.com/club/main.php?p="
						+ pageText.getText().toString() + "&l="
						+ pageSpinner.getSelectedItem().toString();
			} else {
				// Any exception while building the URL leaves it empty. In that case no request is
				// made, result stays "", and onPostExecute shows the error dialog.
				try {
					// The "show" filter is added only when the stored preference is non-empty;
					// showarray[0] is "", so the "all dalratia" choice leaves the parameter off.
					if (!Preferences.getPreference(getActivity(), "show")
							.isEmpty()) {
						url = "http://mobile.livemixtapes.com/main.php?p="
								+ pageText.getText().toString() + "&l="
								+ pageSpinner.getSelectedItem().toString()
								+ "&range="
								+ rangearray[rangeSpinner
										.getSelectedItemPosition()] + "&sort="
								+ sortarray[categorySpinner
										.getSelectedItemPosition()] + "&show="
								+ Preferences.getPreference(getActivity(),
										"show");
					} else {
						url = "http://mobile.livemixtapes.com/main.php?p="
								+ pageText.getText().toString() + "&l="
								+ pageSpinner.getSelectedItem().toString()
								+ "&range="
								+ rangearray[rangeSpinner
										.getSelectedItemPosition()] + "&sort="
								+ sortarray[categorySpinner
										.getSelectedItemPosition()];
					}
				} catch (Exception e) {
				}
			}

			try {
				// Jsoup fetches and parses the page in one call. If it throws an IOException,
				// result stays "" and the static lists keep their old contents, because they are
				// replaced only after a successful fetch.
				if (!TextUtils.isEmpty(url)) {
					Document document = Jsoup.connect(url).get();
					result = document.toString();
					if (document.toString() != null
							&& !document.toString().isEmpty()) {
						// New static lists are made before parsing, so the new page replaces the
						// old one while the adapters keep showing the old lists until
						// onPostExecute. These lists are also what Init reuses when the view is
						// built again.
						albumnamearray = new ArrayList<AlbumBean>();
						albumtitlearray = new ArrayList<AlbumBean>();
						albumimagearray = new ArrayList<AlbumBean>();
						Elements div_mt_cont = document
								.getElementsByClass("mt_cont");

						// Each mt_cont block is handled in turn. Every mt_djs block inside it
						// becomes one name entry, with the texts of all its links joined by
						// commas; for example, links "A" and "B" give "A,B".
						for (int i = 0; i < div_mt_cont.size(); i++) {
							Elements div_mt_djs = div_mt_cont.get(i)
									.getElementsByClass("mt_djs");

							if (div_mt_djs.size() > 0) {
								for (int j = 0; j < div_mt_djs.size(); j++) {
									Elements links = div_mt_djs.get(j)
											.getElementsByTag("a");

									StringBuilder sb = new StringBuilder();
									for (int k = 0; k < links.size(); k++) {
										String djName = links.get(k).text();
										if (k > 0) {
											sb.append(",");
										}
										sb.append(djName);

									}

									AlbumBean albumBean = new AlbumBean();
									albumBean.setAlbumnamestring(sb.toString());
									albumnamearray.add(albumBean);
								}
							}

							Elements div_mt_title = div_mt_cont.get(i)
									.getElementsByClass("mt_title");

							// The title loop is bounded by both the DJ and the title blocks, so it
							// reads no title block past the end and every title entry has a name
							// entry at the same index. Each title block gives its first link.
							for (int k = 0; k < div_mt_djs.size() && k < div_mt_title.size(); k++) {
								// Takes the text and absolute href of the first link in the title
								// block. The absolute URL is later stored as the "detailurl"
								// preference.
								String albumTitle = div_mt_title.get(k)
										.getElementsByTag("a").get(0).text();

								String albumTrackUrl = div_mt_title.get(k)
										.getElementsByTag("a").get(0)
										.absUrl("href");

								AlbumBean albumBean = new AlbumBean();
								albumBean.setAlbumtitlestring(albumTitle);
								albumBean.setAlbumdetailstring(albumTrackUrl);
								albumtitlearray.add(albumBean);
							}
						}

						// Images are gathered in a separate pass: every img anywhere in each
						// mt_cont block, with its src made absolute, in document order.
						for (Element element : div_mt_cont) {
							Elements img_elements = element
									.getElementsByTag("img");
							for (Element img : img_elements) {
								String imgsrc = img.absUrl("src");

								AlbumBean albumBean = new AlbumBean();
								albumBean.setAlbumimagestring(imgsrc);
								albumimagearray.add(albumBean);
							}
						}

					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * Runs on the main thread. Buttons are re-enabled first whatever the outcome, and the
		 * adapters are rebuilt only when some HTML came back.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			EnableUIButtonClick();
			// An empty result means the fetch or the URL building failed; the lists stay as they
			// were and an error is shown.
			if (!TextUtils.isEmpty(result)) {

				setAdapter();

			} else {
				if (mProgressDialog != null) {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
				CommonUtils
						.AlertDialogDefault(
								getActivity(),
								"Failed to load dalratia.",
								"A server with the specified hostname could not be found.");
			}

			// This final dismiss covers the success path; on failure the dialog was already closed
			// before the alert, and the isShowing check skips it.
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Restores the paging row and the grid and list toggles hidden by the DJ section.
	 */
	private void Enable_list_GridButton() {
		prev_next_LL.setVisibility(View.VISIBLE);
		gridviewImage.setEnabled(true);
		listviewImage.setEnabled(true);
	}

	/**
	 * Used while the DJ list is shown, since it has no pages and no grid form.
	 */
	private void Disable_list_GridButton() {
		prev_next_LL.setVisibility(View.GONE);
		gridviewImage.setEnabled(false);
		listviewImage.setEnabled(false);
	}

	/**
	 * Toggles rather than selects. If grid mode is already on, pressing the grid button switches
	 * to list mode; otherwise grid mode is shown. Both flags and both icons change together.
	 */
	private void GridViewSelected() {
		if (isgridselected) {
			isgridselected = false;
			islistselected = true;
			gridviewImage.setImageResource(R.drawable.grid_unselected);
			listviewImage.setImageResource(R.drawable.list_selected);
			albumGrid.setVisibility(View.GONE);
			albumList.setVisibility(View.VISIBLE);
		} else {
			isgridselected = true;
			islistselected = false;
			gridviewImage.setImageResource(R.drawable.grid_selected);
			listviewImage.setImageResource(R.drawable.list_unselected);
			albumGrid.setVisibility(View.VISIBLE);
			albumList.setVisibility(View.GONE);

		}
	}

	/**
	 * Mirror of GridViewSelected: pressing the list button while list mode is on switches back to
	 * grid.
	 */
	private void ListViewSelected() {

		if (islistselected) {
			islistselected = false;
			isgridselected = true;
			listviewImage.setImageResource(R.drawable.list_unselected);
			gridviewImage.setImageResource(R.drawable.grid_selected);
			albumGrid.setVisibility(View.VISIBLE);
			albumList.setVisibility(View.GONE);
		} else {
			islistselected = true;
			isgridselected = false;
			listviewImage.setImageResource(R.drawable.list_selected);
			gridviewImage.setImageResource(R.drawable.grid_unselected);
			albumGrid.setVisibility(View.GONE);
			albumList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the DJ directory page. Every link with text inside an li element becomes a DJ with its
	 * absolute href. djList and djwithsection are emptied before the new entries are added.
	 */
	public class GetDjsDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DisableUIButtonClick();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			result = "";

			try {
				Document document = Jsoup
						.connect("http://mobile.livemixtapes.com/djs.html?").get();
				result = document.toString();
				Elements tag_li = document.getElementsByTag("li");
				// Clearing happens only after a successful fetch, so a failed request leaves the
				// previous directory in place.
				djList.clear();
				djwithsection.clear();
				for (Element li : tag_li) {
					Elements links = li.getElementsByTag("a");

					for (Element link : links) {
						String djtitle = link.text();
						String djlink = link.absUrl("href");

						// A link without text, such as an image link, names no DJ.
						if (!djtitle.isEmpty()) {
							djList.add(new DjsBean(djtitle, djlink));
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
			EnableUIButtonClick();
			if (!TextUtils.isEmpty(result)) {
				// Builds the sectioned rows, the letter ranges and the letter-to-row map. For DJs
				// "Ace", "Amp", "Bo" the rows are Section A(0), Ace(1), Amp(2), Section B(3),
				// Bo(4). alphabet then holds [A,0,2] and [B,3,4], and sections maps A to 0 and B
				// to 3.
				int start = 0;
				int end = 0;
				String previousLetter = null;
				Object[] tmpIndexItem = null;

				// start from an empty index so a reload does not duplicate rows
				rows.clear();
				alphabet.clear();
				sections.clear();

				Pattern numberPattern = Pattern.compile("[0-9]");

				// add first Section

				djwithsection
						.add(new Djswithsection("", "", true));

				// Grouping follows the order of djList: a new section starts each time the first
				// letter changes, compared without case. A letter that appears again later gets
				// another section, and its map entry is overwritten.
				for (int i = 0; i < djList.size(); i++) {

					// Get the first letter of the DJ title

					String firstLetter = djList.get(i).getDjtitle()
							.substring(0, 1);

					// Group numbers together in the scroller

					if (numberPattern.matcher(firstLetter).matches()) {
						// Any digit groups under "#", so "2Pac" and "50 Cent" share one section.
						// substring(0, 1) is safe because empty titles were skipped when djList
						// was filled.
						firstLetter = "#";
					}

					// If we've changed to a new letter, add the previous letter
					// to the alphabet scroller

					if (previousLetter != null
							&& !firstLetter.equalsIgnoreCase(previousLetter)) {
						// The closing range ends at the last row added so far, which is the
						// previous letter's last DJ.
						end = rows.size() - 1;
						tmpIndexItem = new Object[3];
						tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
						tmpIndexItem[1] = start;
						tmpIndexItem[2] = end;
						alphabet.add(tmpIndexItem);
						// add the section entry for the new letter

						djwithsection
								.add(new Djswithsection("", "", true));
						// The next letter's range starts right after it, at the row where its
						// header is about to be added.
						start = end + 1;
					}

					// Check if we need to add a header row

					if (!firstLetter.equalsIgnoreCase(previousLetter)) {
						rows.add(new AlphabetListAdapter.Section(firstLetter));
						// Keys are upper-cased, so the side index (which also upper-cases) finds
						// them. The value is the header row's position.
						sections.put(firstLetter.toUpperCase(Locale.UK), start);
					}

					// Add the DJ to the list

					rows.add(new AlphabetListAdapter.Item(djList.get(i).getDjtitle()));

					// One djwithsection entry is added for every row, at the same position, so
					// onItemClick can index it by list position.
					djwithsection.add(new Djswithsection(djList
							.get(i).getDjtitle(), djList.get(i)
							.getDjurl(), false));

					previousLetter = firstLetter;
				}

				// The loop closes a range only when the letter changes, so the last letter's range
				// is saved here. With an empty directory nothing is added and updateList returns
				// early.
				if (previousLetter != null) {
					// Save the last letter
					tmpIndexItem = new Object[3];
					tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
					tmpIndexItem[1] = start;
					tmpIndexItem[2] = rows.size() - 1;
					alphabet.add(tmpIndexItem);
				}

				// The same adapter object gets the new rows and is set on the list again before
				// the side index is rebuilt from alphabet.
				adapter.setRows(rows);
				djslist.setAdapter(adapter);
				updateList();

			} else {
				if (mProgressDialog != null) {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
				CommonUtils
						.AlertDialogDefault(
								getActivity(),
								"Failed to load dalratia.",
								"A server with the specified hostname could not be found.");
			}

			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Loads the albums of the DJ whose URL onItemClick stored under "djsURL". It parses like
	 * GetAlbumDetailTask and replaces the same static lists.
	 */
	class GetDjsAlbumTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DisableUIButtonClick();

			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			result = "";
			String url = Preferences.getPreference(getActivity(), "djsURL");
			try {
				Document document = Jsoup.connect(url).get();
				result = document.toString();
				if (document.toString() != null
						&& !document.toString().isEmpty()) {
					albumnamearray = new ArrayList<AlbumBean>();
					albumtitlearray = new ArrayList<AlbumBean>();
					albumimagearray = new ArrayList<AlbumBean>();
					Elements div_mt_cont = document
							.getElementsByClass("mt_cont");
					for (int i = 0; i < div_mt_cont.size(); i++) {
						Elements div_mt_djs = div_mt_cont.get(i)
								.getElementsByClass("mt_djs");
						// Here the first link of each DJ block is taken as a single name,
						// rather than every link being joined as in GetAlbumDetailTask.
						for (int j = 0; j < div_mt_djs.size(); j++) {
							String djName = div_mt_djs.get(j)
									.getElementsByTag("a").get(0).text();
							AlbumBean albumBean = new AlbumBean();
							albumBean.setAlbumnamestring(djName);
							albumnamearray.add(albumBean);
						}

						Elements div_mt_title = div_mt_cont.get(i)
								.getElementsByClass("mt_title");

						for (int k = 0; k < div_mt_djs.size() && k < div_mt_title.size(); k++) {
							String albumTitle = div_mt_title.get(k)
									.getElementsByTag("a").get(0).text();
							String albumTrackUrl = div_mt_title.get(k)
									.getElementsByTag("a").get(0)
									.absUrl("href");
							AlbumBean albumBean = new AlbumBean();
							albumBean.setAlbumtitlestring(albumTitle);
							albumBean.setAlbumdetailstring(albumTrackUrl);
							albumtitlearray.add(albumBean);
						}
					}

					for (Element element : div_mt_cont) {

						Elements img_elements = element.getElementsByTag("img");

						for (Element img : img_elements) {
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

			EnableUIButtonClick();
			// On success it leaves the DJ section for the album section in list mode. The adapters
			// are rebuilt exactly as setAdapter does, over the lists just replaced.
			if (!TextUtils.isEmpty(result)) {
				djsLL.setVisibility(View.GONE);
				gridviewImage.setEnabled(true);
				listviewImage.setEnabled(true);
				albumLL.setVisibility(View.VISIBLE);
				albumGrid.setVisibility(View.GONE);
				albumList.setVisibility(View.VISIBLE);
				homegridadapter = new HomeGridAdapter(getActivity(),
						albumnamearray, albumtitlearray, albumimagearray);
				albumGrid.setAdapter(homegridadapter);
				homelistadapter = new HomeListAdapter(getActivity(),
						albumnamearray, albumtitlearray, albumimagearray);
				albumList.setAdapter(homelistadapter);
			} else {
				if (mProgressDialog != null) {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
				// Failure uses a different CommonUtils dialog helper from the other two tasks.
				CommonUtils
						.GetDjsAlbumDetailFailed(
								getActivity(),
								"Failed to load dalratia.",
								"A server with the specified hostname could not be found.");
			}

			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Kept for the whole fragment, so each directory reload only swaps its rows.
	 */
	private AlphabetListAdapter adapter = new AlphabetListAdapter();

	/**
	 * Each entry is {upper-case letter, first row, last row}, in list order.
	 */
	private List<Object[]> alphabet = new ArrayList<Object[]>();

	/**
	 * Maps an upper-case letter (or "#") to the position of its section header row.
	 */
	private HashMap<String, Integer> sections = new HashMap<String, Integer>();

	/**
	 * Header and name rows in display order, cleared and rebuilt on each directory load.
	 */
	private List<AlphabetListAdapter.Row> rows = new ArrayList<AlphabetListAdapter.Row>();

	/** Updates the list with a fast scroll */

	public void updateList() {

		// Remove any existing views
		sideIndex.removeAllViews();

		// With no letters there is nothing to show, and this early return also avoids a zero
		// divisor in delta.
		indexListSize = alphabet.size();
		int tmpIndexListSize = indexListSize;

		if (tmpIndexListSize < 1) {
			return;
		}

		// Calculate the number of items to put in the index alphabet

		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}

		double delta = 1;
		if (tmpIndexListSize > 0) {
			delta = indexListSize / tmpIndexListSize;
		}

		// i is one-based, hence the -1 on the index. Each letter gets weight 1, so the letters
		// share the index height equally.
		for (double i = 1; i <= indexListSize; i = i + delta) {
			String tmpLetter = "";
			Object[] tmpIndexItem = alphabet.get((int) i - 1);
			tmpLetter = tmpIndexItem[0].toString();
			TextView tmpTV = new TextView(getActivity());
			tmpTV.setText(tmpLetter);
			tmpTV.setTextColor(getActivity().getResources().getColor(
					R.color.blue));
			tmpTV.setTypeface(null, Typeface.BOLD);
			tmpTV.setGravity(Gravity.CENTER);
			tmpTV.setTextSize(12);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);
		}

		sideIndexHeight = sideIndex.getHeight();

		// TouchListener for sidescroller

		View.OnTouchListener sidelistener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The touch listener consumes every event, so dragging along the index keeps
				// moving the list.
				sideIndexY = event.getY();
				displayListItem();

				return true;
			}
		};

		sideIndex.setOnTouchListener(sidelistener);
	}

	/** Looks through the alphabet and finds the correct list item to display */

	public void displayListItem() {

		sideIndexHeight = sideIndex.getHeight();

		// Compute number of pixels for every side index item

		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

		// Compute the item index for given event position
		// belongs to

		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

		try {
			// Touches below the last letter's slot give a position past the end and are ignored.
			// Any exception from the lookup is caught and printed.
			if (itemPosition < alphabet.size()) {
				Object[] indexItem = alphabet.get(itemPosition);
				int subitemPosition = sections.get(indexItem[0]);
				djslist.setSelection(subitemPosition);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped list is disabled for one second so that a quick second tap cannot start
		// another load or push another fragment.
		if (parent.getId() == R.id.djslist) {
			djslist.setEnabled(false);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					djslist.setEnabled(true);
				}
			}, 1000);
			try {
				// Header rows are ignored. A DJ row stores its URL for GetDjsAlbumTask, which
				// reads it back in the background.
				if (!djwithsection.get(position)
						.isSection()) {
					Preferences.setPreference(getActivity(), "djsURL",
							djwithsection.get(position)
									.getDjurl());

					if (CommonUtils.isNetworkAvailable(getActivity())) {
						new GetDjsAlbumTask().execute();
					} else {
						CommonUtils.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Please check your internet connection");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			albumList.setEnabled(false);
			albumGrid.setEnabled(false);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					albumList.setEnabled(true);
					albumGrid.setEnabled(true);
				}
			}, 1000);
			// The four values are written as preferences first, and the recent-mixtape row is then
			// built from those stored values. The title loses its apostrophes in that row.
			Preferences.setPreference(getActivity(), "title",
					albumtitlearray.get(position).getAlbumtitlestring());
			Preferences.setPreference(getActivity(), "name",
					albumnamearray.get(position).getAlbumnamestring());
			Preferences.setPreference(getActivity(), "url", albumimagearray
					.get(position).getAlbumimagestring());
			Preferences
					.setPreference(getActivity(), "detailurl",
							albumtitlearray.get(position)
									.getAlbumdetailstring());

			TempDB db = new TempDB(getActivity());
			db.AddRecentMixtape(new RecentMixtapeBean(
					Preferences.getPreference(getActivity(), "name"),
					Preferences.getPreference(getActivity(), "url"),
					Preferences.getPreference(getActivity(), "title").replace(
							"'", ""),
					Preferences.getPreference(getActivity(), "detailurl")));

			((MainFragmentActivity) getActivity()).pushFragments(
					MainFragmentActivity.TAB_HOME, new Tracks(), false, true);

		}
	}

	/**
	 * Same order as the IDS array. clubButton and radiobutton are not in the list, so they stay
	 * clickable during loads.
	 */
	private void AddButtonView() {

		buttonviewList.clear();
		buttonviewList.add(allbutton);
		buttonviewList.add(indybutton);
		buttonviewList.add(djbutton);
		buttonviewList.add(topbutton);
		buttonviewList.add(allmixtapebutton);
		buttonviewList.add(thisweekbutton);
		buttonviewList.add(newtodaybutton);
		buttonviewList.add(unrealesedbutton);
		buttonviewList.add(previousButton);
		buttonviewList.add(nextButton);
	}

	/**
	 * Called in each task's onPreExecute so that no second request can start from these buttons
	 * while one runs.
	 */
	private void DisableUIButtonClick() {
		for (int j = 0; j < buttonviewList.size(); j++) {
			Button buttonView = buttonviewList.get(j);
			buttonView.setClickable(false);
		}
	}

	/**
	 * Called at the start of each onPostExecute, whether or not the load worked.
	 */
	private void EnableUIButtonClick() {
		for (int j = 0; j < buttonviewList.size(); j++) {
			Button buttonView = buttonviewList.get(j);
			buttonView.setClickable(true);
		}
	}

	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Ad space name passed to the Flurry banner.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";
	private FrameLayout mBanner;
	private AdView adView;

	/**
	 * Each start creates a new Flurry banner in mBanner and starts a Flurry session. A Google
	 * Mobile Ads banner is also loaded but kept hidden; the listener shows it only when the Flurry
	 * banner reports an error.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);

		FlurryAgent.onStartSession(getActivity());
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	/**
	 * Ends the session and destroys the banner created in onStart, so the two stay paired for each
	 * visible period.
	 */
	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(getActivity());
		mFlurryAdBanner.destroy();
	}

	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {

		@Override
		public void onVideoCompleted(FlurryAdBanner adBanner) {

		}

		@Override
		public void onShowFullscreen(FlurryAdBanner adBanner) {

		}

		@Override
		public void onRendered(FlurryAdBanner adBanner) {

		}

		// When a Flurry ad arrives it is displayed, and the fallback banner is hidden again.
		@Override
		public void onFetched(FlurryAdBanner adBanner) {
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		// Any Flurry ad error reveals the Google Mobile Ads banner loaded in onStart.
		@Override
		public void onError(FlurryAdBanner adBanner,
				FlurryAdErrorType flurryAdErrorType, int errorCode) {
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner adBanner) {

		}

		@Override
		public void onClicked(FlurryAdBanner adBanner) {

		}

		@Override
		public void onAppExit(FlurryAdBanner adBanner) {

		}
	};
}

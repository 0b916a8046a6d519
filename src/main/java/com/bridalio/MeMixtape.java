/*
 * Shows the user's favourite dalratia from TempDB in two ways: an alphabetic list with letter
 * headers and a touchable side index, and a flat list that a text filter narrows. Init binds the
 * views and builds both lists. SetIndextList sorts the favourites and builds header rows, item
 * rows and letter ranges, then updateList draws the side index, whose touches go to
 * displayListItem to jump to a header. Typing swaps in the filtered list; picking a dalratia from
 * either list stores its details in preferences and pushes Tracks. The static methods depend on
 * static fields that Init sets.
 */
package com.bridalio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.FavoriteMixTapeSectionBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.AlphabetListAdapter;
import com.bridalio.adapter.MeMixtapeAdapter;
import com.bridalio.adapter.MeMixtapeFilterAdapter;
import com.bridalio.asynctask.CommonAsyncTask;
import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.bridalio.database.TempDB;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Fragment listing the user's favourite dalratia, sorted and split into letter sections with a
 * side index for jumping. A second, filtered list replaces it while the filter text is not empty.
 */
public class MeMixtape extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,TextWatcher {

	private TextView nowplayingText,backText;
	private LinearLayout editLL;
	private FrameLayout mBanner;
	private AdView adView;
	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Static so the static rebuild methods can use it; its Edit or Done label is the only record
	 * of whether edit mode is on.
	 */
	public static Button editButton;
	/**
	 * Set in Init; SetIndextList and ResetAdapter use it, so they must not run before Init.
	 */
	private static TempDB db;
	/**
	 * Favourites as loaded and sorted by title; its size decides whether the edit toggle does
	 * anything.
	 */
	public static List<FavoriteMixTapeBean> favoriteDalratiaList = new ArrayList<FavoriteMixTapeBean>();
	/**
	 * Rows shown by mixtapeList: a header entry (section flag true, only the letter set) before
	 * each letter group, then one entry per dalratia. Built in step with rows, so positions match
	 * between the two.
	 */
	public static List<FavoriteMixTapeSectionBean> favoriteMixTapeSectionList = new ArrayList<FavoriteMixTapeSectionBean>();
	private View view;
	private static ListView mixtapeList,filterList;
	private static LinearLayout sideIndex;
	/**
	 * Side index entries as {upper-case letter, first row, last row}, one per letter group in list
	 * order.
	 */
	private static List<Object[]> alphabet = new ArrayList<Object[]>();
	/**
	 * Maps an upper-case letter to the position of its header row in mixtapeList, which
	 * displayListItem uses to jump.
	 */
	private static HashMap<String, Integer> sections = new HashMap<String, Integer>();
	private static List<AlphabetListAdapter.Row> rows = new ArrayList<AlphabetListAdapter.Row>();
	public static MeMixtapeAdapter memixtapeadapter;
	/**
	 * Side index height in pixels and the number of letter groups; displayListItem divides the
	 * first by the second to map a touch to a group.
	 */
	private static int sideIndexHeight, indexListSize;
	/**
	 * Y position of the latest touch on the side index, measured from its top.
	 */
	private static float sideIndexY;
	private static AlphabetListAdapter adapter = new AlphabetListAdapter();
	public static String TAG="Home";
	private ProgressDialog mProgressDialog;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";
	CommonAsyncTask registerUserAsyncTask;
	/**
	 * Unsorted favourites handed to the filter adapter; ResetAdapter reloads it.
	 */
	public static List<FavoriteMixTapeBean> FavoriteMixList = new ArrayList<FavoriteMixTapeBean>();
	
    private FrameLayout sectionFrame,filterFrame;
    private EditText filterEditText;
    private Button cancelButton;
	
	public static MeMixtapeFilterAdapter memixtapefilterAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.memixtape, container, false);
		// Init runs here, so views and lists are ready before onResume and onStart use them.
		Init(view);	
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// INVISIBLE rather than GONE keeps the label's space in the layout whether or not
		// something is playing.
		if(Global.isplaying)
		{
		    nowplayingText.setVisibility(View.VISIBLE);
		}
		else
		{
			nowplayingText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Edit mode is not kept across a pause, so a list left in delete mode is rebuilt without
		// it and the label returns to "Edit".
		if (editButton.getText().toString().equalsIgnoreCase("Done")) {
			SetIndextList(false, getActivity());
		}
		editButton.setText("Edit");
		
	}

	private void Init(View view) {
		mBanner = (FrameLayout) view.findViewById(com.dalratia.R.id.banner);
		adView = (AdView) view.findViewById(com.dalratia.R.id.adView);
		
		
		Parse.initialize(getActivity(), "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
	
		db = new TempDB(getActivity());
		
		nowplayingText = (TextView) view.findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(this);
		backText = (TextView) view.findViewById(R.id.backText);
		backText.setOnClickListener(this);
		editLL = (LinearLayout) view.findViewById(R.id.editLL);
        // To initialize filter edit text view
        filterEditText = (EditText) view.findViewById(R.id.filterEditText);
        filterEditText.addTextChangedListener(this);
        
		mixtapeList = (ListView) view
				.findViewById(R.id.mixtapeList);
		mixtapeList.setOnItemClickListener(this);
		editButton = (Button) view.findViewById(R.id.editButton);
		editButton.setOnClickListener(this);
		sideIndex = (LinearLayout) view.findViewById(R.id.sideIndex);
		// Called to internally fill the list of dalratia from the database
		SetIndextList(false, getActivity());
		
		// Two separate frames to show sectioned and filtered list
		sectionFrame = (FrameLayout) view.findViewById(R.id.sectionFrame);
		filterFrame = (FrameLayout) view.findViewById(R.id.filterFrame);
		
        // To initialize filter list
        filterList = (ListView) view.findViewById(R.id.filterList);
        filterList.setOnItemClickListener(this);
        
        // Button to clear the filter text
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
        
        // Called to internally fill the list to show on filterList
  		FavoriteMixList = db.GetFavoritedMixtape(Preferences.getPreference(getActivity(),
				"username"));
		memixtapefilterAdapter = new MeMixtapeFilterAdapter(getActivity(),FavoriteMixList);
		filterList.setAdapter(memixtapefilterAdapter);

		// Show the sectioned list initially
		sectionFrame.setVisibility(View.VISIBLE);
		filterFrame.setVisibility(View.GONE);
	}
	
	// Reloads the favourite dalratia and sets the filter adapter again
	public static void ResetAdapter(Context mContext) {

		FavoriteMixList.clear();
		// Reads favourites for the username stored in preferences and builds a new adapter instead
		// of refreshing the old one; db and filterList must already be set by Init.
		FavoriteMixList = db.GetFavoritedMixtape(Preferences.getPreference(mContext,
				"username"));
		memixtapefilterAdapter = new MeMixtapeFilterAdapter(mContext,FavoriteMixList);
		filterList.setAdapter(memixtapefilterAdapter);
	}

	/**
	 * Rebuilds the sectioned list and side index from the database, passing showdelete to
	 * MeMixtapeAdapter. Example with titles "Bass", "apple", "Avenue": the sort gives apple,
	 * Avenue, Bass; rows become header a (0), apple (1), Avenue (2), header B (3), Bass (4);
	 * alphabet gets {A,0,2} and {B,3,4}; sections maps A to 0 and B to 3.
	 */
	public static void SetIndextList(boolean showdelete, Context context) {
		favoriteDalratiaList.clear();
		favoriteMixTapeSectionList.clear();
		alphabet.clear();
		rows.clear();
		favoriteDalratiaList = db.GetFavoritedMixtape(Preferences.getPreference(context,
				"username"));
		// Sorting ignores case, and so does the grouping below; each title needs at least one
		// character for substring(0,1).
		Collections.sort(favoriteDalratiaList, new Comparator<FavoriteMixTapeBean>() {
			public int compare(FavoriteMixTapeBean obj1,
					FavoriteMixTapeBean obj2) {
				return obj1.getMixtapetitle().compareToIgnoreCase(obj2.getMixtapetitle());
			}
		});
		String previousLetter = null;
		Object[] tmpIndexItem = null;
		// firstLetter is a single character, so any title starting with a digit joins the "#"
		// group, which sorts before the letters.
		Pattern numberPattern = Pattern.compile("[0-9]");
		// Row position of the current group's header.
		int start = 0;
		for (int i = 0; i < favoriteDalratiaList.size(); i++) {
			String firstLetter = favoriteDalratiaList.get(i).getMixtapetitle().substring( 0,1);
			// Group numbers together in the scroller
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}
			// If we've changed to a new letter, add the previous letter to the
			// alphabet scroller
			if (previousLetter != null && !firstLetter.equalsIgnoreCase(previousLetter)) {
				// The new header is not added yet, so end is the last row of the previous group,
				// and the next group starts right after it.
				int end = rows.size() - 1;
				tmpIndexItem = new Object[3];
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = start;
				tmpIndexItem[2] = end;
				alphabet.add(tmpIndexItem);
				start = end + 1;
			}
			// If this is a new letter, add a section header to the list of dalratia
			if (!firstLetter.equalsIgnoreCase(previousLetter)) {
				rows.add(new AlphabetListAdapter.Section(firstLetter));
				favoriteMixTapeSectionList.add(new FavoriteMixTapeSectionBean("", "", "", "", "", "", firstLetter, true));
				// The key is upper-cased to match the alphabet entries that displayListItem looks
				// up.
				sections.put(firstLetter.toUpperCase(Locale.UK), start);
			}
			// Add the mixtape to the list of dalratia
			rows.add(new AlphabetListAdapter.Item(favoriteDalratiaList.get(i).getMixtapetitle()));
			favoriteMixTapeSectionList.add(new FavoriteMixTapeSectionBean(favoriteDalratiaList.get(i).getDjs(), favoriteDalratiaList.get(i).getMixtapethumburl(), favoriteDalratiaList.get(i).getMixtapetitle(), favoriteDalratiaList.get(i).getMixtapeurl(), favoriteDalratiaList.get(i).getUsername(), favoriteDalratiaList.get(i).getObjectid(), "", false));
			previousLetter = firstLetter;
		}
		// The loop closes a group only when the next one begins, so the last group is closed here;
		// with no favourites alphabet stays empty and updateList returns early.
		if (previousLetter != null) {
			// Save the last letter
			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
			tmpIndexItem[1] = start;
			tmpIndexItem[2] = rows.size() - 1;
			alphabet.add(tmpIndexItem);
		}
		adapter.setRows(rows);
		
		memixtapeadapter = new MeMixtapeAdapter(context, favoriteMixTapeSectionList, showdelete);
		
		mixtapeList.setAdapter(memixtapeadapter);
		updateList(context);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Clear the filter text so the sectioned list shows again
		case R.id.cancelButton:{
			// Setting empty text fires onTextChanged, which hides the filtered list and shows the
			// sectioned one again.
			filterEditText.setText("");
		}
		break;
		case R.id.backText: {
			((MainFragmentActivity) getActivity()).popFragments();
		}
			break;
		case R.id.nowplayingText: {
			startActivity(new Intent(getActivity(), MusicPlayer.class));
		}
			break;
		case R.id.editButton: {
			Button b = (Button) v;
			// With no favourites the button does nothing; otherwise the label flips and the list
			// is rebuilt with the matching showdelete flag.
			if (favoriteDalratiaList.size() > 0) {
				if (b.getText().toString().equalsIgnoreCase("Edit")) {
					editButton.setText("Done");
					SetIndextList(true, getActivity());
				} else {
					editButton.setText("Edit");
					SetIndextList(false, getActivity());
				}
			}
		}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	  
	  
	  // Check for the listview
	  if(parent.getId() == R.id.filterList)
	  {
		  // Disabled for one second so a quick second tap cannot push Tracks twice.
		  filterList.setEnabled(false);
          new Handler().postDelayed(new Runnable() {

              @Override
              public void run() {
                      filterList.setEnabled(true);
              }
      }, 1000);
          // Close the keyboard
          try {
                  // A failure while closing the keyboard is ignored so navigation still goes
                  // ahead.
                  CommonUtils.closeKeyboard(getActivity(), filterEditText.getWindowToken());
          } catch (Exception e) {

          }
          // Set the mixtape data to the preference so that next page (Tracks)
          // will display those details
          Preferences.setPreference(getActivity(),"title", Global.FilteredMixtape.get(position).getMixtapetitle());
          Preferences.setPreference(getActivity(),"name",  Global.FilteredMixtape.get(position).getDjs());
          Preferences.setPreference(getActivity(),"url", Global.FilteredMixtape.get(position).getMixtapethumburl());
          Preferences.setPreference(getActivity(),"detailurl",Global.FilteredMixtape.get(position).getMixtapeurl());
          // Push a Fragment
          ((MainFragmentActivity) getActivity()).pushFragments("tabme",new Tracks(), false, true);

	  }
	  else
	  {
		// Header rows carry the section flag and are ignored; only dalratia rows open Tracks.
		boolean section = favoriteMixTapeSectionList.get(position).isSection();
		if (!section) {
			mixtapeList.setEnabled(false);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mixtapeList.setEnabled(true);
				}
			}, 1000);
			Preferences.setPreference(getActivity(),"title", favoriteMixTapeSectionList.get(position).getMixtapetitle());
			Preferences.setPreference(getActivity(),"name",  favoriteMixTapeSectionList.get(position).getDjs());
			Preferences.setPreference(getActivity(),"url", favoriteMixTapeSectionList.get(position).getMixtapethumburl());
			Preferences.setPreference(getActivity(),"detailurl", favoriteMixTapeSectionList.get(position).getMixtapeurl());
			((MainFragmentActivity) getActivity()).pushFragments("tabme",new Tracks(), false, true);
		}
		}
	}

	/**
	 * Adds one TextView per shown letter, each weighted 1 so they share the height evenly, then
	 * attaches a touch listener. When the groups do not fit at 20 px each, the count is halved
	 * until it fits and every delta-th letter is shown. Example: 26 groups in 300 px allow 15; 26
	 * halves to 13, delta is 2, and i runs 1, 3, ..., 25, giving 13 letters. Before layout the
	 * height is 0, the count halves to 0 and delta falls back to 1, so every letter shows.
	 */
	public static void updateList(Context context) {
		sideIndex.removeAllViews();
		indexListSize = alphabet.size();
		if (indexListSize < 1) {
			return;
		}
		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		double delta;
		if (tmpIndexListSize > 0) {
			// Integer division happens before widening to double, so 27 / 13 also gives 2.
			delta = indexListSize / tmpIndexListSize;
		} else {
			delta = 1;
		}

		String tmpLetter;
		LinearLayout.LayoutParams params;
		int i = 1;
		while (i <= indexListSize) {
			tmpLetter = alphabet.get(i - 1)[0].toString();
			TextView tmpTV = new TextView(context);
			tmpTV.setText(tmpLetter);
			tmpTV.setTextColor(context.getResources().getColor(R.color.blue));
			tmpTV.setTypeface(null,Typeface.BOLD);
			tmpTV.setGravity(Gravity.CENTER);
			tmpTV.setTextSize(12);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);
			i += delta;
		}

		// Stored for displayListItem, which also rereads the height on each touch.
		sideIndexHeight = sideIndex.getHeight();

		View.OnTouchListener sideIndexTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				sideIndexY = event.getY();
				displayListItem();
				return true;
			}
		};
		sideIndex.setOnTouchListener(sideIndexTouchListener);
	}

	/**
	 * Splits the index height evenly across all groups, drawn or not, to turn the last touch into
	 * an alphabet entry, then scrolls mixtapeList to that group's header. Example: 520 px and 26
	 * groups give 20 px each, so a touch at y 130 gives item 6, the seventh letter.
	 */
	public static void displayListItem() {
		sideIndexHeight = sideIndex.getHeight();
		// Compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
		// Compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
		// Get the index entry for that position and jump to its section
		try {
			// Touches below the last slot give positions past the end and are ignored; any
			// exception in the lookup is swallowed.
			if (itemPosition < alphabet.size()) {
				Object[] indexItem = alphabet.get(itemPosition);
				int subitemPosition = sections.get(indexItem[0]);
				mixtapeList.setSelection(subitemPosition);
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new banner is made on each start because onStop destroys it; AdMob is loaded hidden as
		// the fallback that onError shows.
		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		FlurryAgent.onStartSession(getActivity());
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
		mFlurryAdBanner.destroy();
	}

	/**
	 * AdMob stays hidden after a Flurry fetch and shows only on a Flurry error; the other
	 * callbacks do nothing.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {
		@Override
		public void onFetched(FlurryAdBanner adBanner) {

			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {
		}

		@Override
		public void onAppExit(FlurryAdBanner arg0) {

		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {
		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {
		}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {
		}

		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {
		}
	};

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
		// Non-empty text filters the flat list and swaps it in, hiding the edit row so edit mode
		// cannot be toggled during a search; empty text restores the sectioned view.
		if (cs.toString().length() > 0) {
			memixtapefilterAdapter.getFilter().filter(cs.toString());
			filterFrame.setVisibility(View.VISIBLE);
			sectionFrame.setVisibility(View.GONE);
			editLL.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			filterFrame.setVisibility(View.GONE);
			sectionFrame.setVisibility(View.VISIBLE);
			editLL.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}
	}
}

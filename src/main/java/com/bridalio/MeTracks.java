/*
 * Reads the current user's favourite tracks from TempDB and shows them as three lettered lists
 * (tracks grouped by mixtape title, distinct mixtapes, DJs with track counts), plus a search box
 * that swaps them for one filtered list. Each build method fills its adapter's rows and the shared
 * static alphabet and sections, then redraws the side letter strip, so the strip follows the list
 * built last. Init, run from onCreateView, must assign the static views and db before any static
 * method runs. A tap fills Global.trackArrayList, stores a start index under "trackposition",
 * prepares MusicPlayerService and opens MusicPlayer.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.FavoriteDJSBean;
import com.bridalio.Bean.FavoriteDJSSectionBean;
import com.bridalio.Bean.FavoriteTrackSectionBean;
import com.bridalio.Bean.FilterListBean;
import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.AlphabetListAdapter;
import com.bridalio.adapter.FilterFavTrkAdapter;
import com.bridalio.adapter.MeDJsAdapter;
import com.bridalio.adapter.MeMixTapeAdaper;
import com.bridalio.adapter.MeTrackAdapter;
import com.bridalio.asynctask.CommonAsyncTask;
import com.bridalio.database.Bean.FavoriteTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Fragment showing the user's favourites three ways (tracks, dalratia, DJs), each as a list with
 * letter section rows and a side letter index, plus a search box that swaps the lists for a
 * filtered list. Most state is static, so the static methods below only work once Init has
 * assigned the views and db.
 */
public class MeTracks extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextWatcher {

	/**
	 * Assigned in Init and read by every list builder and tap handler, which load favourites for
	 * the "username" preference.
	 */
	private static TempDB db;
	private TextView backText, nowplayingText;
	/**
	 * Static so the static builders and side-strip handlers can reach them; each holds the
	 * ListView found by the latest Init.
	 */
	private static ListView trackList, mixtapeList, djsList;
	public static Button editButton;
	private Button trackButton, mixtapeButton, djsButton;
	private ImageButton ShuffleButton;
	private ProgressDialog mProgressDialog;
	private FrameLayout editLL;
	private View view;
	private AdView adView;
	private LinearLayout mainLL;

	private FilterFavTrkAdapter filteradapter;
	private ListView filterList;
	private EditText filterEditText;
	private Button cancelButton;
	private FrameLayout filterFrame;
	private static MeMixTapeAdaper memixtapeadapter;

	private static MeTrackAdapter metrackadapter;
	/**
	 * Favourites sorted by mixtape title, as last loaded by SetTracksList; its size decides
	 * whether the Edit button does anything.
	 */
	private static List<FavoriteTrackBean> favoriteTracksList = new ArrayList<FavoriteTrackBean>();
	/**
	 * Adapter data for the track list: one header row per letter, then the tracks under it, in the
	 * same order as rows. Tap positions index this list directly.
	 */
	public static List<FavoriteTrackSectionBean> tracksectionlist = new ArrayList<FavoriteTrackSectionBean>();
	/**
	 * Adapter data for the mixtape list, built by setMixtape with one entry per distinct title
	 * plus letter headers.
	 */
	public static List<FavoriteTrackSectionBean> mixtapesectionlist = new ArrayList<FavoriteTrackSectionBean>();

	private static MeDJsAdapter medjsadapter;
	/**
	 * DJ names with their track counts as strings, sorted by setDJS; SetFilterData also appends to
	 * it.
	 */
	public static List<FavoriteDJSBean> djslist = new ArrayList<FavoriteDJSBean>();
	/**
	 * Adapter data for the DJ list, with letter headers mixed in as in tracksectionlist.
	 */
	public static List<FavoriteDJSSectionBean> djssectionlist = new ArrayList<FavoriteDJSSectionBean>();

	/**
	 * One favourite per distinct mixtape title, in title order, standing for that mixtape.
	 */
	public static List<FavoriteTrackBean> mixtapelistList = new ArrayList<FavoriteTrackBean>();

	/**
	 * One entry per letter group of the list built last: {upper-case letter, position of its
	 * header row, position of its last row}. For rows [A, t1, t2, B, t3] it holds {A,0,2} and
	 * {B,3,4}.
	 */
	private static List<Object[]> alphabet = new ArrayList<Object[]>();
	/**
	 * Maps an upper-case letter to the list position of its header row, for example A to 0 and B
	 * to 3 in the rows above; the side strip looks positions up here.
	 */
	private static HashMap<String, Integer> sections = new HashMap<String, Integer>();
	private static int sideIndexHeight;
	/**
	 * Number of alphabet entries; the touch math divides the strip height by this, not by the
	 * number of letters actually drawn.
	 */
	private static int indexListSize;
	/**
	 * Y of the latest touch on the side strip, in pixels from its top.
	 */
	private static float sideIndexY;
	private static LinearLayout sideIndex;
	/**
	 * Mirrors the adapter rows, a Section per letter and an Item per entry, so rows.size() is the
	 * next list position while a list is being built.
	 */
	private static List<AlphabetListAdapter.Row> rows = new ArrayList<AlphabetListAdapter.Row>();

	CommonAsyncTask registerUserAsyncTask;

	/**
	 * Rows of the search list in three blocks, Tracks, Dalratia then DJS, each led by a header row
	 * carrying its count.
	 */
	public static List<FilterListBean> filterarraylist = new ArrayList<FilterListBean>();

	public static String TAG = "Home";
	private FrameLayout mBanner;
	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Flurry ad space the banner is fetched for.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Init needs the inflated view to look up every widget before any list is built.
		view = inflater.inflate(R.layout.metarcks, container, false);

		Init(view);

		return view;

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The now-playing link shows only while Global.isplaying is set; it is checked on every
		// resume, so it follows the player state each time the screen returns.
		if (Global.isplaying) {
			nowplayingText.setVisibility(View.VISIBLE);
		} else {
			nowplayingText.setVisibility(View.INVISIBLE);
		}

		// Edit mode is not kept across a pause: a track list left in delete mode is shown again
		// without it, and the label goes back to "Edit".
		if (editButton.getText().toString().equalsIgnoreCase("Done")) {
			metrackadapter = new MeTrackAdapter(getActivity(), tracksectionlist, false);
			trackList.setAdapter(metrackadapter);
		}
		editButton.setText("Edit");
	}

	/**
	 * Looks up every widget and wires its listener, then opens on the track tab: blue track
	 * button, track list built without delete rows, search rows built and the search frame hidden.
	 */
	private void Init(View view) {

		mBanner = (FrameLayout) view.findViewById(R.id.banner);
		adView = (AdView) view.findViewById(R.id.adView);
		Parse.initialize(getActivity(),
				"YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		// db is static, so each new view replaces it for the static builders as well.
		db = new TempDB(getActivity());

		nowplayingText = (TextView) view.findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(this);

		backText = (TextView) view.findViewById(R.id.backText);
		backText.setOnClickListener(this);

		trackList = (ListView) view.findViewById(R.id.trackList);
		trackList.setOnItemClickListener(this);

		mixtapeList = (ListView) view.findViewById(R.id.mixtapeList);
		mixtapeList.setOnItemClickListener(this);

		djsList = (ListView) view.findViewById(R.id.djsList);
		djsList.setOnItemClickListener(this);

		editButton = (Button) view.findViewById(R.id.editButton);
		editButton.setOnClickListener(this);

		trackButton = (Button) view.findViewById(R.id.trackButton);
		trackButton.setOnClickListener(this);

		mixtapeButton = (Button) view.findViewById(R.id.mixtapeButton);
		mixtapeButton.setOnClickListener(this);

		djsButton = (Button) view.findViewById(R.id.djsButton);
		djsButton.setOnClickListener(this);

		ShuffleButton = (ImageButton) view.findViewById(R.id.ShuffleButton);
		ShuffleButton.setOnClickListener(this);

		editLL = (FrameLayout) view.findViewById(R.id.editLL);

		sideIndex = (LinearLayout) view.findViewById(R.id.sideIndex);

		filterList = (ListView) view.findViewById(R.id.filterList);
		filterList.setOnItemClickListener(this);

		filterEditText = (EditText) view.findViewById(R.id.filterEditText);
		filterEditText.addTextChangedListener(this);

		cancelButton = (Button) view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(this);

		filterFrame = (FrameLayout) view.findViewById(R.id.filterFrame);
		mainLL = (LinearLayout) view.findViewById(R.id.mainLL);

		// The track tab starts selected; every tab switch repaints all three buttons, blue for the
		// chosen one.
		trackButton.setBackgroundColor(getActivity().getResources().getColor(
				R.color.blue));
		mixtapeButton.setBackgroundColor(getActivity().getResources().getColor(
				R.color.grey));
		djsButton.setBackgroundColor(getActivity().getResources().getColor(
				R.color.grey));
		// SetTracksList sizes the side strip from sideIndex.getHeight(), which is zero before
		// layout; then no letters are thinned out because delta falls back to 1.
		SetTracksList(false, getActivity());
		SetFilterData(getActivity());

		// Search starts empty, so the main layout shows and the cancel button is hidden;
		// onTextChanged toggles these afterwards.
		filterFrame.setVisibility(View.GONE);
		mainLL.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelButton:

			// Clearing the text fires onTextChanged with an empty string, which hides the search
			// frame and the cancel button again.
			filterEditText.setText("");

			break;
		// Back asks the host MainFragmentActivity to pop this fragment; the cast needs this
		// fragment to sit in that activity.
		case R.id.backText:

			((MainFragmentActivity) getActivity()).popFragments();

			break;
		case R.id.trackButton:

			// Only the track tab shows the edit bar, since only the track adapter takes the delete
			// flag.
			trackList.setVisibility(View.VISIBLE);
			mixtapeList.setVisibility(View.GONE);
			djsList.setVisibility(View.GONE);

			editLL.setVisibility(View.VISIBLE);

			trackButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.blue));
			mixtapeButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.grey));
			djsButton.setBackgroundColor(getActivity().getResources().getColor(
					R.color.grey));

			// Each tab switch reloads from the database, and rebuilding also replaces the shared
			// alphabet, so the side strip always indexes the visible list.
			SetTracksList(false, getActivity());

			break;
		case R.id.djsButton:
			trackList.setVisibility(View.GONE);
			mixtapeList.setVisibility(View.GONE);
			djsList.setVisibility(View.VISIBLE);

			editLL.setVisibility(View.GONE);

			trackButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.grey));
			mixtapeButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.grey));
			djsButton.setBackgroundColor(getActivity().getResources().getColor(
					R.color.blue));

			setDJS(getActivity());
			break;
		case R.id.nowplayingText:

			startActivity(new Intent(getActivity(), MusicPlayer.class));

			break;
		case R.id.ShuffleButton:

			// Without a network only an alert is shown and nothing is queued.
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				// Queues every favourite in the order the database returns them, with no header
				// rows, and prepares playback at index 0; with no favourites nothing happens.
				List<FavoriteTrackBean> tempshufflelist = db
						.GetFavoritedTracks(Preferences.getPreference(
								getActivity(), "username"));

				if (tempshufflelist.size() > 0) {
					// False marks the queue as not downloaded, and the same flag is handed to
					// PrepareMediaPlayer.
					Global.IsDownlodedTracks = false;
					Global.trackArrayList.clear();
					for (int i = 0; i < tempshufflelist.size(); i++) {
						Global.trackArrayList.add(new TrackBean(
								tempshufflelist.get(i).getTracktitle(),
								tempshufflelist.get(i).getTrackurl(),
								tempshufflelist.get(i).getMixtapethumburl(),
								tempshufflelist.get(i).getDjs(),
								tempshufflelist.get(i).getMixtapetitle(),
								tempshufflelist.get(i).getMixtapeurl()));
					}

					// The stored start index matches the index handed to PrepareMediaPlayer.
					Preferences.setPreference_int(getActivity(),
							"trackposition", 0);
					MusicPlayerService musicPlayerService = new MusicPlayerService();
					musicPlayerService.PrepareMediaPlayer(0, false,
							Global.IsDownlodedTracks);
					startActivity(new Intent(getActivity(), MusicPlayer.class));
				}

			} else {
				CommonUtils.AlertDialogDefault(getActivity(),
						"Dalratia downloader !",
						"Please check your internet connection");
			}

			break;

		case R.id.mixtapeButton:

			trackList.setVisibility(View.GONE);
			mixtapeList.setVisibility(View.VISIBLE);
			djsList.setVisibility(View.GONE);

			editLL.setVisibility(View.GONE);

			trackButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.grey));
			mixtapeButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.blue));
			djsButton.setBackgroundColor(getActivity().getResources().getColor(
					R.color.grey));

			setMixtape(getActivity());

			break;
		case R.id.editButton:
			Button b = (Button) v;

			// With no favourites the button does nothing and keeps its label.
			if (favoriteTracksList.size() > 0) {

				// The label doubles as the mode: "Edit" means normal rows, "Done" means rows built
				// with delete shown, which onResume reads back.
				if (b.getText().toString().equalsIgnoreCase("Edit")) {
					editButton.setText("Done");
					SetTracksList(true, getActivity());
				} else {
					editButton.setText("Edit");
					SetTracksList(false, getActivity());
				}

			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The parent's id tells which list was tapped; any id other than the three main lists is
		// taken as the search list.
		if (parent.getId() == R.id.trackList) {

			// Taps on letter header rows are ignored.
			if (!tracksectionlist.get(position).isSection()) {
				if (CommonUtils.isNetworkAvailable(getActivity())) {

					// The list is disabled for 1000 ms so a quick second tap cannot start playback
					// twice; the posted Runnable enables it again.
					trackList.setEnabled(false);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							trackList.setEnabled(true);
						}
					}, 1000);

					// The queue is rebuilt from tracksectionlist without its headers, so it
					// matches the shown order, sorted by mixtape title.
					Global.showallmixtape = true;
					Global.IsDownlodedTracks = false;
					Global.trackArrayList.clear();
					int headersAbove = 0;
					for (int i = 0; i < tracksectionlist.size(); i++) {
						if (!tracksectionlist.get(i).isSection()) {
							Global.trackArrayList.add(new TrackBean(
									tracksectionlist.get(i).getTracktitle(),
									tracksectionlist.get(i).getTrackurl(),
									tracksectionlist.get(i)
											.getMixtapethumburl(),
									tracksectionlist.get(i).getDjs(),
									tracksectionlist.get(i).getMixtapetitle(),
									tracksectionlist.get(i).getMixtapeurl()));
						}
					}

					// Section header rows take up list positions but are not in
					// Global.trackArrayList, so the headers above the tapped row are counted and
					// subtracted. For rows [A, t1, t2, B, t3], tapping position 4 gives headersAbove 2 and
					// plays index 2, which is t3.
					for (int i = 0; i < position; i++) {
						if (tracksectionlist.get(i).isSection()) {
							headersAbove++;
						}
					}

					Preferences.setPreference_int(getActivity(),
							"trackposition", position - headersAbove);
					MusicPlayerService musicPlayerService = new MusicPlayerService();
					musicPlayerService.PrepareMediaPlayer(position - headersAbove,
							false, Global.IsDownlodedTracks);

					startActivity(new Intent(getActivity(), MusicPlayer.class));
					
					
				} else {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							"Please check your internet connection");
				}
			}

		} else if (parent.getId() == R.id.mixtapeList) {

			// A mixtape tap queues every favourite with that title, ignoring case, in database
			// order, and starts at its first track.
			if (!mixtapesectionlist.get(position).isSection()) {
				if (CommonUtils.isNetworkAvailable(getActivity())) {

					mixtapeList.setEnabled(false);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mixtapeList.setEnabled(true);
						}
					}, 1000);

					Global.IsDownlodedTracks = false;
					Global.showallmixtape = true;
					Global.trackArrayList.clear();
					// Tracks come from the database rather than mixtapesectionlist, which keeps
					// only one track per title.
					List<FavoriteTrackBean> tempmixtapelist = db
							.GetFavoritedTracks(Preferences.getPreference(
									getActivity(), "username"));
					for (int i = 0; i < tempmixtapelist.size(); i++) {
						if (tempmixtapelist
								.get(i)
								.getMixtapetitle()
								.equalsIgnoreCase(
										mixtapesectionlist.get(position)
												.getMixtapetitle())) {
							Global.trackArrayList
									.add(new TrackBean(tempmixtapelist.get(i)
											.getTracktitle(), tempmixtapelist
											.get(i).getTrackurl(),
											tempmixtapelist.get(i)
													.getMixtapethumburl(),
											tempmixtapelist.get(i).getDjs(),
											tempmixtapelist.get(i)
													.getMixtapetitle(),
											tempmixtapelist.get(i)
													.getMixtapeurl()));
						}
					}
					Preferences.setPreference_int(getActivity(),
							"trackposition", 0);
					MusicPlayerService musicPlayerService = new MusicPlayerService();
					musicPlayerService.PrepareMediaPlayer(0, false,
							Global.IsDownlodedTracks);
					startActivity(new Intent(getActivity(), MusicPlayer.class));
				} else {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							"Please check your internet connection");
				}

			}

		} else if (parent.getId() == R.id.djsList) {

			// DJ header rows are skipped; a DJ row queues each favourite crediting that DJ and
			// starts at index 0.
			if (!djssectionlist.get(position).isSection()) {

				if (CommonUtils.isNetworkAvailable(getActivity())) {

					djsList.setEnabled(false);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							djsList.setEnabled(true);
						}
					}, 1000);

					Global.showallmixtape = true;
					Global.IsDownlodedTracks = false;
					Global.trackArrayList.clear();
					// contains is an exact, case-sensitive match against the untrimmed pieces, the
					// same pieces setDJS listed.
					List<FavoriteTrackBean> tempdjslist = db.GetFavoritedTracks(
							Preferences.getPreference(getActivity(),
									"username"));
					for (int i = 0; i < tempdjslist.size(); i++) {
						// The tapped name is matched against each DJ of the comma-separated
						// string, as setDJS split it.
						if (Arrays.asList(tempdjslist
								.get(i)
								.getDjs().split(","))
								.contains(
										djssectionlist.get(position).getDjsname())) {
							Global.trackArrayList.add(new TrackBean(tempdjslist
									.get(i).getTracktitle(), tempdjslist.get(i)
									.getTrackurl(), tempdjslist.get(i)
									.getMixtapethumburl(), tempdjslist.get(i)
									.getDjs(), tempdjslist.get(i)
									.getMixtapetitle(), tempdjslist.get(i)
									.getMixtapeurl()));
						}
					}

					Preferences.setPreference_int(getActivity(),
							"trackposition", 0);
					MusicPlayerService musicPlayerService = new MusicPlayerService();
					musicPlayerService.PrepareMediaPlayer(0, false,
							Global.IsDownlodedTracks);
					startActivity(new Intent(getActivity(), MusicPlayer.class));

				} else {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							"Please check your internet connection");
				}

			}

		} else {

			// position indexes Global.Filtered, so that list must hold exactly the rows the search
			// list shows.
			if (CommonUtils.isNetworkAvailable(getActivity())) {

				// Same one-second tap lock as the main lists.
				filterList.setEnabled(false);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						filterList.setEnabled(true);
					}
				}, 1000);

				Global.showallmixtape = true;
				Global.IsDownlodedTracks = false;
				Global.trackArrayList.clear();

				// The row's type string, set in SetFilterData, picks what to queue.
				if (Global.Filtered.get(position).getType()
						.equalsIgnoreCase("tracks")) {
					// All filtered track rows are queued, in their shown order.
					for (int i = 0; i < Global.Filtered.size(); i++) {
						if (!Global.Filtered.get(i).isSection()
								&& Global.Filtered.get(i).getType()
										.equalsIgnoreCase("tracks")) {
							Global.trackArrayList.add(new TrackBean(Global.Filtered
									.get(i).getTrackname(), Global.Filtered
									.get(i).getTrackid(), Global.Filtered
									.get(i).getMixtapeimage(), Global.Filtered
									.get(i).getDjsname(), Global.Filtered
									.get(i).getMixtapename(), Global.Filtered
									.get(i).getMixtapeurl()));
						}
					}

					// The start index is position - 1, which takes only the Tracks header to sit
					// above the tapped track; SetFilterData puts that block first. For rows
					// [Tracks, t1, t2, t3], tapping position 2 starts at index 1, which is t2.
					Preferences.setPreference_int(getActivity(),
							"trackposition", position - 1);
					MusicPlayerService musicPlayerService = new MusicPlayerService();
					musicPlayerService.PrepareMediaPlayer(position - 1, false,
							Global.IsDownlodedTracks);

					startActivity(new Intent(getActivity(), MusicPlayer.class));
				} else if (Global.Filtered.get(position).getType()
						.equalsIgnoreCase("dalratia")) {

					// Plays every filtered track whose mixtape name matches the tapped row, ignoring
					// case. The tracks block holds every track of a matching mixtape, so the
					// tapped mixtape row, which repeats one of them, is not queued.
					for (int i = 0; i < Global.Filtered.size(); i++) {
						if (!Global.Filtered.get(i).isSection()
								&& Global.Filtered.get(i).getType()
										.equalsIgnoreCase("tracks")
								&& Global.Filtered
								.get(i)
								.getMixtapename()
								.equalsIgnoreCase(
										Global.Filtered.get(position)
												.getMixtapename())) {
							Global.trackArrayList
									.add(new TrackBean(Global.Filtered.get(i)
											.getTrackname(), Global.Filtered
											.get(i).getTrackid(),
											Global.Filtered.get(i)
													.getMixtapeimage(),
											Global.Filtered.get(i).getDjsname(),
											Global.Filtered.get(i)
													.getMixtapename(),
											Global.Filtered.get(i)
													.getMixtapeurl()));
						}
					}

					Preferences.setPreference_int(getActivity(),
							"trackposition", 0);
					MusicPlayerService musicPlayerService = new MusicPlayerService();
					musicPlayerService.PrepareMediaPlayer(0, false,
							Global.IsDownlodedTracks);
					startActivity(new Intent(getActivity(), MusicPlayer.class));

				} else {

					// For a DJ row the tracks come from the database, keeping each track whose
					// comma-separated DJ string names it, so "DJ A" does not match "DJ AB".
					List<FavoriteTrackBean> tempdjslist = db.GetFavoritedTracks(Preferences
							.getPreference(getActivity(), "username"));
					for (int i = 0; i < tempdjslist.size(); i++) {
						if (Arrays.asList(tempdjslist.get(i)
								.getDjs().split(","))
								.contains(
										Global.Filtered.get(position)
												.getDjsname())) {
							Global.trackArrayList.add(new TrackBean(tempdjslist
									.get(i).getTracktitle(), tempdjslist.get(i)
									.getTrackurl(), tempdjslist.get(i)
									.getMixtapethumburl(), tempdjslist.get(i)
									.getDjs(), tempdjslist.get(i)
									.getMixtapetitle(), tempdjslist.get(i)
									.getMixtapeurl()));
						}
					}
					Preferences.setPreference_int(getActivity(),
							"trackposition", 0);
					MusicPlayerService musicPlayerService = new MusicPlayerService();
					musicPlayerService.PrepareMediaPlayer(0, false,
							Global.IsDownlodedTracks);
					startActivity(new Intent(getActivity(), MusicPlayer.class));
				}
			} else {
				CommonUtils.AlertDialogDefault(getActivity(),
						"Dalratia downloader !",
						"Please check your internet connection");
			}
		}

	}

	/**
	 * Rebuilds the track list from the database: sorts favourites by mixtape title ignoring case,
	 * inserts a header row at each change of first letter, records each group in alphabet and
	 * sections, sets a new MeTrackAdapter with the delete flag, then redraws the side strip. Every
	 * mixtape title must be non-empty, since its first character is taken.
	 */
	public static void SetTracksList(final boolean showdelete, Context context) {

		favoriteTracksList.clear();
		tracksectionlist.clear();

		alphabet.clear();
		rows.clear();

		favoriteTracksList = db.GetFavoritedTracks(Preferences.getPreference(
				context, "username"));
		// Collections.sort is stable, so tracks sharing a mixtape title keep their database order.
		Collections.sort(favoriteTracksList,
				new Comparator<FavoriteTrackBean>() {
					public int compare(FavoriteTrackBean obj1,
							FavoriteTrackBean obj2) {
						return (obj1.getMixtapetitle()
								.compareToIgnoreCase(obj2.getMixtapetitle()));
					}
				});

		// previousLetter is null until the first entry, which forces a header row for it.
		String previousLetter = null;
		Integer start = 0;

		// Matches one digit, so titles starting with any digit share one "#" group.
		Pattern numberPattern = Pattern.compile("[0-9]");

		for (int i = 0; i < favoriteTracksList.size(); i++) {

			// The group letter comes from the mixtape title, the sort key, while the row shows the
			// track title.
			String firstLetter = favoriteTracksList.get(i).getMixtapetitle()
					.substring(0, 1);

			// Group numbers together in the # section
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}

			// If we've changed to a new letter, add the previous letter to the
			// alphabet scroller
			if (previousLetter != null
					&& !firstLetter.equalsIgnoreCase(previousLetter)) {

				// end is the last row of the group just finished, and the new group's header goes
				// at end + 1. With [A, t1, t2] built and a B title next, end is 2 and start
				// becomes 3.
				Integer end = rows.size() - 1;

				Object[] tmpIndexItem = new Object[3];
				// Letters are upper-cased with a fixed locale, so keys match sections whatever the
				// device language.
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = start;
				tmpIndexItem[2] = end;
				alphabet.add(tmpIndexItem);

				start = end + 1;
			}

			// Add the letter section
			if (!firstLetter.equalsIgnoreCase(previousLetter)) {
				// Header rows go into rows and the adapter list together, keeping positions equal
				// in both.
				rows.add(new AlphabetListAdapter.Section(firstLetter));
				tracksectionlist
						.add(new FavoriteTrackSectionBean("", "", "", "", "",
								"", "", "", firstLetter, true));
				// start equals rows.size() before the header was added, so it is the header's list
				// position.
				sections.put(firstLetter.toUpperCase(Locale.UK), start);
			}

			rows.add(new AlphabetListAdapter.Item(favoriteTracksList.get(i)
					.getTracktitle()));
			tracksectionlist
					.add(new FavoriteTrackSectionBean(favoriteTracksList.get(i)
							.getDjs(), favoriteTracksList.get(i)
							.getMixtapethumburl(), favoriteTracksList.get(i)
							.getMixtapetitle(), favoriteTracksList.get(i)
							.getMixtapeurl(), favoriteTracksList.get(i)
							.getTracktitle(), favoriteTracksList.get(i)
							.getTrackurl(), favoriteTracksList.get(i)
							.getUsername(), favoriteTracksList.get(i)
							.getObjectid(), "", false));

			previousLetter = firstLetter;
		}

		// The last group has no following letter change, so it is closed here; with no favourites
		// previousLetter stays null and alphabet stays empty.
		if (previousLetter != null) {
			// Save the last letter
			Object[] tmpIndexItem = new Object[3];
			tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
			tmpIndexItem[1] = start;
			tmpIndexItem[2] = rows.size() - 1;
			alphabet.add(tmpIndexItem);
		}

		metrackadapter = new MeTrackAdapter(context, tracksectionlist,
				showdelete);
		trackList.setAdapter(metrackadapter);

		updateTrackList(context);

	}

	/**
	 * Redraws the side strip for the track list: one bold blue label per letter drawn, weighted
	 * equally to share the strip's height, and a touch listener that jumps the track list. When
	 * letters outnumber the room, every delta-th one is drawn. Height 300 gives room for 15; 26
	 * letters halve to 13, delta is 26 / 13 = 2, so letters 1, 3, ..., 25 are drawn.
	 */
	public static void updateTrackList(Context context) {

		sideIndex.removeAllViews();
		indexListSize = alphabet.size();

		// With no favourites the strip stays empty.
		if (indexListSize < 1) {
			return;
		}

		// Allows one label per 20 px of strip height; before layout the height is 0, the loop
		// halves down to 0 and delta falls back to 1.
		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		double delta;
		if (tmpIndexListSize > 0) {
			// indexListSize / tmpIndexListSize is integer division, so delta is a whole number.
			delta = indexListSize / tmpIndexListSize;
		} else {
			delta = 1;
		}

		TextView tmpTV;
		// i counts from 1 and is turned into a zero-based alphabet index.
		for (double i = 1; i <= indexListSize; i = i + delta) {
			Object[] tmpIndexItem = alphabet.get((int) i - 1);
			String tmpLetter = tmpIndexItem[0].toString();

			tmpTV = new TextView(context);
			tmpTV.setText(tmpLetter);
			tmpTV.setTextColor(context.getResources()
					.getColor(R.color.blue));
			tmpTV.setTypeface(null, Typeface.BOLD);
			tmpTV.setGravity(android.view.Gravity.CENTER);
			tmpTV.setTextSize(12);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);
		}

		sideIndexHeight = sideIndex.getHeight();

		// Returning true claims the whole gesture, so dragging along the strip keeps moving the
		// list.
		View.OnTouchListener sideIndexOnTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				sideIndexY = event.getY();
				displayTrackListItem();
				return true;
			}
		};

		sideIndex.setOnTouchListener(sideIndexOnTouchListener);

	}

	/**
	 * Maps the last touch Y to an alphabet entry by spreading the strip height evenly over all
	 * entries, drawn or not, and scrolls the track list to that letter's header. Height 520 with
	 * 26 entries gives 20 px each, so Y 65 picks entry 3, the fourth letter.
	 */
	public static void displayTrackListItem() {
		sideIndexHeight = sideIndex.getHeight();
		// compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

		// get the item (we can do it since we know item index)

		try {
			// Touches past the last entry are ignored; a negative index, or a letter with no
			// sections entry (null unboxed to int), throws and the catch drops it, leaving the
			// list where it was.
			if (itemPosition < alphabet.size()) {
				Object[] indexItem = alphabet.get(itemPosition);
				int subitemPosition = sections.get(indexItem[0]);
				trackList.setSelection(subitemPosition);
			}
		} catch (Exception err) {

		}

	}

	public static void RemoveFromArray(int position) {

		favoriteTracksList.remove(position);
		metrackadapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the mixtape list: one row per distinct mixtape title, ignoring case, sorted by
	 * title and grouped under letter headers the same way as SetTracksList, then redraws the side
	 * strip.
	 */
	public void setMixtape(Context context) {

		mixtapelistList.clear();
		mixtapesectionlist.clear();

		alphabet.clear();
		rows.clear();

		List<FavoriteTrackBean> templist = db.GetFavoritedTracks(Preferences
				.getPreference(context, "username"));

		// distinct dalratia by title, whatever the case, as a tap on one plays them all
		SortedSet<FavoriteTrackBean> distinctMixtapes = new TreeSet<FavoriteTrackBean>(
				new Comparator<FavoriteTrackBean>() {
					@Override
					public int compare(FavoriteTrackBean lhs,
							FavoriteTrackBean rhs) {
						return lhs.getMixtapetitle().compareToIgnoreCase(
								rhs.getMixtapetitle());
					}
				});

		// TreeSet.add keeps the element already present, so each title is represented by its first
		// favourite in database order; "Alpha" and "alpha" become one row.
		distinctMixtapes.addAll(templist);

		Iterator<FavoriteTrackBean> iter = distinctMixtapes.iterator();
		FavoriteTrackBean p;
		while (iter.hasNext()) {
			p = iter.next();
			mixtapelistList
					.add(new FavoriteTrackBean(p.getDjs(), p
							.getMixtapethumburl(), p.getMixtapetitle(), p
							.getMixtapeurl(), p.getTracktitle(), p
							.getTrackurl(), p.getUsername(), p.getObjectid()));
		}

		String previousLetter = null;
		Integer start = 0;

		Pattern numberPattern = Pattern.compile("[0-9]");

		// Same grouping as SetTracksList, with the mixtape title as both group key and row text.
		for (int i = 0; i < mixtapelistList.size(); i++) {

			// Get the first letter
			String firstLetter = mixtapelistList.get(i).getMixtapetitle()
					.substring(0, 1);

			// Group numbers together in the # section
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}

			// If we've changed to a new letter, add the previous letter to the
			// alphabet scroller
			if (previousLetter != null
					&& !firstLetter.equalsIgnoreCase(previousLetter)) {

				Integer end = rows.size() - 1;
				Object[] tmpIndexItem = new Object[3];
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = start;
				tmpIndexItem[2] = end;
				alphabet.add(tmpIndexItem);

				start = end + 1;
			}

			// Add the letter section
			if (!firstLetter.equalsIgnoreCase(previousLetter)) {
				rows.add(new AlphabetListAdapter.Section(firstLetter));
				mixtapesectionlist
						.add(new FavoriteTrackSectionBean("", "", "", "", "",
								"", "", "", firstLetter, true));
				sections.put(firstLetter.toUpperCase(Locale.UK), start);
			}

			rows.add(new AlphabetListAdapter.Item(mixtapelistList.get(i)
					.getMixtapetitle()));
			mixtapesectionlist
					.add(new FavoriteTrackSectionBean(mixtapelistList.get(i)
							.getDjs(), mixtapelistList.get(i)
							.getMixtapethumburl(), mixtapelistList.get(i)
							.getMixtapetitle(), mixtapelistList.get(i)
							.getMixtapeurl(), mixtapelistList.get(i)
							.getTracktitle(), mixtapelistList.get(i)
							.getTrackurl(), mixtapelistList.get(i)
							.getUsername(), mixtapelistList.get(i)
							.getObjectid(), "", false));

			previousLetter = firstLetter;
		}

		if (previousLetter != null) {
			// Save the last letter
			Object[] tmpIndexItem = new Object[3];
			tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
			tmpIndexItem[1] = start;
			tmpIndexItem[2] = rows.size() - 1;
			alphabet.add(tmpIndexItem);
		}

		memixtapeadapter = new MeMixTapeAdaper(context, mixtapesectionlist);
		mixtapeList.setAdapter(memixtapeadapter);

		updateMixtapeList(context);
	}

	/**
	 * Same strip drawing as updateTrackList; only the touch handler differs, jumping the mixtape
	 * list.
	 */
	public static void updateMixtapeList(Context context) {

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
			delta = indexListSize / tmpIndexListSize;
		} else {
			delta = 1;
		}

		TextView tmpTV;
		for (double i = 1; i <= indexListSize; i = i + delta) {
			Object[] tmpIndexItem = alphabet.get((int) i - 1);
			String tmpLetter = tmpIndexItem[0].toString();

			tmpTV = new TextView(context);
			tmpTV.setText(tmpLetter);
			tmpTV.setTextColor(context.getResources()
					.getColor(R.color.blue));
			tmpTV.setTypeface(null, Typeface.BOLD);
			tmpTV.setGravity(android.view.Gravity.CENTER);
			tmpTV.setTextSize(12);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);
		}

		sideIndexHeight = sideIndex.getHeight();

		View.OnTouchListener sideIndexOnTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				sideIndexY = event.getY();
				displayMixtapeListItem();
				return true;
			}
		};
		sideIndex.setOnTouchListener(sideIndexOnTouchListener);
	}

	/**
	 * Same touch mapping as displayTrackListItem, applied to the mixtape list.
	 */
	public static void displayMixtapeListItem() {
		sideIndexHeight = sideIndex.getHeight();
		// compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

		try {
			if (itemPosition < alphabet.size()) {
				Object[] indexItem = alphabet.get(itemPosition);
				int subitemPosition = sections.get(indexItem[0]);
				mixtapeList.setSelection(subitemPosition);
			}
		} catch (Exception err) {
		}

	}

	/**
	 * Rebuilds the DJ list: splits each favourite's DJ string on commas, counts how many
	 * favourites name each DJ, sorts names ignoring case and groups them under letter headers,
	 * then redraws the side strip. A DJ named on two favourites gets the count "2".
	 */
	public void setDJS(Context context) {

		djslist.clear();
		djssectionlist.clear();
		alphabet.clear();
		rows.clear();

		List<FavoriteTrackBean> favoriteTracksList = db.GetFavoritedTracks(Preferences
				.getPreference(context, "username"));

		ArrayList<String> alldjs = new ArrayList<String>();

		for (int i = 0; i < favoriteTracksList.size(); i++) {
			// Pieces are not trimmed, so "A, B" gives "A" and " B"; onItemClick splits the same
			// way, so taps still match.
			String[] djNames = favoriteTracksList.get(i).getDjs().split(",");

			// split drops trailing empty strings, so only a string made of commas alone gives no
			// pieces; the whole string is then kept as one name.
			if (djNames.length > 0) {
				for (String dj : djNames) {
					// An empty piece (an empty field, or two commas in a row) names no DJ.
					if (dj.length() > 0) {
						alldjs.add(dj);
					}
				}
			} else {
				alldjs.add(favoriteTracksList.get(i).getDjs());
			}
		}

		// Counts per exact name, so "DJ A" and "dj a" become two entries.
		Map<String, Integer> map = new HashMap<String, Integer>();

		Integer count;

		for (String dj : alldjs) {

			count = map.get(dj);
			map.put(dj, (count == null) ? 1 : count + 1);
		}

		Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<String, Integer> pairs = it.next();

			djslist.add(new FavoriteDJSBean(pairs.getKey(), pairs.getValue()
					.toString()));
		}

		// HashMap order is arbitrary, so the names are sorted before grouping.
		Collections.sort(djslist, new Comparator<FavoriteDJSBean>() {
			public int compare(FavoriteDJSBean obj1, FavoriteDJSBean obj2) {
				return (obj1.getDjsname().compareToIgnoreCase(obj2.getDjsname()));
			}
		});

		String previousLetter = null;
		Integer start = 0;

		Pattern numberPattern = Pattern.compile("[0-9]");

		for (int i = 0; i < djslist.size(); i++) {

			// Get the first letter
			String firstLetter = djslist.get(i).getDjsname().substring(0, 1);

			// Group numbers together in the # section
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}

			// If we've changed to a new letter, add the previous letter to the
			// alphabet scroller
			if (previousLetter != null
					&& !firstLetter.equalsIgnoreCase(previousLetter)) {
				Integer end = rows.size() - 1;
				Object[] tmpIndexItem = new Object[3];
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = start;
				tmpIndexItem[2] = end;
				alphabet.add(tmpIndexItem);

				start = end + 1;
			}

			// Add the letter section
			if (!firstLetter.equalsIgnoreCase(previousLetter)) {
				rows.add(new AlphabetListAdapter.Section(firstLetter));
				// DJ header rows also carry the first DJ's name and count, besides the letter and
				// the header flag.
				djssectionlist.add(new FavoriteDJSSectionBean(djslist.get(i)
						.getDjsname(), djslist.get(i).getCount(), firstLetter,
						true));
				sections.put(firstLetter.toUpperCase(Locale.UK), start);
			}

			rows.add(new AlphabetListAdapter.Item(djslist.get(i).getDjsname()));
			djssectionlist
					.add(new FavoriteDJSSectionBean(djslist.get(i).getDjsname(),
							djslist.get(i).getCount(), "", false));
			previousLetter = firstLetter;
		}

		if (previousLetter != null) {
			// Save the last letter
			Object[] tmpIndexItem = new Object[3];
			tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
			tmpIndexItem[1] = start;
			tmpIndexItem[2] = rows.size() - 1;
			alphabet.add(tmpIndexItem);
		}

		medjsadapter = new MeDJsAdapter(context, djssectionlist);
		djsList.setAdapter(medjsadapter);

		updateDJSList(context);
	}

	/**
	 * Same strip drawing as updateTrackList; touches jump the DJ list.
	 */
	public static void updateDJSList(Context context) {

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
			delta = indexListSize / tmpIndexListSize;
		} else {
			delta = 1;
		}

		TextView tmpTV;
		for (double i = 1; i <= indexListSize; i = i + delta) {
			Object[] tmpIndexItem = alphabet.get((int) i - 1);
			String tmpLetter = tmpIndexItem[0].toString();

			tmpTV = new TextView(context);
			tmpTV.setText(tmpLetter);
			tmpTV.setTextColor(context.getResources()
					.getColor(R.color.blue));
			tmpTV.setTypeface(null, Typeface.BOLD);
			tmpTV.setGravity(android.view.Gravity.CENTER);
			tmpTV.setTextSize(12);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);
		}

		sideIndexHeight = sideIndex.getHeight();

		View.OnTouchListener sideIndexOnTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				sideIndexY = event.getY();
				displayDJSListItem();
				return true;
			}
		};

		sideIndex.setOnTouchListener(sideIndexOnTouchListener);
	}

	/**
	 * Same touch mapping as displayTrackListItem, applied to the DJ list.
	 */
	public static void displayDJSListItem() {
		sideIndexHeight = sideIndex.getHeight();
		// compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

		try {
			if (itemPosition < alphabet.size()) {
				Object[] indexItem = alphabet.get(itemPosition);
				int subitemPosition = sections.get(indexItem[0]);
				djsList.setSelection(subitemPosition);
			}
		} catch (Exception err) {
		}

	}

	/**
	 * Builds the search rows from the database in three blocks, each added only when non-empty:
	 * every favourite track in database order, each distinct mixtape title in title order, then
	 * each DJ name with its track count; then sets a new FilterFavTrkAdapter. The block order
	 * matters because onItemClick takes a tapped track's queue index as position - 1.
	 */
	public void SetFilterData(Context context) {

		filterarraylist.clear();

		List<FavoriteTrackBean> alltracks = db
				.GetFavoritedTracks(Preferences.getPreference(getActivity(),
						"username"));

		if (alltracks.size() > 0) {
			// Header rows carry the section label and item count. The "tracks", "dalratia" and
			// "djs" type strings are what onItemClick checks to decide what to play.
			filterarraylist.add(new FilterListBean("", "", "", "", "", "", "",
					"", "Tracks", String.valueOf(alltracks.size()), true));

			for (int i = 0; i < alltracks.size(); i++) {
				filterarraylist
						.add(new FilterListBean(alltracks.get(i)
								.getMixtapetitle(), alltracks.get(i)
								.getMixtapethumburl(), alltracks.get(i)
								.getMixtapeurl(), alltracks.get(i)
								.getTracktitle(), alltracks.get(i)
								.getTrackurl(), alltracks.get(i).getDjs(), "",
								"tracks", "", "", false));
			}
		}

		// Keeps the first favourite per title ignoring case, so these rows match the mixtape tab.
		SortedSet<FavoriteTrackBean> distinctMixtapes = new TreeSet<FavoriteTrackBean>(
				new Comparator<FavoriteTrackBean>() {
					@Override
					public int compare(FavoriteTrackBean lhs,
							FavoriteTrackBean rhs) {
						return lhs.getMixtapetitle().compareToIgnoreCase(
								rhs.getMixtapetitle());
					}
				});

		distinctMixtapes.addAll(alltracks);

		// Counts dalratia by distinct title, with the same case-insensitive rule as setMixtape.
		if (distinctMixtapes.size() > 0) {
			filterarraylist.add(new FilterListBean("", "", "", "", "", "", "",
					"", "Dalratia", String.valueOf(distinctMixtapes.size()), true));
		}

		Iterator<FavoriteTrackBean> iter = distinctMixtapes.iterator();
		FavoriteTrackBean p;
		while (iter.hasNext()) {
			p = iter.next();

			filterarraylist.add(new FilterListBean(p.getMixtapetitle(), p
					.getMixtapethumburl(), p.getMixtapeurl(), p.getTracktitle(),
					p.getTrackurl(), p.getDjs(), "", "dalratia", "", "", false));

		}

		List<FavoriteTrackBean> favoriteTracksList = db.GetFavoritedTracks(Preferences
				.getPreference(context, "username"));

		ArrayList<String> alldjs = new ArrayList<String>();

		// Every piece is counted here, empty ones included, so "A,,B" adds an empty name.
		for (int i = 0; i < favoriteTracksList.size(); i++) {
			String[] djNames = favoriteTracksList.get(i).getDjs().split(",");

			if (djNames.length > 0) {
				for (String dj : djNames) {
					alldjs.add(dj);
				}
			} else {
				alldjs.add(favoriteTracksList.get(i).getDjs());
			}
		}

		Map<String, Integer> map = new HashMap<String, Integer>();

		Integer count;

		for (String dj : alldjs) {

			count = map.get(dj);
			map.put(dj, (count == null) ? 1 : count + 1);
		}

		if (map.size() > 0) {
			filterarraylist.add(new FilterListBean("", "", "", "", "", "", "",
					"", "DJS", String.valueOf(map.size()), true));

			// Rows come in HashMap order, so the DJ block is not sorted; each entry is also
			// appended to the static djslist.
			Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, Integer> pairs = it.next();

				djslist.add(new FavoriteDJSBean(pairs.getKey(), pairs.getValue()
						.toString()));

				filterarraylist.add(new FilterListBean("", "", "", "", "",
						pairs.getKey(), pairs.getValue().toString(), "djs", "",
						"", false));

			}

		}

		filteradapter = new FilterFavTrkAdapter(context, filterarraylist);
		filterList.setAdapter(filteradapter);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (s.toString().length() > 0) {
			filteradapter.getFilter().filter(s.toString());
			filterFrame.setVisibility(View.VISIBLE);
			mainLL.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			filterFrame.setVisibility(View.GONE);
			mainLL.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);

		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onStart() {
		// Sets up ads on each start: a new Flurry banner in mBanner, and an AdMob request whose
		// view stays hidden unless Flurry reports an error. The Flurry session opened here is
		// closed in onStop, which also destroys the banner, so each start creates a fresh one.
		super.onStart();

		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// AdMob is loaded but hidden; bannerAdListener decides which banner shows.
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
	 * Flurry callbacks: a fetched ad is displayed and hides AdMob, an error shows AdMob, and the
	 * rest do nothing.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {
		@Override
		public void onAppExit(FlurryAdBanner arg0) {

		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {

		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {

		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {

			// fall back to the AdMob banner
			adView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onFetched(FlurryAdBanner arg0) {

			// Shows the Flurry ad and hides AdMob again in case an earlier error revealed it.
			mFlurryAdBanner.displayAd();

			adView.setVisibility(View.GONE);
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

}

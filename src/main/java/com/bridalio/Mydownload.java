/*
 * Lists the downloaded music in three alphabetical tabs (tracks grouped by album name, one row per
 * album name, and one row per DJ), plus a search list, and starts playback of whatever row is
 * tapped. Every list is rebuilt from TempDB.GetDownloadedTracks. Each Set* method sorts or groups
 * the records, inserts a header row at each change of first letter, records letter ranges in the
 * shared static alphabet and sections tables, binds an adapter and then calls its update* method
 * to draw the side letter index. A tap fills Global.trackArrayList, stores the start index in the
 * "trackposition" preference, prepares MusicPlayerService and opens MusicPlayer. Init must run
 * first, because it assigns db and the list views that the static methods use.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.bridalio.Bean.DowDjsBean;
import com.bridalio.Bean.DowTracksBean;
import com.bridalio.Bean.DownloadedTrackBean;
import com.bridalio.Bean.FilterListBean;
import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.AlphabetListAdapter;
import com.bridalio.adapter.DowDjsAdapter;
import com.bridalio.adapter.DowFilterAdapter;
import com.bridalio.adapter.DowMixtapeAdapter;
import com.bridalio.adapter.DowTrackAdapter;
import com.bridalio.asynctask.CommonAsyncTask;
import com.bridalio.database.Bean.DownloadedTracksBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;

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
 * The fragment is its own click, item-click and text listener. onClick switches on the view id,
 * onItemClick switches on the id of the parent list, and onTextChanged drives the search list.
 */
public class Mydownload extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    public static String TAG = "Mydownload";

    /**
     * Assigned only in Init. The static Set* methods read it, so calling them before Init has run
     * on some instance fails.
     */
    private static TempDB db;
    private View view;

    /**
     * Static so that the static Set* and display* methods can reach them. They always hold the
     * views of the most recently initialised instance.
     */
    private static ListView trackList, mixtapeList, djsList;
    private ListView downloadList, filterList;
    private Button djsButton, trackButton, mixtapeButton, cancelButton;
    private FrameLayout track_editLL, mixtape_editLL, filterFrame;
    private LinearLayout mainLL;
    private EditText filterEditText;
    /**
     * Their text ("Edit" or "Done") is the only record of whether the track and mixtape lists are
     * currently built with delete controls.
     */
    public static Button edit_trackButton, edit_mixtapeButton;

    private ArrayList<DownloadedTrackBean> downloadedTrackList = new ArrayList<DownloadedTrackBean>();

    /**
     * Each entry is {uppercase letter, start, end}, where start and end are positions in rows and
     * so also in the matching sec* list. Every Set* method clears and refills it, so it describes
     * only the tab built last.
     */
    private static List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Maps an uppercase letter to the list position of its header row; the display*ListItem
     * methods scroll there. Entries are only added with put, never cleared, so a letter seen again
     * takes the newer position.
     */
    private static HashMap<String, Integer> sections = new HashMap<String, Integer>();
    /**
     * Cached by the update* and display* methods. The touch mapping always re-reads the live
     * height, so this value is never what decides the mapping.
     */
    private static int sideIndexHeight;
    /**
     * Number of alphabet entries at the last update* call. The touch mapping divides the column
     * height by it.
     */
    private static int indexListSize;
    /**
     * Y coordinate of the latest touch on the side index, in pixels from its top, set by the touch
     * listener just before a display* call.
     */
    private static float sideIndexY;
    private static LinearLayout sideIndex;
    /**
     * Mirrors the sec* list being built, one Section per header and one Item per entry. Its size
     * is what gives the start and end positions stored in alphabet.
     */
    private static List<AlphabetListAdapter.Row> rows = new ArrayList<AlphabetListAdapter.Row>();

    /**
     * The all* lists hold one entry per track, album or DJ. The sec* lists below add header rows
     * flagged with isSection true; those sec* lists back the adapters and the position lookups in
     * onItemClick.
     */
    public static List<DowTracksBean> alltracklist = new ArrayList<DowTracksBean>();
    public static List<DowTracksBean> allmixtapelist = new ArrayList<DowTracksBean>();
    public static List<DowDjsBean> alldjslist = new ArrayList<DowDjsBean>();

    public static List<DowTracksBean> sectracklist = new ArrayList<DowTracksBean>();
    public static List<DowTracksBean> secmixtapelist = new ArrayList<DowTracksBean>();
    public static List<DowDjsBean> secdjslist = new ArrayList<DowDjsBean>();
    /**
     * Rows for the search list: optional Tracks, Dalratia and DJS blocks, each led by a header
     * row. Built once in Init by SetFilterData.
     */
    public static List<FilterListBean> filterarraylist = new ArrayList<FilterListBean>();

    private static DowTrackAdapter trackadapter;
    private static DowMixtapeAdapter mixtapeadapter;
    private static DowDjsAdapter djsadapter;
    private static DowFilterAdapter filteradapter;

    private ProgressDialog mProgressDialog;
    private TextView backText;

    private ImageButton ShuffleButton;
    CommonAsyncTask registerUserAsyncTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching; Init then binds every view and builds the
        // initial tracks tab.
        view = inflater.inflate(R.layout.mydownload, container, false);
        Init(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A dialog still showing when the fragment pauses is dismissed here.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private FlurryAdInterstitial mFlurryAdInterstitial = null;
    /**
     * Name of the ad space requested from the Flurry interstitial.
     */
    private String adSpace = "GIL_AND_INTERSTITIAL";

    private void Init(View view) {
        // flurry Interstitial ad-----
        mFlurryAdInterstitial = new FlurryAdInterstitial(this.getActivity(), adSpace);
        // The listener fetches, displays or destroys the ad, and resets the opening counter once a
        // fetch succeeds.
        mFlurryAdInterstitial.setListener(interstitialAdListener);
        FlurryAgent.onStartSession(getActivity());
        // "showAdInNewDown" counts openings of this screen. A fetch happens only when the stored
        // value is above 4. After onFetched resets it to 0, openings with stored values 0, 1, 2, 3
        // and 4 skip the ad and the sixth opening (stored 5) fetches one.
        int showCount = Preferences.getPreference_int(getActivity(), "showAdInNewDown");
        if (showCount > 4) {
            mFlurryAdInterstitial.fetchAd();
        }
        // Incremented on every opening whether or not an ad was fetched. The reset in onFetched
        // comes after a successful fetch, so it overrides this increment.
        Preferences.setPreference_int(getActivity(), "showAdInNewDown", showCount + 1);

        // The static db is replaced on each creation of the view, so every later rebuild reads
        // through this instance's context.
        db = new TempDB(getActivity());

        backText = (TextView) view.findViewById(R.id.backText);
        backText.setOnClickListener(this);

        // Both downloadList and mixtapeList are bound to the R.id.mixtapeList view, so the
        // listener and clickable settings here and below apply to the same ListView.
        downloadList = (ListView) view.findViewById(R.id.mixtapeList);
        downloadList.setOnItemClickListener(this);
        downloadList.setClickable(true);
        downloadedTrackList.clear();

        // The tracks list has its own id, R.id.mydownloadtrackList, which onItemClick tests first.
        trackList = (ListView) view.findViewById(R.id.mydownloadtrackList);
        trackList.setOnItemClickListener(this);
        mixtapeList = (ListView) view.findViewById(R.id.mixtapeList);
        mixtapeList.setOnItemClickListener(this);
        djsList = (ListView) view.findViewById(R.id.djsList);
        djsList.setOnItemClickListener(this);

        edit_trackButton = (Button) view.findViewById(R.id.edit_trackButton);
        edit_trackButton.setOnClickListener(this);
        edit_mixtapeButton = (Button) view.findViewById(R.id.edit_mixtapeButton);
        edit_mixtapeButton.setOnClickListener(this);

        trackButton = (Button) view.findViewById(R.id.trackButton);
        trackButton.setOnClickListener(this);
        mixtapeButton = (Button) view.findViewById(R.id.mixtapeButton);
        mixtapeButton.setOnClickListener(this);
        djsButton = (Button) view.findViewById(R.id.djsButton);
        djsButton.setOnClickListener(this);

        ShuffleButton = (ImageButton) view.findViewById(R.id.ShuffleButton);
        ShuffleButton.setOnClickListener(this);

        track_editLL = (FrameLayout) view.findViewById(R.id.track_editLL);
        mixtape_editLL = (FrameLayout) view.findViewById(R.id.mixtape_editLL);
        // The letter column is shared by all three tabs. Each update* method clears and refills it
        // and replaces its touch listener.
        sideIndex = (LinearLayout) view.findViewById(R.id.sideIndex);

        // Filter
        filterList = (ListView) view.findViewById(R.id.filterList);
        filterList.setOnItemClickListener(this);
        filterEditText = (EditText) view.findViewById(R.id.filterEditText);
        filterEditText.addTextChangedListener(this);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
        filterFrame = (FrameLayout) view.findViewById(R.id.filterFrame);
        mainLL = (LinearLayout) view.findViewById(R.id.mainLL);

        // set colors
        trackButton.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
        mixtapeButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));
        djsButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));

        // Builds the tracks rows and the side index, then the search rows. The view has not been
        // laid out yet, so sideIndex reports height 0. updateTrackList then falls back to a step
        // of 1 and adds every letter.
        SetTracksList(false, getActivity());
        SetFilterData(getActivity());

        // Initial state: the search frame and cancel button are hidden, and only the track edit
        // controls are shown.
        filterFrame.setVisibility(View.GONE);
        mainLL.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        track_editLL.setVisibility(View.VISIBLE);
        mixtape_editLL.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancelButton:

                // Clearing the text makes onTextChanged see an empty string, which hides the
                // search frame and shows the main layout again.
                filterEditText.setText("");

                break;
            case R.id.backText:
                ((MainFragmentActivity) getActivity()).popFragments();
                break;

            case R.id.mixtapeButton:

                // The list is rebuilt below with showdelete false, so the button is reset to
                // "Edit" to match.
                edit_mixtapeButton.setText("Edit");   // change edit button
                trackList.setVisibility(View.GONE);
                mixtapeList.setVisibility(View.VISIBLE);
                djsList.setVisibility(View.GONE);

                track_editLL.setVisibility(View.GONE);
                mixtape_editLL.setVisibility(View.VISIBLE);

                // change colors
                trackButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));
                mixtapeButton.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                djsButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));

                // Rebuilding the mixtape rows also rebuilds alphabet and the side index, so the
                // letters now belong to this tab.
                setMixtape(getActivity(), false);

                break;
            case R.id.trackButton:

                edit_trackButton.setText("Edit");
                trackList.setVisibility(View.VISIBLE);
                mixtapeList.setVisibility(View.GONE);
                djsList.setVisibility(View.GONE);

                // show edit layout
                track_editLL.setVisibility(View.VISIBLE);
                mixtape_editLL.setVisibility(View.GONE);

                // set colors
                trackButton.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                mixtapeButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));
                djsButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));

                SetTracksList(false, getActivity());

                break;
            case R.id.djsButton:

                // The DJs tab has no edit mode, so both edit frames are hidden and only the list
                // and letters are rebuilt.
                trackList.setVisibility(View.GONE);
                mixtapeList.setVisibility(View.GONE);
                djsList.setVisibility(View.VISIBLE);

                track_editLL.setVisibility(View.GONE);
                mixtape_editLL.setVisibility(View.GONE);

                trackButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));
                mixtapeButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));
                djsButton.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));

                setDJS(getActivity());
                break;

            case R.id.ShuffleButton:

                // Shuffle queues every downloaded track in the order the database returns them and
                // starts at index 0. With no downloads the tap does nothing.
                List<DownloadedTracksBean> tempshufflelist = db.GetDownloadedTracks();
                if (tempshufflelist.size() > 0) {

                    // These globals tell the player that the queue holds local files. The queue is
                    // emptied before refilling, so earlier entries never remain.
                    Global.showallmixtape = false;
                    Global.IsDownlodedTracks = true;
                    Global.trackArrayList.clear();

                    for (int i = 0; i < tempshufflelist.size(); i++) {
                        // Each file path is NEWFOLDERPATH + "/" + track name + ".mp3", the same
                        // rule that every play branch in onItemClick uses.
                        Global.trackArrayList.add(new TrackBean(tempshufflelist.get(i).getTrackname(),
                                Global.NEWFOLDERPATH + "/" + tempshufflelist.get(i).getTrackname() + ".mp3",
                                tempshufflelist.get(i).getAlbumimage(), tempshufflelist.get(i).getDjs(), tempshufflelist.get(i).getAlbumname(),
                                tempshufflelist.get(i).getMixtapeurl()));  // set values here
                    }

                    // The stored "trackposition" and the index passed to PrepareMediaPlayer must
                    // always be the same value.
                    Preferences.setPreference_int(getActivity(), "trackposition", 0);

                    MusicPlayerService musicPlayerService = new MusicPlayerService();
                    musicPlayerService.PrepareMediaPlayer(0, false, Global.IsDownlodedTracks);

                    // MusicPlayer opens only after the player has been prepared, with
                    // "showdownloadbutton" set to true.
                    Intent intent = new Intent(getActivity(), MusicPlayer.class);
                    intent.putExtra("showdownloadbutton", true);
                    startActivity(intent);
                }

                break;
            case R.id.edit_trackButton:

                // The button text doubles as the mode flag, compared ignoring case. "Edit"
                // switches to "Done" and rebuilds with delete controls; any other text switches
                // back.
                Button b = (Button) v;
                if (b.getText().toString().equalsIgnoreCase("Edit")) {
                    edit_trackButton.setText("Done");
                    SetTracksList(true, getActivity());
                } else {
                    edit_trackButton.setText("Edit");
                    SetTracksList(false, getActivity());

                }

                break;
            case R.id.edit_mixtapeButton:

                // Same toggle as for tracks, but it rebuilds the mixtape list.
                Button b1 = (Button) v;
                if (b1.getText().toString().equalsIgnoreCase("Edit")) {
                    edit_mixtapeButton.setText("Done");
                    setMixtape(getActivity(), true);
                } else {
                    edit_mixtapeButton.setText("Edit");
                    setMixtape(getActivity(), false);

                }

                break;

            default:
                break;
        }

    }

    /**
     * The parent's id picks which list was tapped; any other parent is taken to be the search
     * list. Taps on header rows start nothing. Every list is disabled for 1000 ms after a tap, so
     * a second tap within that second is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        if (parent.getId() == R.id.mydownloadtrackList) {
            // Positions index sectracklist directly, because that same list object backs the track
            // adapter.
            if (!sectracklist.get(position).isSection()) {

                trackList.setEnabled(false);
                new Handler().postDelayed(new Runnable() { // to prevent double click
                    public void run() {
                        trackList.setEnabled(true);
                    }
                }, 1000);

                Global.showallmixtape = false;
                Global.IsDownlodedTracks = true;
                Global.trackArrayList.clear();
                // Counts the header rows above the tap to turn a list position into a queue index,
                // since the queue skips headers. Example: [A header, a1, a2, B header, b1];
                // tapping b1 at position 4 finds headers at 0 and 3, giving index 2, which is b1's
                // place in [a1, a2, b1].
                int headersAbove = 0;

                // All non-header rows are queued in display order, which is the case-insensitive
                // album-name sort from SetTracksList, so playback can continue past the tapped
                // track.
                for (int i = 0; i < sectracklist.size(); i++) {
                    if (!sectracklist.get(i).isSection()) {
                        Global.trackArrayList.add(new TrackBean(sectracklist.get(i).getTracktitle(),
                                Global.NEWFOLDERPATH + "/" + sectracklist.get(i).getTracktitle() + ".mp3",
                                sectracklist.get(i).getMixtapethumburl(), sectracklist.get(i).getDjs(),
                                sectracklist.get(i).getMixtapetitle(), sectracklist.get(i).getMixtapeurl()));  // set values here
                    }
                }

                for (int i = 0; i < position; i++) {
                    if (sectracklist.get(i).isSection()) {
                        headersAbove = headersAbove + 1;
                    }
                }

                Preferences.setPreference_int(getActivity(), "trackposition", position - headersAbove);

                MusicPlayerService musicPlayerService = new MusicPlayerService();
                musicPlayerService.PrepareMediaPlayer(position - headersAbove, false, Global.IsDownlodedTracks);

                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("showdownloadbutton", true);
                startActivity(intent);
            }
        } else if (parent.getId() == R.id.mixtapeList) {
            // A row here stands for an album name. The database is read again because
            // secmixtapelist holds only one track per album.
            if (!secmixtapelist.get(position).isSection()) {

                mixtapeList.setEnabled(false);
                new Handler().postDelayed(new Runnable() { // to prevent double click
                    public void run() {
                        mixtapeList.setEnabled(true);
                    }
                }, 1000);

                Global.showallmixtape = false;
                Global.IsDownlodedTracks = true;
                Global.trackArrayList.clear();

                List<DownloadedTracksBean> tempmixtapelist = db.GetDownloadedTracks();

                for (int i = 0; i < tempmixtapelist.size(); i++) {
                    // Album names are matched ignoring case. The matching tracks are queued in
                    // database order and playback starts at the first.
                    if (tempmixtapelist.get(i).getAlbumname().
                            equalsIgnoreCase(secmixtapelist.get(position).getMixtapetitle())) {
                        Global.trackArrayList.add(new TrackBean(tempmixtapelist.get(i).getTrackname(),
                                Global.NEWFOLDERPATH + "/" + tempmixtapelist.get(i).getTrackname() + ".mp3",
                                tempmixtapelist.get(i).getAlbumimage(), tempmixtapelist.get(i).getDjs(),
                                tempmixtapelist.get(i).getAlbumname(), tempmixtapelist.get(i).getMixtapeurl()));  // set values here
                    }
                }

                Preferences.setPreference_int(getActivity(), "trackposition", 0);

                MusicPlayerService musicPlayerService = new MusicPlayerService();
                musicPlayerService.PrepareMediaPlayer(0, false, Global.IsDownlodedTracks);

                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("showdownloadbutton", true);
                startActivity(intent);
            }
        } else if (parent.getId() == R.id.djsList) {
            // setDJS copies a DJ's name into each header row as well, so this isSection check is
            // what stops a header tap from queuing that DJ.
            if (!secdjslist.get(position).isSection()) {

                djsList.setEnabled(false);
                new Handler().postDelayed(new Runnable() { // to prevent double click
                    public void run() {
                        djsList.setEnabled(true);
                    }
                }, 1000);

                Global.showallmixtape = false;
                Global.IsDownlodedTracks = true;
                Global.trackArrayList.clear();

                List<DownloadedTracksBean> tempdjslist = db.GetDownloadedTracks();

                for (int i = 0; i < tempdjslist.size(); i++) {
                    // The name is matched against each DJ of the comma-separated field, as setDJS
                    // split it, so a DJ name that is part of another DJ's name selects only its own.
                    if (Arrays.asList(tempdjslist.get(i).getDjs().split(",")).contains(secdjslist.get(position).getDjsname())) {
                        Global.trackArrayList.add(new TrackBean(tempdjslist.get(i).getTrackname(),
                                Global.NEWFOLDERPATH + "/" + tempdjslist.get(i).getTrackname() + ".mp3",
                                tempdjslist.get(i).getAlbumimage(), tempdjslist.get(i).getDjs(),
                                tempdjslist.get(i).getAlbumname(), tempdjslist.get(i).getMixtapeurl()));  // set values here
                    }
                }

                Preferences.setPreference_int(getActivity(), "trackposition", 0);

                MusicPlayerService musicPlayerService = new MusicPlayerService();
                musicPlayerService.PrepareMediaPlayer(0, false, Global.IsDownlodedTracks);

                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("showdownloadbutton", true);
                startActivity(intent);
            }
        } else {    // filter list

            // A header row names no track, mixtape or DJ, so tapping it starts nothing.
            if (Global.Filtered.get(position).isSection()) {
                return;
            }

            filterList.setEnabled(false);
            new Handler().postDelayed(new Runnable() { // to prevent double click
                public void run() {
                    filterList.setEnabled(true);
                }
            }, 1000);

            Global.showallmixtape = false;
            Global.IsDownlodedTracks = true;
            Global.trackArrayList.clear();
            // The type of the tapped row decides what is queued. Tracks play from the tapped one,
            // while dalratia and DJs start from index 0.
            if (Global.Filtered.get(position).getType().equalsIgnoreCase("tracks")) {   // tracks

                // create track list for play
                for (int i = 0; i < Global.Filtered.size(); i++) {
                    if (!Global.Filtered.get(i).isSection() &&
                            Global.Filtered.get(i).getType().equalsIgnoreCase("tracks")) {
                        Global.trackArrayList.add(new TrackBean(Global.Filtered.get(i).getTrackname(),
                                Global.NEWFOLDERPATH + "/" + Global.Filtered.get(i).getTrackname() + ".mp3",
                                Global.Filtered.get(i).getMixtapeimage(), Global.Filtered.get(i).getDjsname(),
                                Global.Filtered.get(i).getMixtapename(), Global.Filtered.get(i).getMixtapeurl()));  // set values here
                    }

                }

                // position - 1 takes away the single Tracks header, which leads the list whenever
                // any track is in it. Example: [Tracks header, t1, t2]; tapping t2 at 2 gives
                // queue index 1.
                Preferences.setPreference_int(getActivity(), "trackposition", position - 1);

                MusicPlayerService musicPlayerService = new MusicPlayerService();
                musicPlayerService.PrepareMediaPlayer(position - 1, false, Global.IsDownlodedTracks);

                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("showdownloadbutton", true);
                startActivity(intent);

            } else if (Global.Filtered.get(position).getType().equalsIgnoreCase("dalratia")) {  // click on dalratia

                Global.showallmixtape = false;
                Global.IsDownlodedTracks = true;
                Global.trackArrayList.clear();

                // The tracks block holds every track of a matching mixtape, so the mixtape's tracks
                // are queued from that block, and not its own row, which repeats one of them.
                for (int i = 0; i < Global.Filtered.size(); i++) {
                    if (!Global.Filtered.get(i).isSection() && Global.Filtered.get(i).getType().equalsIgnoreCase("tracks") &&
                            Global.Filtered.get(i).getMixtapename().
                            equalsIgnoreCase(Global.Filtered.get(position).getMixtapename())) {
                        Global.trackArrayList.add(new TrackBean(Global.Filtered.get(i).getTrackname(),
                                Global.NEWFOLDERPATH + "/" + Global.Filtered.get(i).getTrackname() + ".mp3",
                                Global.Filtered.get(i).getMixtapeimage(), Global.Filtered.get(i).getDjsname(),
                                Global.Filtered.get(i).getMixtapename(), Global.Filtered.get(i).getMixtapeurl()));  // set values here
                    }
                }

                // Playback of the album's tracks starts at the first of them in the filtered
                // order.
                Preferences.setPreference_int(getActivity(), "trackposition", 0);

                MusicPlayerService musicPlayerService = new MusicPlayerService();
                musicPlayerService.PrepareMediaPlayer(0, false, Global.IsDownlodedTracks);

                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("showdownloadbutton", true);
                startActivity(intent);

            } else {  // click on dj's

                // DJ rows in the search list hold only a name and a count, so the tracks are
                // looked up in the database again.
                List<DownloadedTracksBean> tempdjslist = db.GetDownloadedTracks();

                Global.showallmixtape = false;
                Global.IsDownlodedTracks = true;
                Global.trackArrayList.clear();


                for (int i = 0; i < tempdjslist.size(); i++) {
                    // DJ rows are matched against each DJ of the field, as in the DJs tab.
                    if (Arrays.asList(tempdjslist.get(i).getDjs().split(",")).contains(Global.Filtered.get(position).getDjsname())) {
                        Global.trackArrayList.add(new TrackBean(tempdjslist.get(i).getTrackname(),
                                Global.NEWFOLDERPATH + "/" + tempdjslist.get(i).getTrackname() + ".mp3",
                                tempdjslist.get(i).getAlbumimage(), tempdjslist.get(i).getDjs(),
                                tempdjslist.get(i).getAlbumname(), tempdjslist.get(i).getMixtapeurl()));  // set values here
                    }
                }

                // The DJ's tracks play in database order from index 0.
                Preferences.setPreference_int(getActivity(), "trackposition", 0);

                MusicPlayerService musicPlayerService = new MusicPlayerService();
                musicPlayerService.PrepareMediaPlayer(0, false, Global.IsDownlodedTracks);
                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("showdownloadbutton", true);
                startActivity(intent);
            }

        }
    }

    /**
     * Rebuilds the tracks tab. Tracks are sorted by album name ignoring case and grouped by the
     * first character of the album name, although each row shows a track. A header goes in at each
     * new letter, then the adapter is bound with showdelete and the side index is redrawn.
     */
    public static void SetTracksList(boolean showdelete, Context context) {

        // alphabet and rows are shared with the other tabs, so both are cleared along with this
        // tab's lists before rebuilding.
        alltracklist.clear();  // for tracks
        sectracklist.clear(); // for section

        alphabet.clear();
        rows.clear();

        List<DownloadedTracksBean> temptracklist = db.GetDownloadedTracks();

        // Sorting makes each letter's tracks one contiguous run, which the single pass below
        // relies on. Collections.sort is stable, so tracks with equal album names keep their
        // database order.
        Collections.sort(temptracklist, new Comparator<DownloadedTracksBean>() {
            public int compare(DownloadedTracksBean obj1, DownloadedTracksBean obj2) {

                return obj1.getAlbumname().compareToIgnoreCase(obj2.getAlbumname());
            }
        });

        String previousLetter = null;

        // Any single digit becomes the section "#", so all names starting with a digit share one
        // section.
        Pattern numberPattern = Pattern.compile("[0-9]");

        int start = 0;

        for (int i = 0; i < temptracklist.size(); i++) {

            // The first character of the album name decides the section.
            String firstLetter = temptracklist.get(i).getAlbumname().substring(0, 1);

            // Group numbers together in the scroller
            if (numberPattern.matcher(firstLetter).matches()) {
                firstLetter = "#";
            }

            // If we've changed to a new letter, add the previous letter to the alphabet scroller
            if (previousLetter != null && !firstLetter.equalsIgnoreCase(previousLetter)) {
                // rows holds a Section per letter and an Item per row, so end and start are list
                // positions.
                int end = rows.size() - 1;


                String tmpLetter = previousLetter.toUpperCase(Locale.UK);

                // Create a new array that will hold the letter and start-end indexes into our list
                Object[] tmpIndexItem = new Object[3];
                tmpIndexItem[0] = tmpLetter;
                tmpIndexItem[1] = start;
                tmpIndexItem[2] = end;

                // Add the new array to our alphabet
                alphabet.add(tmpIndexItem);

                // The next section starts right after the one just closed, at the new header's
                // position. Example: rows [Section A at 0, Item 1, Item 2]; on reaching B, end is
                // 2, alphabet gains {"A", 0, 2}, start becomes 3, and B's header goes in at 3.
                start = end + 1;
            }

            // Check if we need to add a header row
            if (!firstLetter.equalsIgnoreCase(previousLetter)) {
                rows.add(new AlphabetListAdapter.Section(firstLetter));
                // A header bean carries the letter in its seventh field and true as its section
                // flag. Track beans put the track id sixth and "" seventh.
                sectracklist.add(new DowTracksBean("", "", "", "", "", "", firstLetter, true));
                // start equals the header's position in rows, and rows has the same order and
                // length as sectracklist, so this is the position that setSelection scrolls to.
                sections.put(firstLetter.toUpperCase(Locale.UK), start);
            }

            // Add the track to the list
            rows.add(new AlphabetListAdapter.Item(temptracklist.get(i).getTrackname()));
            sectracklist.add(new DowTracksBean(temptracklist.get(i).getDjs(), temptracklist.get(i).getAlbumimage(),
                    temptracklist.get(i).getAlbumname(), temptracklist.get(i).getMixtapeurl(), temptracklist.get(i).getTrackname(),
                    temptracklist.get(i).getTrackid(), "", false));

            previousLetter = firstLetter;
        }

        // previousLetter stays null only when there are no downloads. alphabet is then empty and
        // updateTrackList returns without drawing letters.
        if (previousLetter != null) {
            // Save the last letter
            Object[] tmpIndexItem = new Object[3];
            tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
            tmpIndexItem[1] = start;
            tmpIndexItem[2] = rows.size() - 1;
            alphabet.add(tmpIndexItem);
        }

        // The adapter is given sectracklist itself, so the positions in onItemClick line up with
        // what is shown.
        trackadapter = new DowTrackAdapter(context, sectracklist, showdelete);
        trackList.setAdapter(trackadapter);
        updateTrackList(context);
    }

    /**
     * Redraws the side letter column from alphabet, thinning the letters to fit, and installs a
     * touch listener that scrolls the tracks list.
     */
    public static void updateTrackList(Context context) {
        sideIndex.removeAllViews();
        indexListSize = alphabet.size();

        if (indexListSize < 1) {
            return;
        }

        // Allows about 20 pixels per letter. Example: height 400 and 26 letters give a limit of
        // 20. Halving 26 gives 13, so delta = 26 / 13 = 2 and i runs 1, 3, ..., 25, showing 13
        // letters.
        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
        int tmpIndexListSize = indexListSize;
        // If the height is under 20 pixels the limit is 0 and halving ends at 0, so the else
        // branch keeps a step of 1.
        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }
        double delta;
        if (tmpIndexListSize > 0) {
            // The division is done in ints before widening to double, so delta is always a whole
            // number.
            delta = indexListSize / tmpIndexListSize;
        } else {
            delta = 1;
        }

        TextView tmpTV;
        // i counts from 1, so alphabet is indexed with i - 1. A step of 2 therefore shows the
        // first, third, fifth letter and so on.
        for (double i = 1; i <= indexListSize; i = i + delta) {
            Object[] tmpIndexItem = alphabet.get((int) i - 1);
            String tmpLetter = tmpIndexItem[0].toString();

            tmpTV = new TextView(context);
            tmpTV.setText(tmpLetter);
            tmpTV.setTextColor(context.getResources().getColor(R.color.blue));
            tmpTV.setTypeface(null, Typeface.BOLD);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            // A weight of 1.0 makes the shown letters share the column height equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            tmpTV.setLayoutParams(params);
            sideIndex.addView(tmpTV);
        }

        sideIndexHeight = sideIndex.getHeight();

        // Every touch event, down or move, stores its Y and scrolls, so dragging along the column
        // scrolls continuously. Returning true keeps the events for this view.
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                sideIndexY = event.getY();
                displayTrackListItem();

                return true;
            }
        };

        sideIndex.setOnTouchListener(gestureListener);
    }

    /**
     * Maps the last touch height to an alphabet entry by dividing the column evenly among all
     * indexListSize entries, shown or not. Example: height 520 and 26 entries give 20 pixels each;
     * a touch at y 130 maps to entry 6, the seventh letter.
     */
    public static void displayTrackListItem() {

        sideIndexHeight = sideIndex.getHeight();
        // compute number of pixels for every side index item
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        // compute the item index for given event position belongs to
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        // An exception, such as a negative index from a touch above the column or a letter missing
        // from sections, is caught and the touch ignored.
        try {
            if (itemPosition < alphabet.size()) {
                Object[] indexItem = alphabet.get(itemPosition);
                // The letter in the entry, not its stored start, is looked up in sections to find
                // the position to scroll to.
                int subitemPosition = sections.get(indexItem[0]);

                trackList.setSelection(subitemPosition);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the mixtape tab with one row per distinct album name, grouped by first letter with
     * headers and side index as in SetTracksList, then binds the adapter with showdelete.
     */
    public static void setMixtape(Context context, boolean showdelete) {

        allmixtapelist.clear();  // for dalratia
        secmixtapelist.clear(); // for section

        alphabet.clear();
        rows.clear();

        ArrayList<DownloadedTracksBean> temptracklist = db.GetDownloadedTracks();

        // The TreeSet's comparator makes album name the only identity. addAll keeps the first
        // track met for each name and drops the rest, and names that differ only in case stay
        // separate.
        SortedSet<DownloadedTracksBean> distinctMixtapes = new TreeSet<DownloadedTracksBean>(new Comparator<DownloadedTracksBean>() {
                                                                                        @Override
                                                                                        public int compare(DownloadedTracksBean lhs, DownloadedTracksBean rhs) {
                                                                                            return lhs.getAlbumname().compareTo(rhs.getAlbumname());
                                                                                        }
                                                                                    }
        );
        // Iteration order is the comparator's case-sensitive order. This loop does not sort again.
        distinctMixtapes.addAll(temptracklist);


        Iterator<DownloadedTracksBean> iter = distinctMixtapes.iterator();
        while (iter.hasNext()) {
            DownloadedTracksBean p = iter.next();
            // Each representative track becomes the mixtape row, carrying its DJs, image and URL.
            allmixtapelist.add(new DowTracksBean(p.getDjs(), p.getAlbumimage(), p.getAlbumname(),
                    p.getMixtapeurl(), p.getTrackname(), p.getTrackid(), "", false));
        }

        String previousLetter = null;
        Pattern numberPattern = Pattern.compile("[0-9]");
        int start = 0;

        for (int i = 0; i < allmixtapelist.size(); i++) {

            // The first character of the album title picks the section, with digits grouped under
            // "#" as in the tracks tab.
            String firstLetter = allmixtapelist.get(i).getMixtapetitle().substring(0, 1);

            // Group numbers together in the scroller
            if (numberPattern.matcher(firstLetter).matches()) {
                firstLetter = "#";
            }

            // If we've changed to a new letter, add the previous letter to the alphabet scroller
            if (previousLetter != null && !firstLetter.equalsIgnoreCase(previousLetter)) {
                // end and start are positions in rows, which tracks secmixtapelist one to one.
                int end = rows.size() - 1;


                String tmpLetter = previousLetter.toUpperCase(Locale.UK);

                // Create a new array that will hold the letter and start-end indexes into our list
                Object[] tmpIndexItem = new Object[3];
                tmpIndexItem[0] = tmpLetter;
                tmpIndexItem[1] = start;
                tmpIndexItem[2] = end;

                // Add the new array to our alphabet
                alphabet.add(tmpIndexItem);

                start = end + 1;
            }

            // Check if we need to add a header row
            if (!firstLetter.equalsIgnoreCase(previousLetter)) {
                rows.add(new AlphabetListAdapter.Section(firstLetter));
                secmixtapelist.add(new DowTracksBean("", "", "", "", "", "", firstLetter, true));
                sections.put(firstLetter.toUpperCase(Locale.UK), start);
            }

            // Add the mixtape to the list
            rows.add(new AlphabetListAdapter.Item(allmixtapelist.get(i).getMixtapetitle()));
            secmixtapelist.add(new DowTracksBean(allmixtapelist.get(i).getDjs(), allmixtapelist.get(i).getMixtapethumburl(), allmixtapelist.get(i).getMixtapetitle(),
                    allmixtapelist.get(i).getMixtapeurl(), allmixtapelist.get(i).getTracktitle(), allmixtapelist.get(i).getTrackurl(), "", false));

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
        // secmixtapelist itself backs the adapter, so onItemClick reads the tapped album from it
        // by position.
        mixtapeadapter = new DowMixtapeAdapter(context, secmixtapelist, showdelete);
        mixtapeList.setAdapter(mixtapeadapter);
        updateMixtapeList(context);
    }

    /**
     * Same thinning and touch setup as updateTrackList, but touches scroll the mixtape list.
     */
    public static void updateMixtapeList(Context context) {
        sideIndex.removeAllViews();
        indexListSize = alphabet.size();

        if (indexListSize < 1) {
            return;
        }

        // Same 20-pixel allowance per letter. Before layout the height is 0, which gives a step of
        // 1.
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
            tmpTV.setTextColor(context.getResources().getColor(R.color.blue));
            tmpTV.setTypeface(null, Typeface.BOLD);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            tmpTV.setLayoutParams(params);
            sideIndex.addView(tmpTV);
        }

        sideIndexHeight = sideIndex.getHeight();

        // Each touch stores its Y and calls displayMixtapeListItem.
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                sideIndexY = event.getY();
                displayMixtapeListItem();

                return true;
            }
        };

        sideIndex.setOnTouchListener(gestureListener);
    }

    /**
     * Same height-to-entry mapping as displayTrackListItem, applied to mixtapeList. Any exception
     * from the lookup leaves the list where it is.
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
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the DJs tab. Every track's comma-separated DJ field is split, each piece is counted
     * as a name, and one row per distinct name is listed with its track count, sorted ignoring
     * case and grouped by letter.
     */
    public void setDJS(Context context) {

        alldjslist.clear();  // for dj's
        secdjslist.clear(); // for section

        alphabet.clear();
        rows.clear();

        List<DownloadedTracksBean> tempdjslist = db.GetDownloadedTracks();

        ArrayList<String> alldjs = new ArrayList<String>();
        for (int i = 0; i < tempdjslist.size(); i++) {
            String str = tempdjslist.get(i).getDjs();
            // Pieces are not trimmed, so "A, B" yields "A" and " B" as separate names.
            String djNames[] = str.split(",");
            // djNames is empty only when the field is nothing but commas, because split drops
            // trailing empty strings. Such a field is then counted whole as one name.
            if (djNames.length > 0) {
                for (String dj : djNames) {
                    // An empty piece (an empty field, or two commas in a row) names no DJ.
                    if (dj.length() > 0) {
                        alldjs.add(dj);
                    }
                }
            } else {
                alldjs.add(tempdjslist.get(i).getDjs());
            }
        }

        // count the tracks of a dj
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (String dj : alldjs) {
            Integer count = map.get(dj);
            map.put(dj, (count == null) ? 1 : count + 1);
        }

        Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> pairs = it.next();
            // HashMap order is undefined, so the sort below alone decides display order. The count
            // is stored as a string.
            alldjslist.add(new DowDjsBean(pairs.getKey(), pairs.getValue().toString(), "", false));
        }

        Collections.sort(alldjslist, new Comparator<DowDjsBean>() {
            public int compare(DowDjsBean obj1, DowDjsBean obj2) {

                return obj1.getDjsname().compareToIgnoreCase(obj2.getDjsname());
            }
        });

        String previousLetter = null;

        Pattern numberPattern = Pattern.compile("[0-9]");

        int start = 0;

        for (int i = 0; i < alldjslist.size(); i++) {

            // Empty pieces were dropped above and an all-comma field is not empty, so every name
            // has at least one character here.
            String firstLetter = alldjslist.get(i).getDjsname().substring(0, 1);

            // Group numbers together in the scroller
            if (numberPattern.matcher(firstLetter).matches()) {
                firstLetter = "#";
            }

            // If we've changed to a new letter, add the previous letter to the alphabet scroller
            if (previousLetter != null && !firstLetter.equalsIgnoreCase(previousLetter)) {
                int end = rows.size() - 1;


                String tmpLetter = previousLetter.toUpperCase(Locale.UK);

                // Create a new array that will hold the letter and start-end indexes into our list
                Object[] tmpIndexItem = new Object[3];
                tmpIndexItem[0] = tmpLetter;
                tmpIndexItem[1] = start;
                tmpIndexItem[2] = end;

                // Add the new array to our alphabet
                alphabet.add(tmpIndexItem);

                start = end + 1;
            }

            // Check if we need to add a header row
            if (!firstLetter.equalsIgnoreCase(previousLetter)) {
                rows.add(new AlphabetListAdapter.Section(firstLetter));
                // The header row copies the first DJ's name and count but is flagged as a section,
                // so onItemClick ignores taps on it.
                secdjslist.add(new DowDjsBean(alldjslist.get(i).getDjsname(), alldjslist.get(i).getCount(), firstLetter, true));
                sections.put(firstLetter.toUpperCase(Locale.UK), start);
            }

            // Add the dj to the list
            rows.add(new AlphabetListAdapter.Item(alldjslist.get(i).getDjsname()));
            secdjslist.add(new DowDjsBean(alldjslist.get(i).getDjsname(), alldjslist.get(i).getCount(), "", false));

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

        // The DJ adapter takes no delete flag, since this tab has no edit mode.
        djsadapter = new DowDjsAdapter(context, secdjslist);
        djsList.setAdapter(djsadapter);
        updateDJSList(context);
    }

    /**
     * Same letter thinning as updateTrackList; touches scroll the DJ list.
     */
    public static void updateDJSList(Context context) {
        sideIndex.removeAllViews();
        indexListSize = alphabet.size();

        if (indexListSize < 1) {
            return;
        }

        // Same 20-pixel allowance per letter, with a step of 1 when the column has no height.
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
            tmpTV.setTextColor(context.getResources().getColor(R.color.blue));
            tmpTV.setTypeface(null, Typeface.BOLD);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            tmpTV.setLayoutParams(params);
            sideIndex.addView(tmpTV);
        }

        sideIndexHeight = sideIndex.getHeight();

        // Each touch stores its Y and calls displayDJSListItem.
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                sideIndexY = event.getY();
                displayDJSListItem();

                return true;
            }
        };

        sideIndex.setOnTouchListener(gestureListener);
    }

    /**
     * Same height-to-entry mapping as the other display methods, applied to djsList. Exceptions
     * from the lookup are swallowed.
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
        } catch (Exception e) {

        }
    }

    /**
     * The filter data has up to three blocks, each with a header row carrying its count: tracks in
     * database order, dalratia from the deduplicated set, then DJs in HashMap order. An empty
     * block gets no header.
     */
    public void SetFilterData(Context context) {

        // Cleared first so that repeated calls rebuild the list and do not append to it.
        filterarraylist.clear();

        // for tracks
        List<DownloadedTracksBean> alltracks = db.GetDownloadedTracks();
        if (alltracks.size() > 0) {
            // The header's label and count sit in the ninth and tenth fields. Each track row is
            // typed "tracks" in its eighth field, which onItemClick branches on.
            filterarraylist.add(new FilterListBean("", "", "", "", "", "", "", "", "Tracks", String.valueOf(alltracks.size()), true));
            for (int i = 0; i < alltracks.size(); i++) {
                // Track rows keep database order, the same order the track branch of onItemClick
                // queues them in.
                filterarraylist.add(new FilterListBean(alltracks.get(i).getAlbumname(), alltracks.get(i).getAlbumimage(),
                        alltracks.get(i).getMixtapeurl(), alltracks.get(i).getTrackname(), alltracks.get(i).getTrackid(),
                        alltracks.get(i).getDjs(), "", "tracks", "", "", false));
            }
        }

        // for dalratia
        SortedSet<DownloadedTracksBean> distinctMixtapes = new TreeSet<DownloadedTracksBean>(new Comparator<DownloadedTracksBean>() {
                                                                                        @Override
                                                                                        public int compare(DownloadedTracksBean lhs, DownloadedTracksBean rhs) {
                                                                                            return lhs.getAlbumname().compareTo(rhs.getAlbumname());
                                                                                        }
                                                                                    }
        );
        // The Dalratia count is the number of distinct album names, compared case-sensitively, not
        // the number of tracks.
        distinctMixtapes.addAll(alltracks);
        if (distinctMixtapes.size() > 0) {
            filterarraylist.add(new FilterListBean("", "", "", "", "", "", "", "", "Dalratia", String.valueOf(distinctMixtapes.size()), true));
        }

        // An empty set skips this loop, so no Dalratia rows appear without their header.
        Iterator<DownloadedTracksBean> iter = distinctMixtapes.iterator();
        while (iter.hasNext()) {
            DownloadedTracksBean p = iter.next();
            filterarraylist.add(new FilterListBean(p.getAlbumname(), p.getAlbumimage(),
                    p.getMixtapeurl(), p.getTrackname(), p.getTrackid(),
                    p.getDjs(), "", "dalratia", "", "", false));
        }

        // for dj's
        List<DownloadedTracksBean> tempdjslist = db.GetDownloadedTracks();

        ArrayList<String> alldjs = new ArrayList<String>();
        for (int i = 0; i < tempdjslist.size(); i++) {
            String str = tempdjslist.get(i).getDjs();
            // Empty pieces are kept here, unlike in setDJS, so a field such as "A,,B" also counts
            // an empty name.
            String djNames[] = str.split(",");
            if (djNames.length > 0) {
                for (String dj : djNames) {
                    alldjs.add(dj);
                }
            } else {
                alldjs.add(tempdjslist.get(i).getDjs());
            }
        }

        // count the tracks of a dj
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (String dj : alldjs) {
            Integer count = map.get(dj);
            map.put(dj, (count == null) ? 1 : count + 1);
        }
        // The DJS header shows the number of distinct names. Its rows follow HashMap iteration
        // order, with no sort.
        if (map.size() > 0) {

            filterarraylist.add(new FilterListBean("", "", "", "", "", "", "", "", "DJS", String.valueOf(map.size()), true));

            Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> pairs = it.next();
                // DJ rows carry the name sixth and the count seventh, typed "djs". Any type other
                // than "tracks" or "dalratia" reaches the DJ branch of onItemClick.
                filterarraylist.add(new FilterListBean("", "", "", "", "",
                        pairs.getKey(), pairs.getValue().toString(), "djs", "", "", false));
            }
        }

        // The adapter's filter narrows this list as the user types, and onItemClick reads the
        // result from Global.Filtered.
        filteradapter = new DowFilterAdapter(context, filterarraylist);
        filterList.setAdapter(filteradapter);
    }

    /**
     * Only onTextChanged does any work; TextWatcher requires this method and afterTextChanged as
     * well.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text re-runs the filter on the whole string and swaps the main layout for
        // the search frame. Empty text, including after cancel, swaps them back.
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
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the analytics session started in Init and destroys the interstitial created there.
        FlurryAgent.onEndSession(getActivity());
        mFlurryAdInterstitial.destroy();
    }

    // FlurryAdInterstitialListener add listener

    FlurryAdInterstitialListener interstitialAdListener = new FlurryAdInterstitialListener() {

        @Override
        public void onRendered(FlurryAdInterstitial arg0) {

        }

        @Override
        public void onVideoCompleted(FlurryAdInterstitial arg0) {

        }

        @Override
        public void onError(FlurryAdInterstitial arg0, FlurryAdErrorType arg1, int arg2) {
            // On a failed fetch the ad is destroyed and the counter is not reset, so it stays
            // above 4 and the next opening fetches again.
            mFlurryAdInterstitial.destroy();
        }

        @Override
        public void onFetched(FlurryAdInterstitial arg0) {
            // A successful fetch resets the counter and shows the ad at once, so the next five
            // openings skip the fetch.
            Preferences.setPreference_int(getActivity(), "showAdInNewDown", 0);
            mFlurryAdInterstitial.displayAd();
        }

        @Override
        public void onDisplay(FlurryAdInterstitial arg0) {

        }

        @Override
        public void onClose(FlurryAdInterstitial arg0) {

        }

        @Override
        public void onClicked(FlurryAdInterstitial arg0) {

        }

        @Override
        public void onAppExit(FlurryAdInterstitial arg0) {

        }
    };
}

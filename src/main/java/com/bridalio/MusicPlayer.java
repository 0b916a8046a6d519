/*
 * Activity screen that shows the track at currentSongIndex in Global.trackArrayList, drives
 * playback through MusicPlayerService, and keeps favorites in Parse with a TempDB copy. Views, the
 * shuffle, loop and repeat flags, loopindex and currentSongIndex are static, so they are shared
 * across instances and outlive any single one. onCreate runs Init before onResume reads db and the
 * static views. The saved "trackposition" preference seeds the index. Previous, next and
 * ShuffleloopLogic then move it. onStart requests a Flurry banner and keeps an AdMob view hidden,
 * showing it only when the Flurry fetch fails.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.ShuffleTrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.database.Bean.FavoriteTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.DeleteCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every button and frame on the screen reports to this one onClick, and the song seek bar reports
 * to the seek callbacks below.
 */
public class MusicPlayer extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Init reassigns these static views on each creation, so they point at the views of the most
	 * recently created screen.
	 */
	public static TextView currenttimeText, remainTimeText, tracknameText,
			djnameText, albumnameText;
	public static ImageButton previousButton, playButton, nextButton,
			favImageButton;
	public static ProgressBar progressBar;
	private LinearLayout playerfunLL;

	private TextView backText;
	public static SeekBar songSeek;
	private ImageButton addtoplaylistImageButton, downloadImageButton;
	private ProgressDialog mProgressDialog;
	public static ImageView coverImage, shuffleImage;
	private ImageView loopImage;
	/**
	 * Index of the current track; previous and next keep it within 0 to size-1 of
	 * Global.trackArrayList, while ShuffleloopLogic uses it against the shuffled list when shuffle
	 * is on.
	 */
	public static int currentSongIndex = 0;
	public TempDB db;
	private MusicPlayerService musicPlayerService;
	public static ImageView nowplaylistImage;
	private Button allmixtapeButton;
	/**
	 * Records whether playerfunLL is shown; the playerfunLL click case flips it together with the
	 * view's visibility.
	 */
	public boolean isplyerfunviewing = false;
	public static ImageView reorderplaylistImage;
	public static FrameLayout loopFL, shuffleFL, reorderListFL;
	/**
	 * Repeat replays the same index, shuffle makes ShuffleloopLogic walk the shuffled list, and
	 * loop wraps past the end instead of stopping.
	 */
	public static boolean isShuffleActive = false, isLoopActive = false,
			isRepeatActive = false;
	/**
	 * Counts advances made by ShuffleloopLogic while loop is off; it is reset to 0 whenever loop
	 * is switched on.
	 */
	public static int loopindex = 0;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean isMusicPlayerScreenRunnig = false;
	public static String TAG = "MusicPlayer";

	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Ad space name passed to FlurryAdBanner in onStart.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";
	private FrameLayout mBanner;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.musicplayer);
		// Init must follow setContentView, because every findViewById in it needs the inflated
		// layout.
		Init();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();

		// A progress dialog still open for a pending Parse save or delete is closed when the
		// screen pauses; CancelDialog checks isShowing, so the later callback does not dismiss it
		// twice.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		isMusicPlayerScreenRunnig = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isMusicPlayerScreenRunnig = true;

		// A saved index past the end, or an empty list, throws here; the trace is printed and the
		// labels keep their previous text.
		try {
			tracknameText.setText(Global.trackArrayList
					.get(currentSongIndex).getTrackname());
			djnameText.setText(Global.trackArrayList
					.get(currentSongIndex).getDjs());
			albumnameText.setText(Global.trackArrayList
					.get(currentSongIndex).getAlbumname());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Re-enables the now-playing image that its click case disabled before opening
		// NowPlaylist.
		nowplaylistImage.setClickable(true);

		// favorite track button
		if (db.IsFavoriteTrack(tracknameText.getText().toString()
				.replace("'", ""))) {
			favImageButton.setImageResource(R.drawable.favorited);
		} else {
			favImageButton.setImageResource(R.drawable.fav);
		}

		// Global.showallmixtape decides on every resume whether the all-mixtape button is offered.
		if (Global.showallmixtape) {
			allmixtapeButton.setVisibility(View.VISIBLE);
		} else {
			allmixtapeButton.setVisibility(View.GONE);
		}

	}

	private void Init() {
		mBanner = (FrameLayout) findViewById(R.id.banner);
		adView = (AdView) findViewById(R.id.adView);
		
		// Parse is initialized here, before the favorite handlers build any ParseObject.
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		db = new TempDB(this);
		// Instance methods such as CreatePlayer and StartPlayer go through this object, while mp,
		// mHandler, mUpdateTimeTask and PausePlayer are reached statically on the class.
		musicPlayerService = new MusicPlayerService();
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

		djnameText = (TextView) findViewById(R.id.djnameText);
		tracknameText = (TextView) findViewById(R.id.tracknameText);
		// setSelected(true) is what lets a TextView set to marquee ellipsizing scroll long track
		// names.
		tracknameText.setSelected(true);
		albumnameText = (TextView) findViewById(R.id.albumnameText);

		coverImage = (ImageView) findViewById(R.id.coverImage);
		coverImage.setOnClickListener(this);

		nowplaylistImage = (ImageView) findViewById(R.id.nowplaylistImage);
		nowplaylistImage.setOnClickListener(this);
		nowplaylistImage.setClickable(true);

		downloadImageButton = (ImageButton) findViewById(R.id.downloadImageButton);
		downloadImageButton.setOnClickListener(this);

		Intent intent = getIntent();
		// The mere presence of the "showdownloadbutton" extra hides the button, whatever its
		// value.
		if (intent != null && intent.hasExtra("showdownloadbutton")) {
			downloadImageButton.setVisibility(View.GONE);
		} else {
			downloadImageButton.setVisibility(View.VISIBLE);
		}

		favImageButton = (ImageButton) findViewById(R.id.favImageButton);
		favImageButton.setOnClickListener(this);

		addtoplaylistImageButton = (ImageButton) findViewById(R.id.addtoplaylistImageButton);
		addtoplaylistImageButton.setOnClickListener(this);

		reorderplaylistImage = (ImageView) findViewById(R.id.reorderplaylistImage);
		reorderplaylistImage.setOnClickListener(this);

		previousButton = (ImageButton) findViewById(R.id.previousButton);
		playButton = (ImageButton) findViewById(R.id.playButton);
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		previousButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		playerfunLL = (LinearLayout) findViewById(R.id.playerfunLL);
		playerfunLL.setOnClickListener(this);

		currenttimeText = (TextView) findViewById(R.id.currenttimeText);
		remainTimeText = (TextView) findViewById(R.id.remainTimeText);
		songSeek = (SeekBar) findViewById(R.id.songSeek);

		songSeek.setOnSeekBarChangeListener(this);

		// shuffle button
		shuffleImage = (ImageView) findViewById(R.id.shuffleImage);
		shuffleImage.setOnClickListener(this);

		// playlist Repeat button
		loopImage = (ImageView) findViewById(R.id.loopImage);
		loopImage.setOnClickListener(this);
		loopFL = (FrameLayout) findViewById(R.id.loopFL);
		loopFL.setOnClickListener(this);
		shuffleFL = (FrameLayout) findViewById(R.id.shuffleFL);
		shuffleFL.setOnClickListener(this);
		reorderListFL = (FrameLayout) findViewById(R.id.reorderListFL);
		reorderListFL.setOnClickListener(this);

		// The index is not range-checked here: onResume catches a bad index, and Previous wraps it
		// to the last track.
		currentSongIndex = Preferences.getPreference_int(MusicPlayer.this,
				"trackposition");

		// created shuffle track list
		Global.shuffletrackArrayList.clear();
		// After the list is cleared, each track is copied in order into a ShuffleTrackBean and
		// then shuffled, so reopening the screen rebuilds the list instead of appending to it.
		for (int i = 0; i < Global.trackArrayList.size(); i++) {
			Global.shuffletrackArrayList.add(new ShuffleTrackBean(
					Global.trackArrayList.get(i).getTrackname(),
					Global.trackArrayList.get(i).getTrackid(),
					Global.trackArrayList.get(i).getAlbumimage(),
					Global.trackArrayList.get(i).getDjs(),
					Global.trackArrayList.get(i).getAlbumname(),
					Global.trackArrayList.get(i).getMixtapeurl()));
		}
		shuffleList(Global.shuffletrackArrayList);

		// Only the playing case changes the icon; otherwise the layout's own play icon stays.
		if (Global.isplaying) {
			playButton.setImageResource(R.drawable.pause);
		}
		// This is assigned here so that onResume, which runs after Init, can set its visibility.
		allmixtapeButton = (Button) findViewById(R.id.allmixtapeButton);
		allmixtapeButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Wrapper frames and the cover image forward to their inner view with performClick, so
		// each toggle is handled in one case only.
		switch (v.getId()) {
		case R.id.backText:
			this.finish();
			break;
		case R.id.previousButton:
			// Every track change is refused with an alert when CommonUtils reports no network.
			if (CommonUtils.isNetworkAvailable(MusicPlayer.this)) {
				// Previous wraps from the first track to the last one, as it does from a saved index
				// past the end of the list. The player is created before currentSongIndex changes,
				// so the new index is passed explicitly. An empty list plays nothing.
				if (currentSongIndex > 0 && currentSongIndex < Global.trackArrayList.size()) {
					musicPlayerService.CreatePlayer(currentSongIndex - 1,
							Global.IsDownlodedTracks);
					currentSongIndex = currentSongIndex - 1;
					tracknameText.setText(Global.trackArrayList
							.get(currentSongIndex).getTrackname());
					djnameText.setText(Global.trackArrayList
							.get(currentSongIndex).getDjs());
					albumnameText.setText(Global.trackArrayList
							.get(currentSongIndex).getAlbumname());
				} else if (!Global.trackArrayList.isEmpty()) {
					musicPlayerService.CreatePlayer(
							Global.trackArrayList.size() - 1,
							Global.IsDownlodedTracks);
					currentSongIndex = Global.trackArrayList.size() - 1;
					tracknameText.setText(Global.trackArrayList
							.get(currentSongIndex).getTrackname());
					djnameText.setText(Global.trackArrayList
							.get(currentSongIndex).getDjs());
					albumnameText.setText(Global.trackArrayList
							.get(currentSongIndex).getAlbumname());
				}
			} else {
				CommonUtils.AlertDialogDefault(MusicPlayer.this,
						"Dalratia downloader !",
						"Please check your internet connection");
			}
			break;
		case R.id.nextButton:
			if (CommonUtils.isNetworkAvailable(MusicPlayer.this)) {
				// Next example with 3 tracks: index 1 plays track 2, and index 2 wraps to track 0.
				// On an empty list, 0 < -1 fails, the index becomes 0 and nothing is played.
				if (currentSongIndex < (Global.trackArrayList
						.size() - 1)) {
					musicPlayerService.CreatePlayer(currentSongIndex + 1,
							Global.IsDownlodedTracks);
					currentSongIndex = currentSongIndex + 1;
					tracknameText.setText(Global.trackArrayList
							.get(currentSongIndex).getTrackname());
					djnameText.setText(Global.trackArrayList
							.get(currentSongIndex).getDjs());
					albumnameText.setText(Global.trackArrayList
							.get(currentSongIndex).getAlbumname());
				} else {
					currentSongIndex = 0;
					if (!Global.trackArrayList.isEmpty()) {
						musicPlayerService.CreatePlayer(0,
								Global.IsDownlodedTracks);
						tracknameText.setText(Global.trackArrayList
								.get(currentSongIndex).getTrackname());
						djnameText.setText(Global.trackArrayList
								.get(currentSongIndex).getDjs());
						albumnameText.setText(Global.trackArrayList
								.get(currentSongIndex).getAlbumname());
					}
				}
			} else {
				CommonUtils.AlertDialogDefault(MusicPlayer.this,
						"Dalratia downloader !",
						"Please check your internet connection");
			}
			break;
		case R.id.nowplaylistImage:
			// Clicks stay disabled until onResume runs again, so repeated taps cannot open several
			// NowPlaylist screens; the index is saved as "nowplayingposition" before the launch.
			nowplaylistImage.setClickable(false);
			Preferences.setPreference_int(MusicPlayer.this, "nowplayingposition",
					currentSongIndex);
			startActivity(new Intent(MusicPlayer.this, NowPlaylist.class));
			break;
		case R.id.playButton:
			if (CommonUtils.isNetworkAvailable(MusicPlayer.this)) {
				// Global.isplaying picks pause or start; PausePlayer is static, while StartPlayer
				// is called on this screen's service object.
				if (Global.isplaying) {
					MusicPlayerService.PausePlayer();
				} else {
					musicPlayerService.StartPlayer();
				}
			} else {
				CommonUtils.AlertDialogDefault(MusicPlayer.this,
						"Dalratia downloader !",
						"Please check your internet connection");
			}
			break;
		case R.id.coverImage: {
			// Tapping the cover runs the playerfunLL case, which shows or hides that panel.
			playerfunLL.performClick();
			break;
		}
		case R.id.playerfunLL:

			if (isplyerfunviewing) {
				isplyerfunviewing = false;
				playerfunLL.setVisibility(View.GONE);
			} else {
				isplyerfunviewing = true;
				playerfunLL.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.favImageButton:
			// An empty "username" preference sends the user to AccountActivity instead of changing
			// favorites.
			if (TextUtils.isEmpty(Preferences.getPreference(MusicPlayer.this,
					"username"))) {
				startActivity(new Intent(MusicPlayer.this, AccountActivity.class));
			} else {
				// Favorites are keyed by track name with apostrophes removed, the same form
				// AddToFavoriteTrack stores and DeleteFavoritedTrack deletes.
				if (db.IsFavoriteTrack(tracknameText.getText().toString()
						.replace("'", ""))) {
					if (CommonUtils.isNetworkAvailable(MusicPlayer.this)) {
						DeleteFavoritedTrack();
					} else {
						CommonUtils.AlertDialogDefault(MusicPlayer.this,
								"Dalratia downloader !",
								"Please check your internet connection");
					}
				} else {
					if (CommonUtils.isNetworkAvailable(MusicPlayer.this)) {
						AddToFavoriteTrack();
					} else {
						CommonUtils.AlertDialogDefault(MusicPlayer.this,
								"Dalratia downloader !",
								"Please check your internet connection");
					}
				}
			}
			break;
		case R.id.addtoplaylistImageButton:
			if (TextUtils.isEmpty(Preferences.getPreference(MusicPlayer.this,
					"username"))) {
				startActivity(new Intent(MusicPlayer.this, AccountActivity.class));
			} else {
				// The track is found by its displayed name, so an unmatched name sends track 0's
				// data in all six extras.
				int trackpos = GetPositionOfSelectedTrack(tracknameText
						.getText().toString());
				Intent playlistintent = new Intent(MusicPlayer.this,
						PlaylistActivity.class);
				playlistintent.putExtra("atpdjs",
						Global.trackArrayList.get(trackpos).getDjs());
				playlistintent.putExtra("atptracktitle", Global.trackArrayList
						.get(trackpos).getTrackname());
				playlistintent.putExtra("atptrackid", Global.trackArrayList
						.get(trackpos).getTrackid());
				playlistintent.putExtra("atpmixtapeurl", Global.trackArrayList
						.get(trackpos).getMixtapeurl());
				playlistintent.putExtra("atpthumb", Global.trackArrayList
						.get(trackpos).getAlbumimage());
				playlistintent.putExtra("atpmixtapename", Global.trackArrayList
						.get(trackpos).getAlbumname());
				startActivity(playlistintent);
			}
			break;
		case R.id.downloadImageButton:
			// While the download service runs, the user goes to the running downloads; otherwise
			// to the track list to start one.
			if (CommonUtils.isDownloadServiceRunning(MusicPlayer.this)) {
				startActivity(new Intent(MusicPlayer.this, DownloadActivity.class));
			} else {
				startActivity(new Intent(MusicPlayer.this,
						DownloadTrackListing.class));
			}
			break;
		case R.id.loopFL:
			loopImage.performClick();
			break;
		case R.id.loopImage:
			// Each tap cycles off, then loop (loopindex reset), then repeat (shuffle forced off),
			// then off. From all false: the first tap sets loop, the second repeat, the third
			// clears both.
			if (isLoopActive) {
				isRepeatActive = true;
				isLoopActive = false;
				isShuffleActive = false;
				shuffleImage.setImageResource(R.drawable.shuffle);
				loopImage.setImageResource(R.drawable.repeat_1_hover);
			} else if (isRepeatActive) {
				isRepeatActive = false;
				isLoopActive = false;
				loopImage.setImageResource(R.drawable.repeat);
			} else {
				isRepeatActive = false;
				isLoopActive = true;
				loopindex = 0;
				loopImage.setImageResource(R.drawable.repeat_hover);
			}
			break;
		case R.id.reorderListFL: {
			reorderplaylistImage.performClick();
			break;
		}
		case R.id.reorderplaylistImage: {
			Intent intent = new Intent(MusicPlayer.this, ReorderPlaylist.class);
			startActivity(intent);
			break;
		}
		case R.id.shuffleFL:
			shuffleImage.performClick();
			break;
		case R.id.shuffleImage:
			// Shuffle toggles on its own; the later switch to repeat turns it back off.
			if (isShuffleActive) {
				isShuffleActive = false;
				shuffleImage.setImageResource(R.drawable.shuffle);
			} else {
				isShuffleActive = true;
				shuffleImage.setImageResource(R.drawable.shuffle_hover);
			}
			break;
		case R.id.allmixtapeButton:
			// The name lookup runs twice, once for each extra; both return the same position for
			// one name.
			startActivity(
					new Intent(MusicPlayer.this, ViewAllMixtape.class)
							.putExtra(
									"allmixtapename",
									Global.trackArrayList
											.get(GetPositionOfSelectedTrack(tracknameText
													.getText().toString()))
											.getAlbumname())
							.putExtra(
									"allmixtapeurl",
									Global.trackArrayList
											.get(GetPositionOfSelectedTrack(tracknameText
													.getText().toString()))
											.getMixtapeurl()));
			break;
		}
	}

	/**
	 * Builds a remote "FavoriteTrack" row from the displayed track; the mixtape URL comes from the
	 * "detailurl" preference rather than from the track bean.
	 */
	private void AddToFavoriteTrack() {
		ShowDialog();

		final int trackpos = GetPositionOfSelectedTrack(tracknameText.getText()
				.toString());

		final ParseObject parseObject = new ParseObject("FavoriteTrack");
		parseObject.put("djs", Global.trackArrayList.get(trackpos)
				.getDjs());
		parseObject.put("mixtapeThumbURL",
				Global.trackArrayList.get(trackpos).getAlbumimage());
		parseObject.put("mixtapeTitle",
				Global.trackArrayList.get(trackpos).getAlbumname());
		parseObject.put("mixtapeURL",
				Preferences.getPreference(MusicPlayer.this, "detailurl"));
		parseObject.put("trackTitle",
				Global.trackArrayList.get(trackpos).getTrackname());
		parseObject.put("trackURL",
				Global.trackArrayList.get(trackpos).getTrackid());
		parseObject.put("username",
				Preferences.getPreference(MusicPlayer.this, "username"));
		// The favorite is saved remotely first and recorded in the local db only when the save
		// succeeds. The Parse objectId is kept so DeleteFavoritedTrack can later delete the same
		// remote row. A failed save closes the dialog and says so.
		parseObject.saveInBackground(new SaveCallback() {
			public void done(ParseException response) {
				CancelDialog();
				if (response == null) {
					// Album and track names are stored without apostrophes, matching the stripped
					// names IsFavoriteTrack and GetTrackObjectid are queried with.
					db.FavoriteTrack(new FavoriteTrackBean(
							Global.trackArrayList.get(trackpos).getDjs(),
							Global.trackArrayList.get(trackpos)
									.getAlbumimage(),
							Global.trackArrayList.get(trackpos).getAlbumname()
									.replace("'", ""), Preferences
									.getPreference(MusicPlayer.this, "detailurl"),
							Global.trackArrayList.get(trackpos).getTrackname()
									.replace("'", ""), Global.trackArrayList
									.get(trackpos).getTrackid(), Preferences
									.getPreference(MusicPlayer.this, "username"),
							parseObject.getObjectId()));
					favImageButton.setImageResource(R.drawable.favorited);
				} else {
					CommonUtils.AlertDialogDefault(MusicPlayer.this,
							"Dalratia downloader !",
							"Failed to add track to your favorites.");
				}
			}
		});

	}

	/**
	 * Removes a favorite by building an object reference from the objectId stored at add time and
	 * deleting it remotely; the local row and icon change only after the delete succeeds.
	 */
	private void DeleteFavoritedTrack() {
		ShowDialog();

		ParseObject.createWithoutData(
				"FavoriteTrack",
				db.GetTrackObjectid(tracknameText.getText().toString()
						.replace("'", ""))).deleteInBackground(
				new DeleteCallback() {
					@Override
					public void done(ParseException response) {
						CancelDialog();
						if (response == null) {
							db.DeleteFavTrack(tracknameText.getText().toString()
									.replace("'", ""));
							favImageButton.setImageResource(R.drawable.fav);
						} else {
							CommonUtils.AlertDialogDefault(MusicPlayer.this,
									"Dalratia downloader !",
									"Failed to delete track from your favorites.");
						}
					}
				});

	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		// Each progress change removes any pending mUpdateTimeTask from mHandler;
		// onStopTrackingTouch starts updates again through updateProgressBar.
		MusicPlayerService.mHandler
				.removeCallbacks(MusicPlayerService.mUpdateTimeTask);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		MusicPlayerService.mHandler
				.removeCallbacks(MusicPlayerService.mUpdateTimeTask);
		// The bar position is turned into a playback position with progressToTimer against the
		// current duration, and playback seeks there before updates restart.
		int totalDuration = MusicPlayerService.mp.getDuration();
		int currentPosition = CommonUtils.progressToTimer(seekBar.getProgress(),
				totalDuration);
		MusicPlayerService.mp.seekTo(currentPosition);
		musicPlayerService.updateProgressBar();
	}

	// shuffle logic
	public static void shuffleList(ArrayList<ShuffleTrackBean> shufflelistarraylist) {

		// Fisher-Yates shuffle of Global.shuffletrackArrayList: each slot i is swapped with a
		// random slot from i to n-1. With n=3, slot 0 draws from 0..2, slot 1 from 1..2, and slot
		// 2 keeps its item.
		int n = Global.shuffletrackArrayList.size();
		Random random = new Random();
		random.nextInt();
		for (int i = 0; i < n; i++) {
			int change = i + random.nextInt(n - i);
			swap(Global.shuffletrackArrayList, i, change);
		}
	}

	/**
	 * Exchanges the items at i and change; when they are equal the list is unchanged.
	 */
	private static void swap(ArrayList<ShuffleTrackBean> shufflelistarraylist, int i,
			int change) {
		ShuffleTrackBean helper = shufflelistarraylist.get(i);
		shufflelistarraylist.set(i, shufflelistarraylist.get(change));
		shufflelistarraylist.set(change, helper);

	}
	
	/**
	 * Picks what plays next from the mode flags. Repeat re-prepares the same index on the
	 * unshuffled list (false). Shuffle walks the shuffled list (true). Loop wraps forever, while
	 * without loop loopindex stops playback after a list length of advances. Example with 3
	 * tracks, loop off and loopindex 0: the first two calls advance, and the third makes loopindex
	 * 3 and calls StopPlayer.
	 */
	public void ShuffleloopLogic()
	{
		if(Global.trackArrayList.size()>0 || Global.shuffletrackArrayList.size()>0 && currentSongIndex <= Global.trackArrayList.size() || currentSongIndex <= Global.shuffletrackArrayList.size())
		{
			// A fresh service object is made for each call; the player it drives is reached
			// through the service's static state.
			MusicPlayerService musicPlayerService = new MusicPlayerService();
			if(isRepeatActive)
			{
				// repeat is actived
				musicPlayerService.PrepareMediaPlayer(currentSongIndex, false, Global.IsDownlodedTracks);
			}
			else if (isShuffleActive)
			{
				// shuffle is active
				if(isLoopActive)
				{
					// loop is active
					if (currentSongIndex < (Global.shuffletrackArrayList.size()-1)) {
						currentSongIndex = currentSongIndex + 1;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, true, Global.IsDownlodedTracks);
					} else {
						currentSongIndex = 0;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, true, Global.IsDownlodedTracks);
					}
				}
				else 
				{	loopindex ++;
					// The shuffled-list count decides when playback stops here, while the branch
					// below for shuffle off uses Global.trackArrayList.
					if(loopindex != Global.shuffletrackArrayList.size())
				 {
					// loop is not active
					if (currentSongIndex < (Global.shuffletrackArrayList.size()-1)) {
						currentSongIndex = currentSongIndex + 1;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, true, Global.IsDownlodedTracks);
					} else {
						currentSongIndex = 0;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, true, Global.IsDownlodedTracks);
					}
				 }
					else{
						musicPlayerService.StopPlayer();
					}
				}
			}
			else
			{
				// shuffle is off
				if(isLoopActive)
				{
					// loop is active
					if (currentSongIndex < (Global.trackArrayList.size()-1)) {
						currentSongIndex = currentSongIndex + 1;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, false, Global.IsDownlodedTracks);
					} else {
						currentSongIndex = 0;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, false, Global.IsDownlodedTracks);
					}
				}
				else
				{
					// loopindex is raised before the check, so the stop happens on the call that
					// makes it equal to the list size.
					loopindex ++;
					if(loopindex != Global.trackArrayList.size())
				 {
					// loop is not active
					if (currentSongIndex < (Global.trackArrayList.size()-1)) {
						currentSongIndex = currentSongIndex + 1;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, false, Global.IsDownlodedTracks);
					} else {
						currentSongIndex = 0;
						musicPlayerService.PrepareMediaPlayer(currentSongIndex, false, Global.IsDownlodedTracks);
					}
				 }
					else{
						musicPlayerService.StopPlayer();
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetch the ad
		mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		// Starts the Flurry session that onStop ends.
		FlurryAgent.onStartSession(this);
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	/**
	 * onError reveals the AdMob fallback, and onFetched shows the Flurry ad and hides AdMob again;
	 * the other callbacks do nothing.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {
			adView.setVisibility(View.VISIBLE);
		}

		public void onFetched(final FlurryAdBanner arg0) {
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		public void onRendered(final FlurryAdBanner arg0) {
		}

		public void onShowFullscreen(final FlurryAdBanner arg0) {
		}

		public void onCloseFullscreen(final FlurryAdBanner arg0) {
		}

		public void onClicked(final FlurryAdBanner arg0) {
		}

		public void onAppExit(final FlurryAdBanner arg0) {
		}

		public void onVideoCompleted(final FlurryAdBanner arg0) {
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		// The banner built in onStart is destroyed here, and onStart builds a new one each time.
		mFlurryAdBanner.destroy();
	}

	// falls back to the first track when no name matches
	private int GetPositionOfSelectedTrack(String Trackname) {
		// The comparison ignores case, and the first match wins when names repeat.
		int i = 0;
		for (i = 0; i < Global.trackArrayList.size(); i++) {
			if (Global.trackArrayList.get(i).getTrackname()
					.equalsIgnoreCase(Trackname)) {
				return i;
			}
		}

		return 0;
	}

	private void ShowDialog() {
		// A new dialog is built on each call and cannot be cancelled, so the user waits for the
		// Parse callback that calls CancelDialog.
		mProgressDialog = new ProgressDialog(MusicPlayer.this);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void CancelDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}

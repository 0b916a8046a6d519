/*
 * Plays tracks from the shared Global track lists through one static MediaPlayer and drives the
 * MusicPlayer screen's static views. PrepareMediaPlayer records the index and shuffle flag, starts
 * a one-second loop that shows the track's names and locks the controls, resets the player, points
 * it at the chosen track, logs a recent-track row in TempDB and calls prepareAsync. onPrepared
 * then starts playback, starts the one-second time task, ends the loading loop and unlocks the
 * controls; onCompletion stops the time task and hands the next-track choice to MusicPlayer.
 * Static members such as PausePlayer let receivers control playback without a service reference.
 */
package com.bridalio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.bridalio.Global;
import com.bridalio.MusicPlayer;
import com.bridalio.database.Bean.RecentTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.IOException;

public class MusicPlayerService extends Service implements OnPreparedListener,
OnErrorListener, OnCompletionListener {

	/**
	 * One player shared by every static method here; created in Init and again in
	 * PrepareMediaPlayer if it is null.
	 */
	public static MediaPlayer mp;
	private static String LOGTAG = "MusicPlayerService";
	private static String trackid;

	private AudioManager maudioManager;

	/**
	 * Two separate handlers, so the time loop and the loading loop can each be cancelled with
	 * removeCallbacks without touching the other.
	 */
	public static Handler mHandler = new Handler();
	public static Handler mprepreparestate = new Handler();

	/**
	 * Index into the shuffle list when shuffleflag is true, otherwise into trackArrayList;
	 * UpdatemusicplayerUI reads both to pick the names it shows.
	 */
	public static int songindex = 0;

	public static boolean shuffleflag = false;

	@Override
	public IBinder onBind(Intent intent) {

		// Binding is not offered: callers get a null binder, so the service is only started.
		return null;
	}

	/**
	 * Called when the service is created.
	 */
	@Override
	public void onCreate() {
		// The player exists as soon as the service is created, before any play request arrives.
		Init();
		super.onCreate();
	}

	/**
	 * Method is invoked when the service receives an intent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	private void Init() {
		maudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		mp = new MediaPlayer();

	}

	/**
	 * Always passes false for shuffle, so the non-shuffle list is used.
	 */
	public void CreatePlayer(int trackposition, boolean isDownloadedTracks) {
		Log.e(LOGTAG, "CreatePlayer");
		PrepareMediaPlayer(trackposition, false, isDownloadedTracks);

	}

	/**
	 * Only resumes when not already playing, and switches the play button to the pause icon at the
	 * same time.
	 */
	public void StartPlayer() {
		if (mp != null) {
			if (!mp.isPlaying()) {
				Global.isplaying = true;
				MusicPlayer.playButton
				.setImageResource(R.drawable.pause);
				mp.start();

			}
		}
	}

	/**
	 * Stop then reset leaves the player idle, ready for a new data source; the time task is
	 * removed so the labels stop updating.
	 */
	public void StopPlayer() {
		if (mp != null) {
			Global.isplaying = false;
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.stop();
			mp.reset();
		}

	}

	/**
	 * A missing player counts as not running.
	 */
	public boolean IsplayerRunnig() {

		if (mp != null) {
			return mp.isPlaying();
		} else {
			return false;
		}
	}

	/**
	 * Acts only when audio is actually playing; while prepareAsync is still running isPlaying is
	 * false, so a pause requested then does nothing even though Global.isplaying is already true.
	 */
	public static void PausePlayer() {
		Log.e(LOGTAG, "PausePlayer");
		try {
			if (mp.isPlaying()) {
				Global.isplaying = false;
				MusicPlayer.playButton
				.setImageResource(R.drawable.play);
				mp.pause();
			}
		} catch (IllegalStateException e) {

			e.printStackTrace();
		}

	}

	public void PrepareMediaPlayer(int trackposition, boolean isshuffleActive,
			boolean isDownlodedTracks) {
		// Drops the timer, running or left queued by a pause, so only one copy of the time task
		// stays queued after this call.
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Set before preparation finishes, so receivers treat a loading track as playing.
		Global.isplaying = true;
		songindex = trackposition;
		shuffleflag = isshuffleActive;
		// Starts the loading loop; it repeats every second until onPrepared removes it.
		UpdateMusicPlayerUI();
		if (MusicPlayer.isMusicPlayerScreenRunnig) {
			MusicPlayer.favImageButton
			.setImageResource(R.drawable.fav);
		}

		if (mp == null) {
			mp = new MediaPlayer();
		}

		try {
			// With both lists empty nothing is prepared, yet the playing flag and the loading loop
			// set above stay in effect.
			if(Global.trackArrayList.size()>0 || Global.shuffletrackArrayList.size()>0){
				// Returns the player to the idle state; setDataSource is only legal there, so
				// without this a second track would raise IllegalStateException.
				mp.reset();
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

				// Local-file versus direct source is chosen by the Global flag; the method's last
				// argument is not read here.
				if (Global.IsDownlodedTracks) {
					if (isshuffleActive) {
						// For downloaded tracks the track id holds a file path, so it is prefixed
						// with the file scheme.
						mp.setDataSource("file://"+Global.shuffletrackArrayList.get(
								trackposition).getTrackid());
						TempDB db = new TempDB(MusicPlayerService.this);
						// Names are stored without apostrophes; onPrepared strips them from the
						// shown track name too before its favourite lookup.
						db.AddRecentTrack(new RecentTrackBean(
								Global.shuffletrackArrayList
								.get(trackposition).getDjs(), Global.shuffletrackArrayList
								.get(trackposition).getAlbumimage(), Global.shuffletrackArrayList
								.get(trackposition).getAlbumname().replace("'", ""), Global.shuffletrackArrayList
								.get(trackposition).getMixtapeurl(), Global.shuffletrackArrayList
								.get(trackposition).getTrackname().replace("'", ""), 
								Global.shuffletrackArrayList
								.get(trackposition).getTrackid()));

					}else{
						mp.setDataSource("file://"+Global.trackArrayList.get(trackposition)
								.getTrackid());
						Log.e("TRACK PATH", ""+Global.trackArrayList.get(trackposition)
								.getTrackid());
						TempDB db = new TempDB(MusicPlayerService.this);
						db.AddRecentTrack(new RecentTrackBean(
								Global.trackArrayList
								.get(trackposition).getDjs(), Global.trackArrayList
								.get(trackposition).getAlbumimage(), Global.trackArrayList
								.get(trackposition).getAlbumname().replace("'", ""), Global.trackArrayList
								.get(trackposition).getMixtapeurl(), Global.trackArrayList
								.get(trackposition).getTrackname().replace("'", ""), 
								Global.trackArrayList
								.get(trackposition).getTrackid()));
					}
				}
				else{

					if (isshuffleActive) {

						// Non-downloaded tracks use the track id as the data source unchanged.
						mp.setDataSource(Global.shuffletrackArrayList.get(
								trackposition).getTrackid());

						TempDB db = new TempDB(MusicPlayerService.this);
						db.AddRecentTrack(new RecentTrackBean(
								Global.shuffletrackArrayList
								.get(trackposition).getDjs(), Global.shuffletrackArrayList
								.get(trackposition).getAlbumimage(), Global.shuffletrackArrayList
								.get(trackposition).getAlbumname().replace("'", ""), Global.shuffletrackArrayList
								.get(trackposition).getMixtapeurl(), Global.shuffletrackArrayList
								.get(trackposition).getTrackname().replace("'", ""), 
								Global.shuffletrackArrayList
								.get(trackposition).getTrackid()));

					} 
					else{
						mp.setDataSource(Global.trackArrayList.get(trackposition)
								.getTrackid());
						TempDB db = new TempDB(MusicPlayerService.this);
						Log.e("Global.trackArrayList SIZE ??",""+Global.trackArrayList.size());
						// In this branch only the album name has apostrophes removed; the track
						// name is stored as is.
						db.AddRecentTrack(new RecentTrackBean(
								Global.trackArrayList
								.get(trackposition).getDjs(), Global.trackArrayList
								.get(trackposition).getAlbumimage(), Global.trackArrayList
								.get(trackposition).getAlbumname().replace("'", ""), Global.trackArrayList
								.get(trackposition).getMixtapeurl(), Global.trackArrayList
								.get(trackposition).getTrackname(), 
								Global.trackArrayList
								.get(trackposition).getTrackid()));
					}
				}
				// Listeners are set before prepareAsync, which returns at once and later calls
				// onPrepared or onError on this service.
				mp.setOnPreparedListener(this);
				mp.setOnErrorListener(this);
				mp.setOnCompletionListener(this);
				mp.prepareAsync();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e(LOGTAG, "onCompletion");
		// Stops the time task so it does not tick against the finished track while the next one is
		// chosen.
		mHandler.removeCallbacks(mUpdateTimeTask);
		MusicPlayer musicPlayer=new MusicPlayer();
		musicPlayer.ShuffleloopLogic();

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(LOGTAG, "onError");
		// Returning false makes MediaPlayer also call onCompletion, so an error moves on through
		// ShuffleloopLogic like a finished track.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		Log.e(LOGTAG, "onPrepared");
		mp.start();
		// Posts the first tick of the time task, which then re-arms itself every second.
		updateProgressBar();
		// Ends the loading loop; without this it would keep disabling the controls every second.
		mprepreparestate.removeCallbacks(UpdatemusicplayerUI);


		EnableButtonClick();

		TempDB db = new TempDB(MusicPlayerService.this);
		if (MusicPlayer.isMusicPlayerScreenRunnig) {
			// The shown name is compared with apostrophes removed, matching how names are stored.
			if (db.IsFavoriteTrack(MusicPlayer.tracknameText
					.getText().toString().replace("'", ""))) {
				MusicPlayer.favImageButton
				.setImageResource(R.drawable.favorited);
			} else {
				MusicPlayer.favImageButton
				.setImageResource(R.drawable.fav);
			}
		}
		Log.v(LOGTAG, "getDuration : :" + mp.getDuration());
	}

	public static Runnable UpdatemusicplayerUI = new Runnable() {
		public void run() {
			Log.e("UpdatemusicplayerUI", "UpdatemusicplayerUI");
			if (MusicPlayer.isMusicPlayerScreenRunnig) {

				if (shuffleflag) {
					MusicPlayer.tracknameText
					.setText(Global.shuffletrackArrayList.get(
							songindex).getTrackname());
					MusicPlayer.djnameText
					.setText(Global.shuffletrackArrayList.get(
							songindex).getDjs());
					MusicPlayer.albumnameText
					.setText(Global.shuffletrackArrayList.get(
							songindex).getAlbumname());
				} else {
					MusicPlayer.tracknameText
					.setText(Global.trackArrayList.get(
							songindex).getTrackname());
					MusicPlayer.djnameText
					.setText(Global.trackArrayList.get(songindex)
							.getDjs());
					MusicPlayer.albumnameText
					.setText(Global.trackArrayList.get(
							songindex).getAlbumname());

				}

				DisableButtonClick();
			}
			// Reposts whether or not the screen is showing; only removeCallbacks in onPrepared
			// ends the loop.
			mprepreparestate.postDelayed(this, 1000);
		}
	};

	/**
	 * Updates the elapsed time, remaining time and seek bar every second
	 * */
	public static Runnable mUpdateTimeTask = new Runnable() {
		public void run() {

			long totalDuration = 0;
			long currentDuration = 0;
			long remainDuration = 0;
			try {
				totalDuration = mp.getDuration();
				currentDuration = mp.getCurrentPosition();

				// Example: a 180000 ms track at 45000 ms leaves 135000 ms, which is shown as
				// remaining time.
				remainDuration = totalDuration - currentDuration;

				Log.v("totalDuration", "" + totalDuration);
				Log.v("currentDuration", "" + currentDuration);

				MusicPlayer.remainTimeText.setText(""
						+ CommonUtils.milliSecondsToTimer(remainDuration));
				MusicPlayer.currenttimeText
				.setText("" + CommonUtils.milliSecondsToTimer(currentDuration));
				int progress = CommonUtils.getProgressPercentage(
						currentDuration, totalDuration);
				MusicPlayer.songSeek.setProgress(progress);
			} catch (Exception e) {

				// Any failure, such as a player in a bad state, only skips this tick's update.
				e.printStackTrace();
			}


			// Outside the try, so the loop keeps going after a failure; it stops only when a
			// caller removes it.
			mHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Gives the screen its loading look: controls inert, play button hidden behind the progress
	 * spinner, times and seek bar at zero.
	 */
	private static void DisableButtonClick() {

		if (MusicPlayer.isMusicPlayerScreenRunnig) {
			MusicPlayer.playButton.setImageResource(R.drawable.pause);
			MusicPlayer.playButton.setClickable(false);
			MusicPlayer.nextButton.setClickable(false);
			MusicPlayer.previousButton.setClickable(false);
			MusicPlayer.songSeek.setEnabled(false);
			MusicPlayer.reorderplaylistImage.setClickable(false);
			MusicPlayer.loopFL.setClickable(false);
			MusicPlayer.reorderListFL.setClickable(false);
			MusicPlayer.shuffleFL.setClickable(false);
			MusicPlayer.nowplaylistImage.setClickable(false);

			MusicPlayer.playButton.setVisibility(View.GONE);
			MusicPlayer.progressBar.setVisibility(View.VISIBLE);
			MusicPlayer.remainTimeText.setText("00:00");
			MusicPlayer.currenttimeText.setText("00:00");
			MusicPlayer.songSeek.setProgress(0);
		}

	}

	/**
	 * Reverses the loading look but leaves the times to the next tick of the time task.
	 */
	private static void EnableButtonClick() {

		if (MusicPlayer.isMusicPlayerScreenRunnig) {

			MusicPlayer.playButton.setClickable(true);
			MusicPlayer.nextButton.setClickable(true);
			MusicPlayer.previousButton.setClickable(true);
			MusicPlayer.reorderplaylistImage.setClickable(true);
			MusicPlayer.loopFL.setClickable(true);
			MusicPlayer.reorderListFL.setClickable(true);
			MusicPlayer.shuffleFL.setClickable(true);
			MusicPlayer.nowplaylistImage.setClickable(true);
			MusicPlayer.songSeek.setEnabled(true);

			MusicPlayer.playButton.setVisibility(View.VISIBLE);
			MusicPlayer.progressBar.setVisibility(View.GONE);

		}
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// A zero delay queues the first tick at once.
		mHandler.postDelayed(mUpdateTimeTask, 0);
	}

	/**
	 * Show the current track details on the music player UI while it prepares
	 * */
	public void UpdateMusicPlayerUI() {
		// A zero delay shows the new track's names on the next pass of the handler's message
		// queue.
		mprepreparestate.postDelayed(UpdatemusicplayerUI, 0);
	}
}

/*
 * Tests the mixtape track list and the MusicPlayer screen: opening mixtapes from Home's grid,
 * playing, ad rows, mixtapes opened from search, player controls, the now-playing and reorder
 * screens, favourites, recents, calls and network loss, and the view-all list. setUp clears the
 * static queue, the track rows and the player's mode flags, which live on classes and would
 * otherwise carry over between tests. openMixtape must run before playTrack: playTrack taps the
 * track list openMixtape left on main, builds MusicPlayer from the intent Host recorded, and keeps
 * its controller in player so tests can pause and resume it. prepared() fires the prepared
 * listener on the shadow of MusicPlayerService.mp, since no real media loads in these tests.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bridalio.Preferences.Preferences;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadService;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MixtapePlayerTest {

	/**
	 * Set by openMixtape, and read by playTrack and the favourite tests.
	 */
	private MainFragmentActivity main;
	/**
	 * The controller, not just the activity, so tests can pause and resume the player around other
	 * screens.
	 */
	private org.robolectric.android.controller.ActivityController<MusicPlayer> player;

	@Before
	public void setUp() {
		Host.setUp();
		// each test starts as a fresh app process would: no mixtape list or queue left over
		Global.trackArrayList.clear();
		Tracks.mytracklistTemp.clear();
		Global.isplaying = false;
		// The chained assignment sets all three mode flags false.
		MusicPlayer.isShuffleActive = MusicPlayer.isLoopActive = MusicPlayer.isRepeatActive = false;
	}

	/** Opens the main screen as the splash does and taps the mixtape with this title on Home. */
	private View openMixtape(String title) {
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		GridView grid = (GridView) main.findViewById(R.id.albumGrid);
		// Waits until the grid holds all 12 mixtapes before searching it.
		Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
		// Linear scan of Home.albumtitlearray; a title not in it runs past the end and throws
		// IndexOutOfBoundsException.
		int pos = 0;
		while (!Home.albumtitlearray.get(pos).getAlbumtitlestring().equals(title)) pos++;
		grid.performItemClick(null, pos, pos);
		// Waits until the tracks screen is attached and has rows.
		Host.await(() -> main.findViewById(R.id.albumtrackList) != null
				&& ((ListView) main.findViewById(R.id.albumtrackList)).getAdapter().getCount() > 0);
		// The decor view of main's window, so it also holds the tracks screen that now fills it.
		return screen;
	}

	/** Taps the track row at pos on the open mixtape and builds the player screen it starts. */
	private MusicPlayer playTrack(int pos) {
		// pos is an adapter position and so counts ad rows too.
		ListView list = (ListView) main.findViewById(R.id.albumtrackList);
		list.performItemClick(null, pos, pos);
		Intent next = Host.nextActivity();
		assertEquals(MusicPlayer.class.getName(), next.getComponent().getClassName());
		// setup() takes the activity through create, start and resume.
		player = Robolectric.buildActivity(MusicPlayer.class, next).setup();
		// The track starts only once the prepared listener has fired.
		prepared();
		return player.get();
	}

	/** The host's part: the media is prepared. */
	private static void prepared() {
		// Awaits on both sides of firing the listener; MusicPlayerService.mp must already exist or
		// shadowOf fails.
		Host.await(() -> true);
		shadowOf(MusicPlayerService.mp).invokePreparedListener();
		Host.await(() -> true);
	}

	@Test
	public void tracksShowTheMixtapeAndTappingOnePlaysIt() {
		View screen = openMixtape("Night Shift");
		// The screen shows the mixtape's header figures and all four track names.
		assertTrue(Host.texts(screen).toString(), Host.texts(screen).containsAll(Arrays.asList(
				"91", "310", "8200", "Night Shift Intro", "Late Train", "Neon Nights", "Clock Out")));
		MusicPlayer player = playTrack(1);
		// Row 1 is Late Train, and the player shows its track, mixtape and DJ.
		assertEquals("Late Train", ((TextView) player.findViewById(R.id.tracknameText)).getText().toString());
		assertEquals("Night Shift", ((TextView) player.findViewById(R.id.albumnameText)).getText().toString());
		assertTrue(((TextView) player.findViewById(R.id.djnameText)).getText().toString().contains("DJ Blaze"));
		assertTrue(MusicPlayerService.mp.isPlaying());
		// The queue is the whole mixtape, not just the tapped track.
		assertEquals(4, Global.trackArrayList.size());
	}

	@Test
	public void anAdRowHoldsNoAdFromTheAdStandInAndTracksBelowItPlayByTheirOwnPosition() {
		openMixtape("City Lights");
		ListView list = (ListView) main.findViewById(R.id.albumtrackList);
		// six tracks: an ad place before the fifth, left as its placeholder since no ad comes
		assertEquals(7, list.getAdapter().getCount());
		// The placeholder sits at index 4 of Tracks.mytracklistTemp, the same list the rows come
		// from.
		assertEquals("Deal loading...", Tracks.mytracklistTemp.get(4).getTrackname());
		list.performItemClick(null, 4, 4);
		// Tapping the ad row starts no activity.
		assertEquals(null, Host.nextActivity());
		// Adapter position 5 is the fifth track, the first one below the ad row.
		MusicPlayer player = playTrack(5);
		assertEquals("Rush Hour", shown(player, R.id.tracknameText));
		// The media source is the tapped track's own play address, so the ad row did not shift the
		// track index.
		assertEquals(DataSource.toDataSource("http://mobile.livemixtapes.com/play/551005"),
				shadowOf(MusicPlayerService.mp).getDataSource());
		// Six tracks in the queue: the ad row is left out.
		assertEquals(6, Global.trackArrayList.size());
	}

	/** Opens a found mixtape's screen as a search row does, and waits for its tracks. */
	private static ListView found(String page, int tracks) {
		// The screen reads the page to load from the detailurl preference, built from the site
		// root and the page path.
		Preferences.setPreference(Host.app(), "detailurl", "http://mobile.livemixtapes.com" + page);
		TracksForPLaylist found = Robolectric.buildActivity(TracksForPLaylist.class).setup().get();
		ListView list = (ListView) found.findViewById(R.id.trackList);
		// With tracks 0 the adapter must exist and be empty.
		Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == tracks);
		return list;
	}

	@Test
	public void foundMixtapesKeepTheirTracksWhileOthersLoadAndLoadWithoutAScore() {
		ListView summer = found("/dalratia/1001/dj-ace-summer-heat.html", 3);
		ListView night = found("/dalratia/1002/dj-blaze-metro-kid-night-shift.html", 4);
		assertEquals(3, summer.getAdapter().getCount());
		openMixtape("Velvet Tapes"); // Home's Tracks screen loads another mixtape
		// The second screen still lists its own four tracks after Home's tracks screen has loaded
		// another mixtape.
		assertEquals(4, night.getAdapter().getCount());
		found("/", 0); // a page with no score and no tracks: the site's front page
	}

	static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int image(Activity a, int id) {
		// The resource id the drawable was built from, as the Robolectric shadow records it, so
		// tests can compare it with R.drawable ids.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.await(() -> true);
	}

	@Test
	public void playerControlsPlaybackAndMovesThroughTheQueue() {
		openMixtape("Night Shift");
		MusicPlayer p = playTrack(0);
		click(p, R.id.playButton);
		// The first tap on the playing track pauses it and shows the play icon.
		assertTrue(!MusicPlayerService.mp.isPlaying() && image(p, R.id.playButton) == R.drawable.play);
		click(p, R.id.playButton);
		assertTrue(MusicPlayerService.mp.isPlaying() && image(p, R.id.playButton) == R.drawable.pause);
		// Next from index 0 plays Late Train once prepared.
		click(p, R.id.nextButton);
		prepared();
		assertEquals("Late Train", shown(p, R.id.tracknameText));
		// Two taps on previous from Late Train: first the intro, then round to the last track,
		// Clock Out; only the final track is prepared.
		click(p, R.id.previousButton);
		click(p, R.id.previousButton);
		prepared();
		assertEquals("Clock Out", shown(p, R.id.tracknameText));
		SeekBar seek = (SeekBar) p.findViewById(R.id.songSeek);
		// setProgress does not call the player's stop-tracking handler, so the test calls
		// onStopTrackingTouch itself.
		seek.setProgress(50);
		p.onStopTrackingTouch(seek);
		Host.await(() -> true);
		// The test expects the seek to land at 90 seconds.
		assertEquals(90, MusicPlayerService.mp.getCurrentPosition() / 1000);
		click(p, R.id.shuffleImage);
		assertEquals(R.drawable.shuffle_hover, image(p, R.id.shuffleImage));
		// The loop control cycles from off to repeat all, then repeat one, then off.
		click(p, R.id.loopImage);
		assertEquals(R.drawable.repeat_hover, image(p, R.id.loopImage));
		click(p, R.id.loopImage);
		assertEquals(R.drawable.repeat_1_hover, image(p, R.id.loopImage));
		// Choosing repeat one also turns shuffle's icon off.
		assertEquals(R.drawable.shuffle, image(p, R.id.shuffleImage));
		click(p, R.id.loopImage);
		assertEquals(R.drawable.repeat, image(p, R.id.loopImage));
	}

	@Test
	public void nowPlayingMarksTheTrackAndReorderDragsARow() {
		openMixtape("Night Shift");
		MusicPlayer p = playTrack(1);
		click(p, R.id.nowplaylistImage);
		// The player is paused while NowPlaylist is in front, as a real switch of screens would
		// do.
		player.pause();
		NowPlaylist now = Robolectric.buildActivity(NowPlaylist.class, Host.nextActivity()).setup().get();
		ListView list = (ListView) now.findViewById(R.id.nowplayingList);
		// All four queued tracks are laid out as rows.
		assertEquals(4, list.getChildCount());
		// The playing track, row 1, shows the play icon; the other rows show the list icon.
		assertEquals(R.drawable.play_icon, rowImage(list.getChildAt(1)));
		assertEquals(R.drawable.play_list, rowImage(list.getChildAt(0)));
		// Tapping row 3 plays Clock Out and closes the now-playing screen.
		list.performItemClick(list.getChildAt(3), 3, 3);
		prepared();
		assertTrue(now.isFinishing());
		// Resuming the player lets it show the track picked on the other screen.
		player.resume();
		assertEquals("Clock Out", shown(p, R.id.tracknameText));

		click(p, R.id.reorderplaylistImage);
		ReorderPlaylist re = Robolectric.buildActivity(ReorderPlaylist.class, Host.nextActivity()).setup().get();
		ListView dslv = (ListView) re.findViewById(R.id.reorderlist);
		int[] from = new int[2], to = new int[2];
		// Window coordinates of the drag handles of the first and fourth rows.
		dslv.getChildAt(0).findViewById(R.id.drag_handle).getLocationInWindow(from);
		dslv.getChildAt(3).findViewById(R.id.drag_handle).getLocationInWindow(to);
		// One down time serves every event of the gesture.
		long t = SystemClock.uptimeMillis();
		touch(re, t, MotionEvent.ACTION_DOWN, from[0] + 10, from[1] + 10);
		// Ten moves step from the first handle to 20 pixels past the fourth: with handles at y 0
		// and y 300, y runs 42, 74, up to 330, where the finger then lifts.
		for (int i = 1; i <= 10; i++) {
			touch(re, t, MotionEvent.ACTION_MOVE, from[0] + 10, from[1] + 10 + (to[1] - from[1] + 20) * i / 10);
		}
		touch(re, t, MotionEvent.ACTION_UP, from[0] + 10, to[1] + 30);
		List<String> order = new ArrayList<>();
		for (com.bridalio.Bean.TrackBean b : Global.trackArrayList) order.add(b.getTrackname());
		// Dragging the intro to the end shifts the other three up by one.
		assertEquals(Arrays.asList("Late Train", "Neon Nights", "Clock Out", "Night Shift Intro"), order);
	}

	static int rowImage(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.trackplayImage)).getDrawable()).getCreatedFromResId();
	}

	static void touch(Activity a, long down, int action, int x, int y) {
		// Each event takes the current clock as its event time.
		MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		a.dispatchTouchEvent(ev);
		// the list animates by reposting itself at once: step the clock a frame per task
		for (int i = 0; i < 30; i++) {
			// Thirty 16 ms frames, 480 ms per event, each running one main-looper task.
			org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void favouritesNeedAnAccountAndAreSavedAndRemoved() {
		openMixtape("Night Shift");
		main.findViewById(R.id.favouriteButton).performClick();
		// With no username stored, favouriting opens AccountActivity instead.
		assertEquals(AccountActivity.class.getName(), Host.nextActivity().getComponent().getClassName());
		// Signs in as the user that stored() queries.
		Preferences.setPreference(main, "username", "tester");
		TempDB db = new TempDB(main);
		click(main, R.id.favouriteButton);
		// Turning the favourite on writes the TempDB row and one Parse object; the next tap
		// removes both.
		Host.await(() -> db.IsFavoriteMixtape("Night Shift"));
		assertEquals(R.drawable.favorited, image(main, R.id.favouriteButton));
		assertEquals(1, stored("FavoriteMixtape"));
		click(main, R.id.favouriteButton);
		Host.await(() -> !db.IsFavoriteMixtape("Night Shift"));
		assertEquals(R.drawable.fav, image(main, R.id.favouriteButton));
		assertEquals(0, stored("FavoriteMixtape"));

		// Row 2 is Neon Nights; the same on and off checks follow for tracks in the player.
		MusicPlayer p = playTrack(2);
		click(p, R.id.favImageButton);
		Host.await(() -> db.IsFavoriteTrack("Neon Nights"));
		assertEquals(R.drawable.favorited, image(p, R.id.favImageButton));
		assertEquals(1, stored("FavoriteTrack"));
		click(p, R.id.favImageButton);
		Host.await(() -> !db.IsFavoriteTrack("Neon Nights"));
		assertEquals(R.drawable.fav, image(p, R.id.favImageButton));
		assertEquals(0, stored("FavoriteTrack"));
	}

	/** The objects of the class stored through the Parse stand-in for the signed-in user. */
	static int stored(String cls) {
		// Like MeTabTest's parseCount but always for "tester"; -1 holds until the query calls
		// back.
		int[] n = { -1 };
		ParseQuery.<ParseObject>getQuery(cls).whereEqualTo("username", "tester")
				.findInBackground((objects, e) -> n[0] = objects.size());
		Host.await(() -> n[0] >= 0);
		return n[0];
	}

	@Test
	public void openedMixtapeAndPlayedTrackBecomeRecents() {
		openMixtape("Velvet Tapes");
		playTrack(1);
		TempDB db = new TempDB(main);
		// The newest recent is at index 0, and the played track is saved together with its
		// mixtape.
		assertEquals("Velvet Tapes", db.GetRecentMixtape().get(0).getMixtapetitle());
		assertEquals("Paper Hearts", db.GetRecentTrack().get(0).getTracktitle());
		assertEquals("Velvet Tapes", db.GetRecentTrack().get(0).getMixtapetitle());
	}

	@Test
	public void callsAndALostNetworkPausePlayback() {
		openMixtape("Night Shift");
		MusicPlayer p = playTrack(0);
		// Ringing and then off-hook must each pause playback; the play tap resumes it before the
		// next state.
		for (String state : new String[] { TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK }) {
			Host.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
					.putExtra(TelephonyManager.EXTRA_STATE, state));
			Host.await(() -> true);
			assertTrue(state, !MusicPlayerService.mp.isPlaying() && image(p, R.id.playButton) == R.drawable.play);
			click(p, R.id.playButton);
			assertTrue(MusicPlayerService.mp.isPlaying());
		}
		ActivityManager am = (ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningServiceInfo download = new ActivityManager.RunningServiceInfo();
		download.service = new ComponentName(Host.app(), DownloadService.class);
		// ActivityManager is made to report DownloadService as running.
		shadowOf(am).setServices(Arrays.asList(download));
		// A null active network means offline.
		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Runs the main looper until idle so the broadcast reaches its receivers before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!MusicPlayerService.mp.isPlaying() && image(p, R.id.playButton) == R.drawable.play);
		// Going offline must also ask DownloadService to stop.
		assertEquals(DownloadService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void viewAllOpensTheFavouriteTracksMixtapeAndPlaysFromIt() {
		openMixtape("Summer Heat");
		// Signed in after opening, so favouriting the track is allowed.
		Preferences.setPreference(main, "username", "fan");
		MusicPlayer p = playTrack(1);
		click(p, R.id.favImageButton);
		Host.await(() -> new TempDB(main).IsFavoriteTrack("Sunset Drive"));
		// The player is paused before main is driven again.
		player.pause();
		click(main, R.id.tabmeButton);
		click(main, R.id.trackButton);
		ListView favs = (ListView) main.findViewById(R.id.trackList);
		// Row 1 is the one favourite track, under its letter header.
		favs.performItemClick(null, 1, 1);
		MusicPlayer q = Robolectric.buildActivity(MusicPlayer.class, Host.nextActivity()).setup().get();
		prepared();
		// The view-all button opens ViewAllMixtape for the playing track's mixtape.
		click(q, R.id.allmixtapeButton);
		Intent all = Host.nextActivity();
		assertEquals(ViewAllMixtape.class.getName(), all.getComponent().getClassName());
		ViewAllMixtape v = Robolectric.buildActivity(ViewAllMixtape.class, all).setup().get();
		ListView list = (ListView) v.findViewById(R.id.allmixtapeList);
		Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(Host.texts(v.getWindow().getDecorView()).containsAll(Arrays.asList("Summer Heat", "Intro", "Heatwave")));
		// Tapping row 2 plays Heatwave, closes the view-all screen and makes all three of its
		// tracks the queue.
		list.performItemClick(null, 2, 2);
		prepared();
		assertTrue(v.isFinishing());
		assertEquals("Heatwave", shown(q, R.id.tracknameText));
		assertEquals(3, Global.trackArrayList.size());
	}
}

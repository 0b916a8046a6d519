/*
 * Checks which track plays when the current one ends, under each shuffle and repeat mode. setUp
 * clears the static mode flags and loopindex, opens Night Shift from Home and taps its third row,
 * so each test starts on Neon Nights, index 2 of a four-track queue. ends() fires the completion
 * listener on the shadow of MusicPlayerService.mp and, unless Global.isplaying has turned false,
 * prepares the next track and returns the name the player shows. tap presses a control a number of
 * times in a row with no wait between presses.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.database.Bean.RadioPlaylistBean;
import com.bridalio.database.Bean.RadioPlaylistTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** What the player plays when a track ends, by the shuffle and repeat modes (queue: Night Shift's four tracks). */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

	/**
	 * The mixtape's tracks in queue order, indexes 0 to 3.
	 */
	private static final List<String> QUEUE = Arrays.asList("Night Shift Intro", "Late Train", "Neon Nights", "Clock Out");
	private MusicPlayer p;

	@Before
	public void setUp() {
		Host.setUp();
		Global.isplaying = false;
		// These flags are static, so a mode left on by one test would carry into the next.
		MusicPlayer.isShuffleActive = MusicPlayer.isLoopActive = MusicPlayer.isRepeatActive = false;
		MusicPlayer.loopindex = 0;
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.albumGrid);
		Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
		int pos = 0;
		while (!Home.albumtitlearray.get(pos).getAlbumtitlestring().equals("Night Shift")) pos++;
		grid.performItemClick(null, pos, pos);
		Host.await(() -> main.findViewById(R.id.albumtrackList) != null
				&& ((ListView) main.findViewById(R.id.albumtrackList)).getAdapter().getCount() == 4);
		ListView list = (ListView) main.findViewById(R.id.albumtrackList);
		// Position 2 is Neon Nights.
		list.performItemClick(null, 2, 2);
		p = Robolectric.buildActivity(MusicPlayer.class, Host.nextActivity()).setup().get();
		prepared();
	}

	private static void prepared() {
		Host.await(() -> true);
		shadowOf(MusicPlayerService.mp).invokePreparedListener();
		Host.await(() -> true);
	}

	/** The host's part: the playing track ends; returns the track the player then shows, once prepared. */
	private String ends() {
		shadowOf(MusicPlayerService.mp).invokeCompletionListener();
		// Global.isplaying false means the player stopped instead of going on, so there is nothing
		// to prepare.
		if (!Global.isplaying) {
			return null;
		}
		prepared();
		assertTrue(MusicPlayerService.mp.isPlaying());
		return ((TextView) p.findViewById(R.id.tracknameText)).getText().toString();
	}

	private void tap(int id, int times) {
		for (int i = 0; i < times; i++) p.findViewById(id).performClick();
	}

	@Test
	public void withoutRepeatTheQueuePlaysOnceRoundFromTheTappedTrackThenStops() {
		// From index 2 play runs to 3, wraps to 0 and 1, and stops before the tapped track would
		// play again.
		assertEquals("Clock Out", ends());
		assertEquals("Night Shift Intro", ends());
		assertEquals("Late Train", ends());
		assertEquals(null, ends());
		assertFalse(MusicPlayerService.mp.isPlaying());
	}

	@Test
	public void repeatAllWrapsRoundWithoutStopping() {
		// One tap sets repeat all: six ends give indexes 3, 0, 1, 2, 3, 0.
		tap(R.id.loopImage, 1);
		List<String> played = new ArrayList<>();
		for (int i = 0; i < 6; i++) played.add(ends());
		assertEquals(Arrays.asList("Clock Out", "Night Shift Intro", "Late Train", "Neon Nights", "Clock Out", "Night Shift Intro"), played);
	}

	@Test
	public void repeatOneReplaysTheTrackAndTurnsShuffleOff() {
		tap(R.id.shuffleImage, 1);
		// Two loop taps reach repeat one, which turns shuffle off.
		tap(R.id.loopImage, 2);
		assertFalse(MusicPlayer.isShuffleActive);
		assertEquals("Neon Nights", ends());
		assertEquals("Neon Nights", ends());
		// A third tap turns repeat off, and play moves on to index 3.
		tap(R.id.loopImage, 1);
		assertEquals("Clock Out", ends());
	}

	@Test
	public void shufflePlaysTheShuffledQueueAndOffGoesBackToTheQueueOrder() {
		List<String> shuffled = new ArrayList<>();
		// The shuffled list is already filled when play starts and holds the same four names.
		for (com.bridalio.Bean.ShuffleTrackBean b : Global.shuffletrackArrayList) shuffled.add(b.getTrackname());
		assertEquals(new HashSet<>(QUEUE), new HashSet<>(shuffled));
		tap(R.id.shuffleImage, 1);
		tap(R.id.loopImage, 1);
		// Under shuffle with repeat all, end i plays shuffled item (2 + i) % 4: the first end
		// plays shuffled item 3, the next item 0.
		for (int i = 1; i <= 4; i++) assertEquals(shuffled.get((2 + i) % 4), ends());
		tap(R.id.shuffleImage, 1);
		// After shuffle is turned off, play goes on from the current queue index: with at 1 the
		// next track is index 2.
		int at = MusicPlayer.currentSongIndex;
		assertEquals(QUEUE.get((at + 1) % 4), ends());
	}

	@Test
	public void previousFromASavedPositionPastAShorterQueuePlaysItsLastTrack() {
		TempDB db = new TempDB(p);
		db.CreateRadioPL(new RadioPlaylistBean("One"));
		db.AddTrackToRadioPL(new RadioPlaylistTrackBean("DJ Ace", "", "Summer Heat", PlaylistJobsTest.SUMMER, "One",
				"Heatwave", "http://mobile.livemixtapes.com/play/550103"));
		// offline, the one track of a radio playlist is tapped: it becomes the queue, the saved position stays 2
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored after the offline tap.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		RadioTracksActivity one = Robolectric.buildActivity(RadioTracksActivity.class,
				new Intent(p, RadioTracksActivity.class).putExtra("radioplaylist", "One")).setup().get();
		((ListView) one.findViewById(R.id.tracksList)).performItemClick(null, 0, 0);
		// Back online before the player opens again.
		shadowOf(cm).setActiveNetworkInfo(online);
		// Reopens the player through the now-playing link, from the one-track queue.
		one.findViewById(R.id.nowplayingText).performClick();
		p = Robolectric.buildActivity(MusicPlayer.class, Host.nextActivity()).setup().get();
		// The saved position 2 is past the end of this one-track queue; previous must still play
		// its last, and only, track.
		tap(R.id.previousButton, 1);
		prepared();
		assertEquals("Heatwave", ((TextView) p.findViewById(R.id.tracknameText)).getText().toString());
	}
}

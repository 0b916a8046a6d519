/*
 * Drives the Me tab end to end. Each test first makes favourites and recents through the app's own
 * screens with openAndPlay: it opens a mixtape on Home, favourites it if asked, plays a track in
 * MusicPlayer, favourites that if asked, and goes back. The test then opens the Me tab and checks
 * the sectioned lists, the play queue in Global.trackArrayList and MusicPlayerService.songindex,
 * searching, and edit-mode deletes, which must remove the favourite from TempDB and from the Parse
 * objects. Rows are found by their text through the adapter, not by fixed positions.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;
import com.parse.ParseQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Me tab's jobs, with favourites and recents made through the app: mixtapes opened from Home
 * (recent mixtapes), favourited in Tracks, tracks played there (recent tracks) and favourited in
 * MusicPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	/**
	 * Static so each test gets a new name (mia1, mia2, ...) even though JUnit makes a new instance
	 * per test.
	 */
	private static int users;
	private MainFragmentActivity main;
	private String user;

	@Before
	public void setUp() {
		Host.setUp();
		// what SignIn stores; a new user a test, as the Parse stand-in keeps its store for the JVM
		user = "mia" + (++users);
		Preferences.setPreference(Host.app(), "username", user);
		// Built once per test and reused; the wait for "Summer Heat" means Home's grid has loaded
		// before any test taps it.
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		Host.await(() -> texts().contains("Summer Heat"));
	}

	List<String> texts() {
		return Host.texts(main.getWindow().getDecorView());
	}

	void click(int id) {
		main.findViewById(id).performClick();
		Host.await(() -> true);
	}

	/** The position of the row of adapter view id whose texts hold text. */
	int row(int id, String text) {
		// Each row's view is built anew through getView(i, null, list) rather than read from the
		// shown children, so rows off screen are found too; the first match wins, and a missing
		// text fails the test with an AssertionError.
		AdapterView<?> list = (AdapterView<?>) main.findViewById(id);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Host.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not in list");
	}

	/** Clicks the delete image of the shown row of list id that holds text. */
	void delete(int id, String text) {
		// The adapter position is used as a child index, which matches only while the list's first
		// shown row is at position 0.
		ListView list = (ListView) main.findViewById(id);
		int pos = row(id, text);
		Host.await(() -> list.getChildCount() > pos);
		list.getChildAt(pos).findViewById(R.id.deleteImage).performClick();
		Host.await(() -> true);
	}

	void tap(int id, String text) {
		AdapterView<?> list = (AdapterView<?>) main.findViewById(id);
		// A null view is passed; only the position reaches the list's click listener.
		list.performItemClick(null, row(id, text), 0);
		Host.await(() -> true);
	}

	/** Builds the MusicPlayer the last tap started and waits until it shows track. */
	static MusicPlayer player(String track) {
		// Reads the next activity Host recorded and builds MusicPlayer from that same intent, so
		// the player gets the extras the tap put there.
		Intent intent = Host.nextActivity();
		assertEquals(MusicPlayer.class.getName(), intent.getComponent().getClassName());
		MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
		Host.await(() -> Host.texts(player.getWindow().getDecorView()).contains(track));
		return player;
	}

	/** From Home: opens title, favourites it if asked, plays track and favourites it if asked. */
	void openAndPlay(String title, String track, boolean favourite) {
		// Waiting for the track name confirms that the mixtape's tracks screen has loaded its
		// rows.
		tap(R.id.albumGrid, title);
		Host.await(() -> texts().contains(track));
		if (favourite) {
			// On the tracks screen this favourites the whole mixtape.
			click(R.id.favouriteButton);
		}
		tap(R.id.albumtrackList, track);
		MusicPlayer player = player(track);
		if (favourite) {
			// In the player this favourites the playing track.
			player.findViewById(R.id.favImageButton).performClick();
			Host.await(() -> true);
		}
		// Back leaves the tracks screen; the wait holds until Home's grid is back for the next
		// call.
		main.onBackPressed();
		Host.await(() -> main.findViewById(R.id.albumGrid) != null);
	}

	/** How many objects of cls the Parse stand-in keeps for user. */
	static int parseCount(String cls, String user) {
		// A one-element array lets the callback store the count; -1 means no answer yet, so the
		// wait ends only once the query has called back.
		int[] n = { -1 };
		ParseQuery.getQuery(cls).whereEqualTo("username", user).findInBackground((found, e) -> n[0] = found.size());
		Host.await(() -> n[0] >= 0);
		return n[0];
	}

	static List<String> queue() {
		List<String> names = new ArrayList<>();
		// Names in queue order, the order the player moves through.
		for (TrackBean t : Global.trackArrayList) {
			names.add(t.getTrackname());
		}
		return names;
	}

	@Test
	public void favouriteMixtapesInSectionsFilterOpenAndDelete() {
		openAndPlay("Summer Heat", "Sunset Drive", true);
		openAndPlay("Night Shift", "Late Train", true);
		click(R.id.tabmeButton);
		click(R.id.mixtapeButton);
		ListView list = (ListView) main.findViewById(R.id.mixtapeList);
		// Two letter headers plus two mixtapes make four rows.
		assertEquals(4, list.getAdapter().getCount()); // N, Night Shift, S, Summer Heat
		assertTrue(texts().containsAll(Arrays.asList("N", "Night Shift", "S", "Summer Heat")));
		// The side index holds one letter for each section.
		assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.sideIndex)).getChildCount());

		((EditText) main.findViewById(R.id.filterEditText)).setText("sum");
		// Waits until the result frame is shown and the search has narrowed the results to one
		// row.
		Host.await(() -> main.findViewById(R.id.filterFrame).getVisibility() == View.VISIBLE
				&& ((ListView) main.findViewById(R.id.filterList)).getAdapter().getCount() == 1);
		tap(R.id.filterList, "Summer Heat");
		// "Heatwave" is a track of Summer Heat, so its tracks screen is open.
		Host.await(() -> texts().contains("Heatwave"));
		click(R.id.backText);

		click(R.id.cancelButton); // the search text comes back with the screen
		click(R.id.editButton);
		// Deleting the only mixtape under N also removes the N header, which leaves two rows.
		delete(R.id.mixtapeList, "Night Shift");
		Host.await(() -> ((ListView) main.findViewById(R.id.mixtapeList)).getAdapter().getCount() == 2);
		assertFalse(texts().contains("Night Shift"));
		assertEquals(1, new TempDB(Host.app()).GetFavoritedMixtape(user).size());
		// The matching Parse object is removed along with the TempDB row.
		assertEquals(1, parseCount("FavoriteMixtape", user));
	}

	@Test
	public void favouriteTracksPlayFromEachViewFilterAndDelete() {
		openAndPlay("Summer Heat", "Sunset Drive", true);
		openAndPlay("Night Shift", "Late Train", true);
		click(R.id.tabmeButton);
		click(R.id.trackButton);
		assertTrue(texts().containsAll(Arrays.asList("N", "Late Train", "S", "Sunset Drive")));
		tap(R.id.trackList, "Sunset Drive");
		player("Sunset Drive");
		// Tapping a row in the full track list queues every favourite track in list order and
		// starts at the tapped one, index 1.
		assertEquals(Arrays.asList("Late Train", "Sunset Drive"), queue());
		assertEquals(1, MusicPlayerService.songindex);

		click(R.id.mixtapeButton);
		tap(R.id.mixtapeList, "Night Shift");
		player("Late Train");
		// A mixtape row queues only that mixtape's favourite tracks.
		assertEquals(Arrays.asList("Late Train"), queue());

		click(R.id.djsButton);
		tap(R.id.djsList, "DJ Ace");
		player("Sunset Drive");
		// A DJ row queues only that DJ's favourite tracks.
		assertEquals(Arrays.asList("Sunset Drive"), queue());

		((EditText) main.findViewById(R.id.filterEditText)).setText("night");
		Host.await(() -> Global.Filtered.size() == 4); // Tracks, Late Train, Dalratia, Night Shift
		// Row 0 is the Tracks section header, which the adapter reports as not enabled.
		assertFalse(((ListView) main.findViewById(R.id.filterList)).getAdapter().isEnabled(0));
		tap(R.id.filterList, "Late Train");
		player("Late Train");
		click(R.id.cancelButton);

		click(R.id.trackButton);
		click(R.id.editButton);
		delete(R.id.trackList, "Late Train");
		// Removing Late Train also removes its letter header, which leaves two rows.
		Host.await(() -> ((ListView) main.findViewById(R.id.trackList)).getAdapter().getCount() == 2);
		assertEquals(1, new TempDB(Host.app()).GetFavoritedTracks(user).size());
		assertEquals(1, parseCount("FavoriteTrack", user));
	}

	@Test
	public void recentMixtapesNewestFirstOpenTheirTracks() {
		// Neither favourited; this only makes the two recents, with Night Shift opened last.
		openAndPlay("Summer Heat", "Intro", false);
		openAndPlay("Night Shift", "Late Train", false);
		click(R.id.tabmeButton);
		click(R.id.rec_mixtapeButton);
		List<String> t = texts();
		// Night Shift, opened last, must be listed above Summer Heat; the message shows every text
		// on failure.
		assertTrue(t.toString(), t.indexOf("Night Shift") >= 0 && t.indexOf("Night Shift") < t.indexOf("Summer Heat"));
		tap(R.id.mixtapeList, "Summer Heat");
		Host.await(() -> texts().contains("Heatwave"));
	}

	@Test
	public void recentTracksPlayFromTheTappedOneAndKeepTheirQueue() {
		openAndPlay("Summer Heat", "Sunset Drive", false);
		openAndPlay("Night Shift", "Late Train", false);
		click(R.id.tabmeButton);
		click(R.id.rec_trackButton);
		tap(R.id.trackList, "Sunset Drive");
		player("Sunset Drive");
		// The queue is the recent tracks in list order, starting at the tapped one, index 1.
		assertEquals(Arrays.asList("Late Train", "Sunset Drive"), queue());
		assertEquals(1, MusicPlayerService.songindex);
		// opening a mixtape afterwards (its tracks load in the background) keeps the play queue
		click(R.id.backText);
		click(R.id.rec_mixtapeButton);
		tap(R.id.mixtapeList, "Summer Heat");
		Host.await(() -> texts().contains("Heatwave"));
		// Loading a mixtape's tracks must not replace the queue that is playing.
		assertEquals(Arrays.asList("Late Train", "Sunset Drive"), queue());
	}

	@Test
	public void countsMatchTheListsAndBackReturnsToMe() {
		openAndPlay("Summer Heat", "Sunset Drive", true);
		click(R.id.tabmeButton);
		// With one favourite of each kind, both count labels on the Me screen read 1.
		assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Dalratia (1)", "Tracks (1)")));
		// Each list screen must show Back, and backText must return to the Me summary with the
		// same counts.
		for (int button : new int[] { R.id.mixtapeButton, R.id.trackButton, R.id.rec_mixtapeButton, R.id.rec_trackButton }) {
			click(button);
			assertTrue(texts().contains("Back"));
			click(R.id.backText);
			assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Recent Tracks", "Dalratia (1)", "Tracks (1)")));
		}
	}
}

/*
 * Tests the Me tab's search box, side index and edit-mode deletes on a fully built main activity,
 * with favourites written straight into TempDB and their Parse object ids taken from ParseObject
 * saves. Each test first runs setUp, which calls Host.setUp and signs in under a new username, so
 * the only rows stored under that name are the test's own. It then stores favourites, calls open
 * to reach the mixtapes or tracks list, and drives the screen through filter, touchLetter or
 * deleteRow. Assertions read the rows the search builds (through filtered()), list adapters,
 * TempDB and the last dialog Robolectric recorded.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalio.Bean.FilterListBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.bridalio.database.Bean.FavoriteTrackBean;
import com.bridalio.database.TempDB;
import com.dalratia.R;
import com.parse.ParseObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The rules under the Me tab's search boxes and deletes, on the real MeMixtape and MeTracks screens,
 * with favourites stored through the same Parse and TempDB calls Tracks and MusicPlayer make.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFilterDeleteRulesTest {

	/**
	 * Static so the count survives the new instance JUnit makes for each test, giving the names
	 * ray1, ray2, and so on.
	 */
	private static int users;
	private String user;
	/**
	 * Opened on the application context; tests write favourites through it and read them back
	 * after deletes.
	 */
	private TempDB db;
	/**
	 * Set only by open(), so texts, filter and deleteRow must come after a call to open.
	 */
	private MainFragmentActivity main;

	@Before
	public void setUp() {
		Host.setUp();
		// Pre-increment, so the first test in the JVM signs in as ray1.
		user = "ray" + (++users);
		Preferences.setPreference(Host.app(), "username", user);
		db = new TempDB(Host.app());
	}

	/**
	 * Creates an object of class cls owned by the current user and returns its object id, read
	 * straight after the save call without waiting for the callback.
	 */
	private String saved(String cls) {
		ParseObject object = new ParseObject(cls);
		object.put("username", user);
		// The callback ignores any error, so a failed save goes unnoticed here.
		object.saveInBackground(e -> { });
		return object.getObjectId();
	}

	/**
	 * The second field is always empty and the detail address is built from the title; the caller
	 * picks the object id, so a test can pass one that saved() never produced.
	 */
	private void favouriteMixtape(String djs, String title, String objectid) {
		db.FavoriteMixtape(new FavoriteMixTapeBean(djs, "", title, "http://mobile.livemixtapes.com/" + title, user, objectid));
	}

	/**
	 * The id forms the track's play address, and each call also creates one FavoriteTrack object
	 * through saved().
	 */
	private void favouriteTrack(String djs, String title, String track, String id) {
		db.FavoriteTrack(new FavoriteTrackBean(djs, "", title, "", track, "http://mobile.livemixtapes.com/play/" + id, user, saved("FavoriteTrack")));
	}

	/**
	 * A new MainFragmentActivity is built on each call; each await waits for the view that the
	 * next click or lookup needs, since findViewById returns null until that screen is attached.
	 */
	private void open(int button) {
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.tabmeButton).performClick();
		Host.await(() -> main.findViewById(R.id.mixtapeButton) != null);
		main.findViewById(button).performClick();
		Host.await(() -> main.findViewById(R.id.editButton) != null);
	}

	private List<String> texts() {
		return Host.texts(main.getWindow().getDecorView());
	}

	/**
	 * The await follows the text change before any test reads the filtered rows.
	 */
	private void filter(String text) {
		((EditText) main.findViewById(R.id.filterEditText)).setText(text);
		Host.await(() -> true);
	}

	/**
	 * position is a child index, so it counts letter header rows: with one favourite the rows are
	 * its letter and then the item, so position 1 is the favourite itself.
	 */
	private void deleteRow(int list, int position) {
		ListView view = (ListView) main.findViewById(list);
		Host.await(() -> view.getChildCount() > position);
		view.getChildAt(position).findViewById(R.id.deleteImage).performClick();
		Host.await(() -> true);
	}

	/**
	 * Flattens Global.Filtered to strings: a section row becomes name(count), such as DJS(2); any
	 * other row gives its DJ name for type "djs", its track name for "tracks" and its mixtape
	 * title otherwise.
	 */
	private static List<String> filtered() {
		List<String> rows = new ArrayList<>();
		for (FilterListBean b : Global.Filtered) {
			rows.add(b.isSection() ? b.getSectionname() + "(" + b.getSectioncount() + ")"
					: b.getType().equals("djs") ? b.getDjsname() : b.getType().equals("tracks") ? b.getTrackname() : b.getMixtapename());
		}
		return rows;
	}

	@Test
	public void trackSearchGroupsTracksMixtapesThenDjsWithCountsAndDjsMatchOnName() {
		favouriteTrack("DJ Ace", "Summer Heat", "Sunset Drive", "550102");
		favouriteTrack("DJ Blaze,Metro Kid", "Night Shift", "Late Train", "550202");
		open(R.id.trackButton);
		// The expected rows run tracks, then mixtapes, then DJs, each under a section row with its
		// count; of the second favourite's two comma-separated DJs only the name holding an "a" is
		// listed, and the one with only a capital A is too, so DJs are matched one by one and
		// without regard to case.
		filter("a");
		// DJ rows keep the order of the host's map, so only their set is fixed
		assertEquals(Arrays.asList("Tracks(1)", "Sunset Drive", "Dalratia(1)", "Summer Heat", "DJS(2)"), filtered().subList(0, 5));
		assertEquals(new HashSet<>(Arrays.asList("DJ Ace", "DJ Blaze")), new HashSet<>(filtered().subList(5, 7)));
		ListView list = (ListView) main.findViewById(R.id.filterList);
		// Position 4 is the DJS(2) section row, which the adapter reports as not enabled, so it
		// cannot be tapped.
		assertFalse(list.getAdapter().isEnabled(4));
		// While the box holds text the normal lists in mainLL are hidden.
		assertEquals(View.GONE, main.findViewById(R.id.mainLL).getVisibility());
		// a DJ row plays that DJ's favourites
		list.performItemClick(null, filtered().indexOf("DJ Blaze"), 0);
		Host.await(() -> true);
		// The queue is replaced by that DJ's favourite tracks alone: one track.
		assertEquals("Late Train", Global.trackArrayList.get(0).getTrackname());
		assertEquals(1, Global.trackArrayList.size());

		filter("zzz");
		// No match leaves the result adapter empty rather than showing anything else.
		assertEquals(0, list.getAdapter().getCount());
		filter("");
		// Clearing the text brings the lists back and hides the result frame.
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainLL).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.filterFrame).getVisibility());
	}

	@Test
	public void trackSideIndexJumpsToTheTouchedLetterAndEmptyDjNamesAreSkipped() {
		favouriteTrack("DJ Ace", "Summer Heat", "Sunset Drive", "550102");
		// The empty name between the two commas must give no DJ row and no letter header.
		favouriteTrack("DJ Blaze,,Metro Kid", "Night Shift", "Late Train", "550202");
		open(R.id.trackButton);
		// N, Late Train, S, Sunset Drive: the second letter is the third row
		touchLetter(main, 1);
		// Touching index child 1 (N) selects list row 2, the N header.
		assertEquals(2, ((ListView) main.findViewById(R.id.trackList)).getSelectedItemPosition());
		main.findViewById(R.id.djsButton).performClick();
		Host.await(() -> true);
		// The count is five rows for the three named DJs under two letters.
		assertEquals(5, ((ListView) main.findViewById(R.id.djsList)).getAdapter().getCount()); // D, DJ Ace, DJ Blaze, M, Metro Kid
	}

	/** Touches the side index at the middle of its letter at the given place. */
	static void touchLetter(Activity screen, int place) {
		// Sends a single ACTION_DOWN to the index view itself, at x 1 and the letter's vertical
		// middle: a letter with top 40 and height 20 is touched at y 50.
		ViewGroup index = (ViewGroup) screen.findViewById(R.id.sideIndex);
		View letter = index.getChildAt(place);
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letter.getTop() + letter.getHeight() / 2f, 0));
	}

	@Test
	public void mixtapeSearchMatchesTitlesWhateverTheCase() {
		// Each mixtape favourite gets its own FavoriteMixtape object id from saved().
		favouriteMixtape("DJ Ace", "Summer Heat", saved("FavoriteMixtape"));
		favouriteMixtape("DJ Blaze,Metro Kid", "Night Shift", saved("FavoriteMixtape"));
		open(R.id.mixtapeButton);
		// Upper-case text still matches the title "Night Shift".
		filter("NIGHT");
		ListView list = (ListView) main.findViewById(R.id.filterList);
		assertEquals(1, list.getAdapter().getCount());
		// Mixtape results are read from Global.FilteredMixtape, not from Global.Filtered.
		assertEquals("Night Shift", Global.FilteredMixtape.get(0).getMixtapetitle());
		filter("dj");
		assertEquals(0, list.getAdapter().getCount()); // DJs are not searched here
	}

	@Test
	public void aMixtapeDeleteTheStandInRefusesKeepsTheFavouriteAndSaysSo() {
		// This object id does not come from saved(), and the test expects the delete to be refused
		// with an alert while the local row stays.
		favouriteMixtape("DJ Ace", "Summer Heat", "notOnParse");
		open(R.id.mixtapeButton);
		// Edit mode must be on for rows to show their delete image.
		main.findViewById(R.id.editButton).performClick();
		Host.await(() -> true);
		// Child 1 is the only favourite, just under its letter header.
		deleteRow(R.id.mixtapeList, 1);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Failed to delete mixtape from your favorites.", shadowOf(alert).getMessage().toString());
		// The TempDB row is kept when the delete fails.
		assertEquals(1, db.GetFavoritedMixtape(user).size());
		assertTrue(texts().contains("Summer Heat"));
	}

	@Test
	public void deletingTheLastFavouriteTrackEndsEditModeAndEmptyListsCannotBeEdited() {
		favouriteTrack("DJ Ace", "Summer Heat", "Sunset Drive", "550102");
		open(R.id.trackButton);
		Button edit = (Button) main.findViewById(R.id.editButton);
		edit.performClick();
		Host.await(() -> true);
		// In edit mode the button reads Done.
		assertEquals("Done", edit.getText().toString());
		deleteRow(R.id.trackList, 1);
		assertEquals(0, db.GetFavoritedTracks(user).size());
		// Removing the last favourite leaves edit mode on its own.
		assertEquals("Edit", edit.getText().toString());
		edit.performClick();
		// With nothing listed, tapping Edit does not start edit mode again.
		assertEquals("Edit", edit.getText().toString());
	}
}

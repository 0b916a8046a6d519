/*
 * Runs each main playlist job end to end on the real activities under Robolectric. The jobs are
 * syncing and creating playlists, adding the player's track, viewing, playing, deleting and
 * clearing tracks, deleting a playlist, searching, and adding from a found mixtape. The static
 * helpers at the top are shared with PlaylistAlertsTest: they sign a user up, save and query Parse
 * objects, open activities, and read list rows and alerts. Parse calls are asynchronous, so each
 * helper sets a one-element flag array in its callback and blocks on Host.await until it is set.
 * The tests then check both the Parse objects and the local TempDB copies.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bridalio.Preferences.Preferences;
import com.bridalio.database.TempDB;
import com.dalratia.R;
import com.parse.FindCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One test a job of the playlists issue, signed in, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {

	/**
	 * The detail page of the Summer Heat mixtape. It is the mixtapeURL of every track saveTrack
	 * writes, and the detailurl expected after a search tap.
	 */
	static final String SUMMER = "http://mobile.livemixtapes.com/dalratia/1001/dj-ace-summer-heat.html";

	@Before
	public void setUp() {
		Host.setUp();
	}

	// ---- helpers shared with PlaylistAlertsTest ----

	/** Signs a new user up on the Parse stand-in and stores the name as SignUp does. */
	static void signIn(String name) {
		// Signs up a fresh user each call, so a name can be used only once per test.
		ParseUser user = new ParseUser();
		user.setUsername(name);
		user.setPassword("secret");
		user.setEmail(name + "@example.com");
		// The flag is a one-element array because the lambda can only change state reached through
		// an effectively final variable.
		boolean[] done = new boolean[1];
		user.signUpInBackground(e -> {
			Preferences.setPreference(Host.app(), "username", name);
			done[0] = true;
		});
		Host.await(() -> done[0]);
	}

	/** Saves an object on the Parse stand-in, as another device of the user would have. */
	static ParseObject save(String cls, String... keyValues) {
		ParseObject o = new ParseObject(cls);
		// keyValues alternates key and value, so it needs an even length; an odd count throws
		// ArrayIndexOutOfBoundsException on the last key. For example, ("playlistName", "Taken",
		// "username", "someone") puts two fields.
		for (int i = 0; i < keyValues.length; i += 2)
			o.put(keyValues[i], keyValues[i + 1]);
		boolean[] done = new boolean[1];
		o.saveInBackground(e -> done[0] = true);
		Host.await(() -> done[0]);
		return o;
	}

	/**
	 * Saves one PlaylistTrack with fixed Summer Heat mixtape fields. Only the user, the playlist,
	 * the title and the id at the end of trackURL vary between calls.
	 */
	static void saveTrack(String user, String playlist, String track, String id) {
		save("PlaylistTrack", "djs", "DJ Ace", "mixtapeThumbURL", "http://mobile.livemixtapes.com/covers/1001.jpg",
				"mixtapeTitle", "Summer Heat", "mixtapeURL", SUMMER, "playlistName", playlist, "trackTitle", track,
				"trackURL", "http://mobile.livemixtapes.com/play/" + id, "username", user);
	}

	/**
	 * Returns every object of cls whose key equals value, or an empty list when none match. The
	 * list is filled in the callback, and it is only returned after Host.await sees that the
	 * callback has run.
	 */
	static List<ParseObject> find(String cls, String key, String value) {
		List<ParseObject> out = new ArrayList<>();
		boolean[] done = new boolean[1];
		ParseQuery<ParseObject> q = ParseQuery.getQuery(cls);
		q.whereEqualTo(key, value);
		q.findInBackground((FindCallback<ParseObject>) (list, e) -> {
			out.addAll(list);
			done[0] = true;
		});
		Host.await(() -> done[0]);
		return out;
	}

	/**
	 * Takes the intent most recently started by the app and asserts that it targets cls. It then
	 * builds that activity with the intent, so a test follows the app's own navigation and extras.
	 */
	static <T extends Activity> T open(Class<T> cls) {
		Intent next = Host.nextActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static MainFragmentActivity playlistTab() {
		// Each call builds a new main screen and clicks its playlist tab button.
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.tabplaylistButton).performClick();
		return main;
	}

	static boolean shows(Activity a, String text) {
		// True when text equals one of the strings that Host.texts gathers from the whole window.
		return Host.texts(a.getWindow().getDecorView()).contains(text);
	}

	/** The texts of every row of a list, laid out or not. */
	static List<String> rows(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		List<String> out = new ArrayList<>();
		// Rows are built from the adapter instead of read from the ListView's children, so rows
		// not yet laid out still count. A list with no adapter gives an empty result.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.addAll(Host.texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	static void tap(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// The position is also passed as the row id that the item click listener receives.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static Dialog dialog() {
		// The most recently created dialog, whether or not it is still showing.
		return ShadowDialog.getLatestDialog();
	}

	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert dialog exists or the latest one has been dismissed. Otherwise it
		// returns the message as a string, which callers compare exactly.
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** The playlist tab with the user's playlists synced, then the named one opened. */
	static MyPlayListActivity openPlaylist(String name, int position) {
		// Waits for the name to appear before tapping the row at position, then waits for
		// synctracks. The returned screen therefore has its tracks synced.
		MainFragmentActivity main = playlistTab();
		Host.await(() -> shows(main, name));
		tap(main, R.id.myplayList, position);
		MyPlayListActivity mine = open(MyPlayListActivity.class);
		Host.await(() -> Preferences.getPreference_boolean(mine, "synctracks"));
		return mine;
	}

	// ---- the jobs ----

	@Test
	public void playlistTabSyncsOnceThenCreatesAPlaylist() {
		// Saved before signIn yet still listed, which shows the first visit pulls the user's
		// existing playlists from Parse.
		save("Playlist", "playlistName", "Road Trip", "isPrivate", "No", "username", "ana");
		signIn("ana");
		MainFragmentActivity main = playlistTab();
		Host.await(() -> shows(main, "Road Trip"));
		assertTrue(Preferences.getPreference_boolean(main, "syncplaylist"));

		main.findViewById(R.id.addButton).performClick();
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.playlistEditText)).setText("Chill");
		d.findViewById(R.id.saveButton).performClick();
		Host.await(() -> shows(main, "Chill"));
		assertEquals("ana", find("Playlist", "playlistName", "Chill").get(0).getString("username"));
		// Road Trip from the sync plus the new Chill make two local rows for ana.
		assertEquals(2, new TempDB(main).GetMyPlayLIst("ana").size());

		// synced once: a playlist saved elsewhere later shows only after the next sign-in
		save("Playlist", "playlistName", "Later", "isPrivate", "No", "username", "ana");
		// Later exists only on Parse, saved after the first sync. The second tab lists just the
		// two stored rows, in this order.
		MainFragmentActivity next = playlistTab();
		Host.await(() -> rows(next, R.id.myplayList).equals(Arrays.asList("Road Trip", "Chill")));
	}

	@Test
	public void playerAddsTheCurrentTrackToAChosenPlaylist() {
		signIn("bo");
		save("Playlist", "playlistName", "Bo One", "isPrivate", "No", "username", "bo");
		save("Playlist", "playlistName", "Bo Two", "isPrivate", "No", "username", "bo");
		saveTrack("bo", "Bo One", "Sunset Drive", "550102");
		// Row 0 is Bo One, whose one track is then played.
		MyPlayListActivity mine = openPlaylist("Bo One", 0);
		Host.await(() -> rows(mine, R.id.selectedTrackList).contains("Sunset Drive"));
		tap(mine, R.id.selectedTrackList, 0);
		MusicPlayer player = open(MusicPlayer.class);
		// The track name is read from a static view on MusicPlayer and awaited until it shows
		// Sunset Drive.
		Host.await(() -> "Sunset Drive".equals(MusicPlayer.tracknameText.getText().toString()));

		player.findViewById(R.id.addtoplaylistImageButton).performClick();
		PlaylistActivity choose = open(PlaylistActivity.class);
		Host.await(() -> shows(choose, "Bo Two"));
		// Row 1 is Bo Two. Choosing it saves the playing track, id 550102, both on Parse and in
		// TempDB.
		tap(choose, R.id.myplayList, 1);
		Host.await(() -> "\"Sunset Drive\" added to \"Bo Two\" playlist.".equals(alert()));
		ParseObject added = find("PlaylistTrack", "playlistName", "Bo Two").get(0);
		assertEquals("http://mobile.livemixtapes.com/play/550102", added.getString("trackURL"));
		assertEquals(1, new TempDB(choose).GetMyTrackDetail("bo", "Bo Two").size());
	}

	@Test
	public void playlistShowsItsTracksPlaysDeletesClearsAndIsDeleted() {
		signIn("cy");
		ParseObject pl = save("Playlist", "playlistName", "Cy Mix", "isPrivate", "No", "username", "cy");
		saveTrack("cy", "Cy Mix", "Intro", "550101");
		saveTrack("cy", "Cy Mix", "Sunset Drive", "550102");
		saveTrack("cy", "Cy Mix", "Heatwave", "550103");
		MyPlayListActivity mine = openPlaylist("Cy Mix", 0);
		Host.await(() -> rows(mine, R.id.selectedTrackList).contains("Heatwave"));
		assertTrue(Preferences.getPreference_boolean(mine, "synctracks"));

		// tapping the second track plays the playlist from there
		tap(mine, R.id.selectedTrackList, 1);
		// Tapping row 1 loads all three tracks and stores 1 as trackposition, so playback starts
		// from the second row.
		assertEquals(3, Global.trackArrayList.size());
		assertEquals(1, Preferences.getPreference_int(mine, "trackposition"));
		assertEquals(MusicPlayer.class.getName(), Host.nextActivity().getComponent().getClassName());

		// edit mode deletes one track on the stand-in and locally
		MyPlayListActivity again = openPlaylist("Cy Mix", 0);
		again.findViewById(R.id.editButton).performClick();
		ListView list = (ListView) again.findViewById(R.id.selectedTrackList);
		// The delete image is clicked on a freshly built view of row 0, which removes that track
		// from Parse and from TempDB.
		list.getAdapter().getView(0, null, list).findViewById(R.id.deleteImage).performClick();
		Host.await(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, find("PlaylistTrack", "username", "cy").size());
		assertEquals(2, new TempDB(again).GetMyTrackDetail("cy", "Cy Mix").size());

		// clear, then delete the playlist
		again.findViewById(R.id.clearButton).performClick();
		// The positive button confirms the clear, which empties the two remaining tracks from
		// Parse and from the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.await(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, find("PlaylistTrack", "username", "cy").size());
		again.findViewById(R.id.deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the delete finishes the screen once the playlist is removed.
		Host.await(again::isFinishing);
		assertEquals(0, find("Playlist", "username", "cy").size());
		assertEquals(0, new TempDB(again).GetMyPlayLIst("cy").size());
		// After the delete, playlistobjectid still holds the id of the deleted playlist.
		assertEquals(pl.getObjectId(), Preferences.getPreference(again, "playlistobjectid"));
	}

	@Test
	public void deletingAPlaylistRemovedElsewhereMeanwhileClosesTheLoadingDialog() throws Exception {
		signIn("fo");
		ParseObject pl = save("Playlist", "playlistName", "Fo Mix", "isPrivate", "No", "username", "fo");
		MyPlayListActivity mine = openPlaylist("Fo Mix", 0);
		mine.findViewById(R.id.deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		while (!(dialog() instanceof ProgressDialog)) shadowOf(Looper.getMainLooper()).runOneTask();
		// another device of the user deletes it after this one fetched it
		ParseObject.createWithoutData("Playlist", pl.getObjectId()).delete();
		// The always-true await lets the pending work complete. Afterwards the loading dialog must
		// be closed and the screen left open.
		Host.await(() -> true);
		assertFalse(dialog().isShowing());
		assertFalse(mine.isFinishing());
	}

	@Test
	public void searchListsArtistsMixtapesAndTracksWithPaging() {
		signIn("di");
		save("Playlist", "playlistName", "Di Mix", "isPrivate", "No", "username", "di");
		MyPlayListActivity mine = openPlaylist("Di Mix", 0);
		mine.findViewById(R.id.addButton).performClick();
		SearchForPlaylist search = open(SearchForPlaylist.class);
		EditText box = (EditText) search.findViewById(R.id.searchEditText);
		ListView list = (ListView) search.findViewById(R.id.searchList);

		box.setText("a");
		search.findViewById(R.id.searchButton).performClick();
		Host.await(() -> rows(search, R.id.searchList).contains("Old Soul"));
		// The artist search for "a" fills one page with ten rows.
		assertEquals(10, list.getAdapter().getCount());
		search.findViewById(R.id.nextButton).performClick();
		// Page 1 has nothing, so the next button requests p=1 and then alerts.
		Host.await(() -> "No data available.".equals(alert()));
		assertTrue(Host.site.requests().contains("mobile.livemixtapes.com/main.php?artist=a&p=1"));

		box.setText("night");
		search.findViewById(R.id.mixtapebutton).performClick();
		// Night Shift is the only mixtape match, and its row also shows its DJs.
		Host.await(() -> list.getAdapter().getCount() == 1 && rows(search, R.id.searchList).contains("Night Shift"));
		assertTrue(rows(search, R.id.searchList).contains("DJ Blaze"));

		box.setText("intro");
		search.findViewById(R.id.trackbutton).performClick();
		Host.await(() -> rows(search, R.id.searchList).contains("DJ Blaze, Metro Kid - Night Shift"));
		assertTrue(rows(search, R.id.searchList).contains("Night Shift Intro"));
		// Summer Heat, Night Shift, Club Bangers and Back To Back: a header and one track each
		assertEquals(8, list.getAdapter().getCount());
		// Row 1 is the first track under the Summer Heat header. Tapping it stores that mixtape's
		// page as detailurl and starts TracksForPLaylist.
		tap(search, R.id.searchList, 1);
		assertEquals(SUMMER, Preferences.getPreference(search, "detailurl"));
		assertEquals(TracksForPLaylist.class.getName(), Host.nextActivity().getComponent().getClassName());
	}

	@Test
	public void foundMixtapeShowsTracksAndAddsThemToThePlaylist() {
		signIn("ed");
		save("Playlist", "playlistName", "Ed Mix", "isPrivate", "No", "username", "ed");
		MyPlayListActivity mine = openPlaylist("Ed Mix", 0);
		mine.findViewById(R.id.addButton).performClick();
		SearchForPlaylist search = open(SearchForPlaylist.class);
		((EditText) search.findViewById(R.id.searchEditText)).setText("summer");
		search.findViewById(R.id.mixtapebutton).performClick();
		Host.await(() -> rows(search, R.id.searchList).contains("Summer Heat"));
		// Row 0 is the Summer Heat match.
		tap(search, R.id.searchList, 0);
		TracksForPLaylist found = open(TracksForPLaylist.class);
		Host.await(() -> rows(found, R.id.trackList).contains("Heatwave"));
		assertTrue(shows(found, "87"));
		assertTrue(shows(found, "120"));
		assertTrue(shows(found, "4500"));

		// Row 1 is Sunset Drive, id 550102. It is saved with the Summer Heat mixtape fields on
		// Parse and in TempDB.
		tap(found, R.id.trackList, 1);
		Host.await(() -> "\"Sunset Drive\" added to \"Ed Mix\" playlist.".equals(alert()));
		ParseObject added = find("PlaylistTrack", "username", "ed").get(0);
		assertEquals("http://mobile.livemixtapes.com/play/550102", added.getString("trackURL"));
		assertEquals("Summer Heat", added.getString("mixtapeTitle"));
		assertEquals(1, new TempDB(found).GetMyTrackDetail("ed", "Ed Mix").size());

		ImageButton fav = (ImageButton) found.findViewById(R.id.favouriteButton);
		// The favourite button toggles. The first click saves a FavoriteMixtape and switches to
		// the favorited drawable, and the second click removes it on Parse and locally.
		fav.performClick();
		Host.await(() -> !find("FavoriteMixtape", "username", "ed").isEmpty());
		assertEquals("Summer Heat", new TempDB(found).GetFavoritedMixtape("ed").get(0).getMixtapetitle());
		assertEquals(R.drawable.favorited, shadowOf(fav.getDrawable()).getCreatedFromResId());
		fav.performClick();
		Host.await(() -> find("FavoriteMixtape", "username", "ed").isEmpty());
		assertFalse(new TempDB(found).IsFavoriteMixtape("Summer Heat"));

		// The download button starts DownloadTrackListing, which lists the same mixtape's tracks.
		found.findViewById(R.id.downloadButton).performClick();
		DownloadTrackListing listing = open(DownloadTrackListing.class);
		Host.await(() -> shows(listing, "Heatwave"));
	}
}

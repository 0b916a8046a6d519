/*
 * Drives the playlist screens through Robolectric and checks each alert message they show. The
 * cases are blank and already-used playlist names, a track that is already in a playlist, searches
 * with no results, and the playlist tab with no network. Users, playlists and tracks are prepared
 * with the static helpers from PlaylistJobsTest, and each screen is built with Robolectric. Each
 * asynchronous result is waited for with Host.await before the assertions read the latest alert or
 * the saved Parse objects. Host.setUp runs before each test.
 */
package com.bridalio;

import static com.bridalio.PlaylistJobsTest.alert;
import static com.bridalio.PlaylistJobsTest.dialog;
import static com.bridalio.PlaylistJobsTest.find;
import static com.bridalio.PlaylistJobsTest.playlistTab;
import static com.bridalio.PlaylistJobsTest.rows;
import static com.bridalio.PlaylistJobsTest.save;
import static com.bridalio.PlaylistJobsTest.saveTrack;
import static com.bridalio.PlaylistJobsTest.signIn;
import static com.bridalio.PlaylistJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.bridalio.Preferences.Preferences;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The alerts of the playlists issue: empty and taken names, tracks already there, no match, no connection. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistAlertsTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * Opens the new-playlist dialog from the activity's add button, types the name and presses
	 * save. It returns the dialog so a caller can check whether it stayed open after a refused
	 * name. dialog() picks the most recently created dialog, so nothing else may open one between
	 * the click and the lookup.
	 */
	private static Dialog create(Activity a, String name) {
		a.findViewById(R.id.addButton).performClick();
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.playlistEditText)).setText(name);
		d.findViewById(R.id.saveButton).performClick();
		return d;
	}

	@Test
	public void playlistTabRefusesAnEmptyNameAndANameTakenByAnyone() {
		// The taken name belongs to another user, so the refusal must cover every user's
		// playlists, not only those of fay.
		save("Playlist", "playlistName", "Taken", "isPrivate", "No", "username", "someone");
		signIn("fay");
		MainFragmentActivity main = playlistTab();
		// Waits until the tab has set syncplaylist, so the checks below run after its first sync.
		Host.await(() -> Preferences.getPreference_boolean(main, "syncplaylist"));
		// A name of only spaces counts as empty. The alert is there at once, with no await, and
		// the dialog stays showing.
		Dialog d = create(main, "   ");
		assertEquals("Enter Playlist name.", alert());
		assertEquals(true, d.isShowing());
		// Cancel closes this dialog, so the next create finds a new one through dialog().
		d.findViewById(R.id.cancelButton).performClick();
		create(main, "Taken");
		// Unlike the blank-name case, this alert is awaited because it comes back asynchronously.
		// The count below shows no second Taken playlist was saved.
		Host.await(() -> "Playlist name already taken.".equals(alert()));
		assertEquals(1, find("Playlist", "playlistName", "Taken").size());
	}

	@Test
	public void addToPlaylistMakesANewPlaylistAndRefusesATrackAlreadyThere() {
		signIn("gus");
		save("Playlist", "playlistName", "Gus Mix", "isPrivate", "No", "username", "gus");
		saveTrack("gus", "Gus Mix", "Heatwave", "550103");
		// These extras are what the player passes for its current track. The URL ends in 550103,
		// the same id that saveTrack stored in Gus Mix.
		Intent fromPlayer = new Intent(Host.app(), PlaylistActivity.class).putExtra("atpdjs", "DJ Ace")
				.putExtra("atptracktitle", "Heatwave").putExtra("atptrackid", "http://mobile.livemixtapes.com/play/550103")
				.putExtra("atpmixtapeurl", PlaylistJobsTest.SUMMER).putExtra("atpthumb", "").putExtra("atpmixtapename", "Summer Heat");
		playlistTab(); // the first visit syncs the user's playlists into TempDB
		Host.await(() -> Preferences.getPreference_boolean(Host.app(), "syncplaylist"));
		// Built directly from the intent, since no earlier screen in this test launched it.
		PlaylistActivity choose = Robolectric.buildActivity(PlaylistActivity.class, fromPlayer).setup().get();
		create(choose, "Gus New");
		Host.await(() -> rows(choose, R.id.myplayList).contains("Gus New"));
		// Row 0 is Gus Mix, which already holds Heatwave, so it alerts. Row 1 is the new Gus New,
		// which accepts the track.
		tap(choose, R.id.myplayList, 0);
		Host.await(() -> "Track already present in \"Gus Mix\" playlist.".equals(alert()));
		tap(choose, R.id.myplayList, 1);
		Host.await(() -> "\"Heatwave\" added to \"Gus New\" playlist.".equals(alert()));
		assertEquals(1, find("PlaylistTrack", "playlistName", "Gus New").size());
	}

	@Test
	public void foundMixtapeRefusesATrackAlreadyInThePlaylist() {
		signIn("hal");
		saveTrack("hal", "Hal Mix", "Intro", "550101");
		// The track screen is given its playlist, mixtape title, DJ and detail page through
		// preferences rather than an intent.
		Preferences.setPreference(Host.app(), "playlistname", "Hal Mix");
		Preferences.setPreference(Host.app(), "title", "Summer Heat");
		Preferences.setPreference(Host.app(), "name", "DJ Ace");
		Preferences.setPreference(Host.app(), "detailurl", PlaylistJobsTest.SUMMER);
		TracksForPLaylist found = Robolectric.buildActivity(TracksForPLaylist.class).setup().get();
		Host.await(() -> rows(found, R.id.trackList).contains("Intro"));
		// Row 0 is Intro, whose id 550101 is already in Hal Mix, so hal's track count stays at
		// one.
		tap(found, R.id.trackList, 0);
		Host.await(() -> "Track already present in \"Hal Mix\" playlist.".equals(alert()));
		assertEquals(1, find("PlaylistTrack", "username", "hal").size());
	}

	@Test
	public void searchWithoutAMatchSaysNoDataForMixtapesAndTracks() {
		SearchForPlaylist search = Robolectric.buildActivity(SearchForPlaylist.class).setup().get();
		// Counting requests before the empty search lets the test prove that it sent none.
		int before = Host.site.requests().size();
		search.findViewById(R.id.searchButton).performClick(); // an empty search does nothing, no alert
		assertEquals(null, alert());
		assertEquals(before, Host.site.requests().size());
		((EditText) search.findViewById(R.id.searchEditText)).setText("zzz");
		search.findViewById(R.id.mixtapebutton).performClick();
		Host.await(() -> "No data available.".equals(alert()));
		// Dismissing the first alert makes alert() return null until the track search shows its
		// own dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		search.findViewById(R.id.trackbutton).performClick();
		Host.await(() -> "No data available.".equals(alert()));
		// The track search sends the typed text as the track parameter, starting at page 0.
		assertEquals(true, Host.site.requests().contains("mobile.livemixtapes.com/search.php?track=zzz&p=0"));
	}

	@Test
	public void playlistTabOfflineAsksForAConnectionAndSyncsLater() {
		signIn("ivy");
		save("Playlist", "playlistName", "Ivy Mix", "isPrivate", "No", "username", "ivy");
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection before the tab is clicked.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.findViewById(R.id.tabplaylistButton).performClick();
		Host.await(() -> "Please check your internet connection".equals(alert()));
		// syncplaylist stays false and the list stays empty, so the sync is left for a later
		// visit.
		assertFalse(Preferences.getPreference_boolean(main, "syncplaylist"));
		assertEquals(0, rows(main, R.id.myplayList).size());
	}
}

/*
 * Exercises radio playlists stored in the local TempDB, starting from the radio screen. It covers
 * naming a new playlist, picking feed tracks for it, listing, playing, deleting and clearing its
 * tracks, and the back labels. Before each test the radio screen is opened against the Host site's
 * port, and the feed adapter is awaited so feed rows are ready. The private helpers chain the
 * screens: newPlaylist fills the name dialog, open builds whatever activity an intent targets, and
 * playlistWithTwoTracks stores feed tracks 1 and 4 under a name.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.database.Bean.RadioPlaylistTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

/** Radio playlists: creating one, adding feed tracks, its tracks screen, and the back labels. */
@RunWith(RobolectricTestRunner.class)
public class RadioPlaylistTest {

	/**
	 * The radio screen built in setUp, which each test drives directly.
	 */
	private MainFragmentActivity main;
	private ListView feed;

	@Before
	public void setUp() {
		Host.setUp();
		// RadioTest.openRadio is given the Host site's port as a string.
		main = RadioTest.openRadio(String.valueOf(Host.site.port()));
		feed = (ListView) main.findViewById(R.id.radiolist);
		// The feed list has rows only after its adapter is set.
		Host.await(() -> feed.getAdapter() != null);
	}

	/** Radio's Add Tracks, New Playlist, the name typed and saved; returns the name dialog. */
	private Dialog newPlaylist(String name) {
		// Add Tracks opens a chooser dialog, and its New Playlist button opens the name dialog
		// that is fetched next as the latest dialog.
		main.findViewById(R.id.addtrackButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.newplButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.playlistEditText)).setText(name);
		dialog.findViewById(R.id.saveButton).performClick();
		return dialog;
	}

	private static String alert() {
		// Reads the latest alert's message whether or not it is still showing, so a test must have
		// shown one first.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The await after the positive click lets the confirmed action finish before the asserts.
		Host.await(() -> true);
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Asserts the intent targets cls before building, so a wrong navigation fails here.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void tap(ListView list, int position) {
		// Waits until the list has laid out at least one child, then clicks a freshly built view
		// for the position.
		Host.await(() -> list.getChildCount() > 0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** A new playlist with feed tracks 1 and 4 (Sunset Drive, Late Train), through the screens. */
	private void playlistWithTwoTracks(String name) {
		newPlaylist(name);
		// Saving the name starts RadioAddTrackActivity for that playlist.
		RadioAddTrackActivity add = open(RadioAddTrackActivity.class, Host.nextActivity());
		ListView rows = (ListView) add.findViewById(R.id.radioList);
		tap(rows, 1);
		tap(rows, 4);
		// Done stores the tapped rows and finishes the add screen.
		add.findViewById(R.id.doneText).performClick();
		assertTrue(add.isFinishing());
	}

	@Test
	public void creatingAPlaylistListsItAndEmptyOrRepeatedNamesAlert() {
		// Two spaces count as empty: the alert shows and the dialog stays open.
		Dialog dialog = newPlaylist("  ");
		assertEquals("Enter Playlist name.", alert());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.playlistEditText)).setText(" Road Trip ");
		dialog.findViewById(R.id.saveButton).performClick();
		Intent add = Host.nextActivity();
		assertEquals(RadioAddTrackActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("Road Trip", add.getStringExtra("radioplaylist"));

		// The same name again is refused and the field is cleared.
		dialog = newPlaylist("Road Trip");
		assertEquals("Radio Playlist name already taken.", alert());
		assertEquals("", ((EditText) dialog.findViewById(R.id.playlistEditText)).getText().toString());

		main.findViewById(R.id.myplaylistButton).performClick();
		MyRadioPlaylistActivity lists = open(MyRadioPlaylistActivity.class, Host.nextActivity());
		ListView rows = (ListView) lists.findViewById(R.id.myradioList);
		// A single row shows that the refused name added nothing.
		Host.await(() -> rows.getChildCount() == 1);
		assertEquals(Arrays.asList("Road Trip"), Host.texts(rows));
	}

	@Test
	public void chosenFeedTracksAreStoredInThePlaylist() {
		playlistWithTwoTracks("Mix");
		// Existing Playlist: the playlists screen, in its picking mode, opens the add screen for the chosen one
		main.findViewById(R.id.addtrackButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.existingplButton).performClick();
		MyRadioPlaylistActivity pick = open(MyRadioPlaylistActivity.class, Host.nextActivity());
		// Row 0 is Mix, and the add screen's title names it.
		tap((ListView) pick.findViewById(R.id.myradioList), 0);
		RadioAddTrackActivity add = open(RadioAddTrackActivity.class, Host.nextActivity());
		assertTrue(Host.texts(add.getWindow().getDecorView()).contains("Add Tracks to 'Mix'"));
		// Feed row 6 joins the two earlier tracks, so three are stored in tap order: Sunset Drive,
		// Late Train, Clock Out.
		tap((ListView) add.findViewById(R.id.radioList), 6);
		add.findViewById(R.id.doneText).performClick();

		List<RadioPlaylistTrackBean> stored = new TempDB(Host.app()).GetRadioPLTrackDetail("Mix");
		assertEquals(3, stored.size());
		// Index 1 is Late Train, stored with its mixtape title, DJs, playlist name and both URLs.
		RadioPlaylistTrackBean t = stored.get(1);
		assertEquals(Arrays.asList("Late Train", "Night Shift", "DJ Blaze, Metro Kid", "Mix",
				"http://mobile.livemixtapes.com/play/550202", "http://mobile.livemixtapes.com/dalratia/1002/dj-blaze-metro-kid-night-shift.html"),
				Arrays.asList(t.getTrackTitle(), t.getMixtapeTitle(), t.getDjs(), t.getPlaylistName(), t.getTrackURL(), t.getMixtapeURL()));
		assertEquals("Clock Out", stored.get(2).getTrackTitle());
	}

	@Test
	public void aPlaylistsTracksListPlayAndDelete() {
		playlistWithTwoTracks("Mix");
		main.findViewById(R.id.myplaylistButton).performClick();
		MyRadioPlaylistActivity lists = open(MyRadioPlaylistActivity.class, Host.nextActivity());
		tap((ListView) lists.findViewById(R.id.myradioList), 0);
		Intent tracksIntent = Host.nextActivity();
		RadioTracksActivity tracks = open(RadioTracksActivity.class, tracksIntent);
		ListView rows = (ListView) tracks.findViewById(R.id.tracksList);
		// Each row shows the track title, mixtape title and DJs, so two rows give six texts.
		Host.await(() -> rows.getChildCount() == 2);
		assertEquals("Mix", ((TextView) tracks.findViewById(R.id.playlistnameText)).getText().toString());
		assertEquals(Arrays.asList("Sunset Drive", "Summer Heat", "DJ Ace", "Late Train", "Night Shift", "DJ Blaze, Metro Kid"), Host.texts(rows));

		// Tapping row 1 hands both tracks to the player and starts Late Train, id 550202.
		tap(rows, 1);
		open(MusicPlayer.class, Host.nextActivity());
		assertEquals(2, Global.trackArrayList.size());
		assertEquals(DataSource.toDataSource("http://mobile.livemixtapes.com/play/550202"), shadowOf(MusicPlayerService.mp).getDataSource());

		// The tracks screen is rebuilt from the saved intent, because the tap above moved on to
		// the player.
		tracks = open(RadioTracksActivity.class, tracksIntent);
		ListView edit = (ListView) tracks.findViewById(R.id.tracksList);
		tracks.findViewById(R.id.editButton).performClick();
		Host.await(() -> edit.getChildCount() == 2);
		// In edit mode, row 0 (Sunset Drive) has a delete image. After it is clicked, only Late
		// Train remains, both on screen and in TempDB.
		edit.getChildAt(0).findViewById(R.id.deleteImage).performClick();
		Host.await(() -> edit.getChildCount() == 1);
		assertTrue(Host.texts(edit).contains("Late Train"));
		assertEquals(1, new TempDB(Host.app()).GetRadioPLTrackDetail("Mix").size());
	}

	@Test
	public void clearingEmptiesThePlaylistAndDeletingRemovesIt() {
		playlistWithTwoTracks("Mix");
		// Opened straight from an intent with the radioplaylist extra, without passing through the
		// lists screen.
		Intent intent = new Intent(Host.app(), RadioTracksActivity.class).putExtra("radioplaylist", "Mix");
		RadioTracksActivity tracks = open(RadioTracksActivity.class, intent);
		tracks.findViewById(R.id.clearButton).performClick();
		// Clearing removes the tracks but keeps the playlist, so one radio playlist remains.
		confirm();
		TempDB db = new TempDB(Host.app());
		assertEquals(0, db.GetRadioPLTrackDetail("Mix").size());
		assertEquals(0, ((ListView) tracks.findViewById(R.id.tracksList)).getAdapter().getCount());
		assertEquals(1, db.GetRadioPL().size());

		tracks.findViewById(R.id.deleteButton).performClick();
		// Deleting the playlist finishes the screen and leaves no radio playlist.
		confirm();
		assertTrue(tracks.isFinishing());
		assertEquals(0, db.GetRadioPL().size());
	}

	@Test
	public void backLabels() {
		playlistWithTwoTracks("Mix");
		main.findViewById(R.id.myplaylistButton).performClick();
		MyRadioPlaylistActivity lists = open(MyRadioPlaylistActivity.class, Host.nextActivity());
		tap((ListView) lists.findViewById(R.id.myradioList), 0);
		RadioTracksActivity tracks = open(RadioTracksActivity.class, Host.nextActivity());
		// Back on the tracks screen finishes it and starts the playlists screen again, which open
		// then checks.
		tracks.findViewById(R.id.backText).performClick();
		assertTrue(tracks.isFinishing());
		lists = open(MyRadioPlaylistActivity.class, Host.nextActivity());
		lists.findViewById(R.id.backText).performClick();
		assertTrue(lists.isFinishing());

		// Back on the main screen leaves the radio view: the feed list is gone and the radio
		// button is shown again.
		main.findViewById(R.id.backText).performClick();
		Host.await(() -> main.findViewById(R.id.radiolist) == null && main.findViewById(R.id.radiobutton) != null);
	}
}

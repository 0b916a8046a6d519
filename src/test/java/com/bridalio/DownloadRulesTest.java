/*
 * Drives downloads end to end under Robolectric. A listing screen picks tracks from
 * Global.arrangedtrackArrayList, and the download button hands the batch to DownloadActivity.
 * Host.await then runs the main looper and starts or drops services until the batch ends. Results
 * are read back from files under Global.NEWFOLDERPATH, from TempDB rows, and from the Me tab's
 * lists and search. setUp builds MainFragmentActivity before each test and waits for the player
 * service's MediaPlayer, since the search tests check its data source.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.downloads.DownloadService;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** The choice, failure, delete and search rules of the downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

	/**
	 * The activity whose Me tab, buttons and search box the tests click; a new one is built for
	 * each test.
	 */
	private MainFragmentActivity main;

	@Before
	public void setUp() {
		// Runs before the activity is built: it clears the running-service list and sets the media
		// info the shadow MediaPlayer reports.
		Host.setUp();
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		// Waits for MusicPlayerService's static player, which assertPlays later inspects.
		Host.await(() -> MusicPlayerService.mp != null);
	}

	/** Downloads Summer Heat's Intro and Sunset Drive and Club Bangers' Intro, then opens Me > Downloads. */
	private ListView openDownloads() {
		// Two batches, so TempDB ends with three rows, two of them titled Intro in different
		// mixtapes.
		DownloadTracksTest.download("Summer Heat", "DJ Ace", "550101:Intro", "550102:Sunset Drive");
		DownloadTracksTest.download("Club Bangers Vol. 3", "DJ Nova", "550401:Intro");
		// Clicks go through click, so each one waits a looper pass before the next view is looked
		// up.
		click(R.id.tabmeButton);
		click(R.id.newdownloadButton);
		return (ListView) main.findViewById(R.id.mydownloadtrackList);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// A condition that is already true makes await run the main looper once, start any queued
		// service, and return.
		Host.await(() -> true);
	}

	private static void deleteRow(ListView list, int position) {
		// Builds a row view from the adapter and clicks its delete image, so the row need not be
		// laid out on screen.
		list.getAdapter().getView(position, null, list).findViewById(R.id.deleteImage).performClick();
	}

	@Test
	public void selectAllFollowsTheRowsAndAFailedTrackStillEndsTheBatchWithoutFileOrRow() {
		// The listing screen reads its rows from this shared static list, so the list is cleared
		// before it is filled.
		Global.arrangedtrackArrayList.clear();
		Global.arrangedtrackArrayList.add(new TrackBean("Velvet", "http://mobile.livemixtapes.com/play/550301", "", "Lady Rhymes", "Velvet Tapes", ""));
		// The asserts below expect no file and no row for this id.
		Global.arrangedtrackArrayList.add(new TrackBean("Lost", "http://mobile.livemixtapes.com/play/999999", "", "Lady Rhymes", "Velvet Tapes", ""));
		// a playlist track keeps its bare id
		Global.arrangedtrackArrayList.add(new TrackBean("Paper Hearts", "550302", "", "Lady Rhymes", "Velvet Tapes", ""));
		DownloadTrackListing listing = Robolectric.buildActivity(DownloadTrackListing.class, new Intent(main, DownloadTrackListing.class)).setup().get();
		CheckBox all = (CheckBox) listing.findViewById(R.id.selectallCheck);
		ListView rows = (ListView) listing.findViewById(R.id.downloadtrackList);
		// Select all, then tapping row 0 unchecks it and select-all goes off; tapping it again
		// checks every row and select-all comes back on.
		all.performClick();
		rows.performItemClick(null, 0, 0);
		assertFalse(all.isChecked());
		rows.performItemClick(null, 0, 0);
		assertTrue(all.isChecked());
		listing.findViewById(R.id.downloadButton).performClick();
		// The third track's bare id has been turned into the full play address by the time the
		// batch is built.
		assertEquals("http://mobile.livemixtapes.com/play/550302", Global.downloadArrayList.get(2).getTrackid());

		// The intent the download button started is built into an activity here, since Robolectric
		// only records the start.
		Robolectric.buildActivity(DownloadActivity.class, Host.nextActivity()).setup();
		// Both parts must hold: all three tracks are counted as finished, the failed one included,
		// and the service has stopped and been dropped from the running list.
		Host.await(() -> { Host.dropStoppedServices(); return Global.downloadedtracklist.size() == 3 && !CommonUtils.isDownloadServiceRunning(main); });
		assertTrue(new File(Global.NEWFOLDERPATH, "Paper Hearts.mp3").exists());
		assertFalse(new File(Global.NEWFOLDERPATH, "Lost.mp3").exists());
		// Only the two tracks that arrived get a TempDB row.
		assertEquals(2, new TempDB(main).GetDownloadedTracks().size());
	}

	@Test
	public void aTrackWhoseConnectionDropsPartwayShowsFailedAndLeavesNoFileNorRow() throws Exception {
		// a server outside the proxy redirects the play address to audio that it cuts off after 1 KB
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// Port 0 lets the system pick a free port, which is read back to build the base address.
		String base = "http://127.0.0.1:" + server.getLocalPort();
		new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					String request = in.readLine();
					// Only the request line matters; the header lines are read and dropped up to
					// the blank line that ends them.
					while (!in.readLine().isEmpty()) {
					}
					// A play path gets a redirect to /cut.mp3. Any other path gets a chunked 200
					// with one 1024-byte chunk (0x400) and no closing zero chunk. The socket is
					// then closed, so the body ends early.
					s.getOutputStream().write((request.contains("/play/")
							? "HTTP/1.1 302 Found\r\nLocation: " + base + "/cut.mp3\r\nConnection: close\r\n\r\n"
							: "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n" + "x".repeat(1024) + "\r\n").getBytes());
				} catch (Exception e) {
				}
			}
		}).start();
		Global.arrangedtrackArrayList.clear();
		// The track id is a full address on the local server, so this download goes there.
		Global.arrangedtrackArrayList.add(new TrackBean("Cut", base + "/play/1", "", "Lady Rhymes", "Velvet Tapes", ""));
		DownloadTrackListing listing = Robolectric.buildActivity(DownloadTrackListing.class, new Intent(main, DownloadTrackListing.class)).setup().get();
		listing.findViewById(R.id.selectallCheck).performClick();
		listing.findViewById(R.id.downloadButton).performClick();
		// The progress activity is kept so its list can be read once the batch ends.
		DownloadActivity progress = Robolectric.buildActivity(DownloadActivity.class, Host.nextActivity()).setup().get();
		Host.await(() -> { Host.dropStoppedServices(); return Global.downloadedtracklist.size() == 1 && !CommonUtils.isDownloadServiceRunning(main); });
		// Closed only after the batch ends. Once the socket is closed, accept throws, the catch
		// swallows it, and the loop ends on isClosed.
		server.close();
		assertFalse(new File(Global.NEWFOLDERPATH, "Cut.mp3").exists());
		assertEquals(0, new TempDB(main).GetDownloadedTracks().size());
		assertEquals(List.of("Cut", "Failed"), Host.texts(progress.findViewById(R.id.listView1)));
	}

	@Test
	public void aDownloadThreadMarksItsRowInProgressWithoutTouchingTheListOffTheUiThread() throws Exception {
		// A finished one-track batch leaves DownloadService's static status list with a row 0 to
		// update.
		DownloadTracksTest.download("Summer Heat", "DJ Ace", "550101:Intro");
		// the download screen is laid out; a task reports its row from its own thread
		Throwable[] thrown = new Throwable[1];
		// UpdateUI is called from a plain thread, as a download task would call it; anything it
		// throws is kept in thrown for the test thread to check after join.
		Thread task = new Thread(() -> {
			try {
				DownloadService.UpdateUI(0);
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		task.start();
		task.join();
		assertEquals(null, thrown[0]);
		// One looper pass runs any work the call posted to the main thread before the status is
		// read.
		Host.await(() -> true);
		assertEquals("In progress", DownloadService.mstatus.get(0));
	}

	@Test
	public void deletingATrackInEditModeRemovesEveryDownloadOfThatTitle() {
		ListView tracks = openDownloads();
		// A letter row precedes each mixtape initial, C before S, and the two Intro downloads stay
		// separate rows.
		assertEquals(List.of("C", "Intro", "S", "Intro", "Sunset Drive"), DownloadsMeTest.titles(tracks));
		click(R.id.edit_trackButton);
		// Position 3 is Summer Heat's Intro. Deleting it also removes the other mixtape's Intro,
		// leaving only S and Sunset Drive.
		deleteRow(tracks, 3);
		assertEquals(List.of("S", "Sunset Drive"), DownloadsMeTest.titles(tracks));
		assertEquals(1, new TempDB(main).GetDownloadedTracks().size());
		// Both Intro rows were saved to the same Intro.mp3, and that file is gone while Sunset
		// Drive's stays.
		assertFalse(new File(Global.NEWFOLDERPATH, "Intro.mp3").exists());
		assertTrue(new File(Global.NEWFOLDERPATH, "Sunset Drive.mp3").exists());
		// Edit mode stays on after a delete, as the button still reads Done.
		assertEquals("Done", ((Button) main.findViewById(R.id.edit_trackButton)).getText().toString());
	}

	@Test
	public void deletingAMixtapeInEditModeRemovesItsTracksAndTheRowOnScreen() {
		openDownloads();
		click(R.id.mixtapeButton);
		click(R.id.edit_mixtapeButton);
		ListView mixtapes = (ListView) main.findViewById(R.id.mixtapeList);
		// Position 3 is Summer Heat, after C, Club Bangers Vol. 3 and S; deleting it removes both
		// of its tracks from TempDB.
		deleteRow(mixtapes, 3);
		assertEquals(List.of("C", "Club Bangers Vol. 3"), DownloadsMeTest.titles(mixtapes));
		assertEquals("Club Bangers Vol. 3", new TempDB(main).GetDownloadedTracks().get(0).getAlbumname());
		assertEquals(1, new TempDB(main).GetDownloadedTracks().size());
	}

	@Test
	public void searchShowsNothingForNoMatchAndATappedResultPlaysItsTrackOrItsDjsTracks() {
		openDownloads();
		EditText search = (EditText) main.findViewById(R.id.filterEditText);
		ListView results = (ListView) main.findViewById(R.id.filterList);
		// The filter list updates after the text change, so each step waits for the expected
		// count.
		search.setText("zzz");
		Host.await(() -> results.getAdapter().getCount() == 0);
		// Tracks (2): Intro, Sunset Drive; Dalratia (1): Summer Heat
		search.setText("summer");
		// Two track matches and one mixtape match, each group under a header row, give 5 rows;
		// position 2 is Sunset Drive.
		Host.await(() -> results.getAdapter().getCount() == 5);
		results.performItemClick(null, 2, 2);
		// Tapping a track queues the two downloaded tracks of its mixtape and plays the chosen
		// one.
		assertEquals(2, Global.trackArrayList.size());
		assertPlays("Sunset Drive");
		search.setText("nova");
		// This text matches only the DJ group, a header plus one row; tapping row 1 queues that
		// DJ's single track.
		Host.await(() -> results.getAdapter().getCount() == 2);
		results.performItemClick(null, 1, 1);
		assertEquals("Club Bangers Vol. 3", Global.trackArrayList.get(0).getAlbumname());
		assertEquals(1, Global.trackArrayList.size());
		assertPlays("Intro");
	}

	private static void assertPlays(String name) {
		// Downloads play from their saved file, so the player's data source is a file URI under
		// the new downloads folder.
		assertEquals(DataSource.toDataSource("file://" + Global.NEWFOLDERPATH + "/" + name + ".mp3"),
				shadowOf(MusicPlayerService.mp).getDataSource());
	}
}

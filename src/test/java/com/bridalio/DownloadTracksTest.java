/*
 * Walks one download from the home grid to a saved file. Choosing a mixtape fills
 * Global.arrangedtrackArrayList, and DownloadTrackListing checks the choice and the network.
 * DownloadActivity is built from the recorded intent, and Host starts DownloadService and polls
 * until it stops. The result is checked on disk, in the site's request log, on the progress screen
 * and in TempDB. The static download helper repeats that path for given tracks, so other tests can
 * start from finished downloads.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.database.Bean.DownloadedTracksBean;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** Job 1: choose tracks of a mixtape and download them through DownloadActivity and DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTracksTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * Reads the message of the latest dialog, which is how the listing reports a refused download.
	 */
	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Takes the next started intent, checks that it targets cls, and builds that activity, since
	 * Robolectric only records starts.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		Intent next = Host.nextActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	@Test
	public void chosenTrackIsDownloadedSavedAndRecorded() throws Exception {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.albumGrid);
		// The grid's adapter may not be set yet, so the wait polls until all 12 mixtapes are in.
		Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
		// Summer Heat, the newest mixtape: Intro, Sunset Drive, Heatwave
		grid.performItemClick(null, 0, 0);
		Host.await(() -> Global.arrangedtrackArrayList.size() == 3);
		main.findViewById(R.id.downloadButton).performClick();
		DownloadTrackListing listing = open(DownloadTrackListing.class);
		ListView rows = (ListView) listing.findViewById(R.id.downloadtrackList);
		assertEquals(3, rows.getAdapter().getCount());

		listing.findViewById(R.id.downloadButton).performClick();
		// With no row chosen the download is refused.
		assertEquals("Please select at least one track", alert());
		// Position 1 is Sunset Drive.
		rows.performItemClick(null, 1, 1);
		ConnectivityManager cm = (ConnectivityManager) listing.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the download is refused again; the saved info is put back
		// afterwards so the third click goes ahead.
		shadowOf(cm).setActiveNetworkInfo(null);
		listing.findViewById(R.id.downloadButton).performClick();
		assertEquals("Please check your internet connection", alert());
		shadowOf(cm).setActiveNetworkInfo(network);
		listing.findViewById(R.id.downloadButton).performClick();

		DownloadActivity progress = open(DownloadActivity.class);
		// Builds the queued DownloadService and reports it as running, so the check below sees it.
		Host.startServices();
		// while the batch runs, the download button leads to its progress screen, not to a new choice
		assertTrue(CommonUtils.isDownloadServiceRunning(main));
		main.findViewById(R.id.downloadButton).performClick();
		assertEquals(DownloadActivity.class.getName(), Host.nextActivity().getComponent().getClassName());

		File saved = new File(Global.NEWFOLDERPATH, "Sunset Drive.mp3");
		// Polls until the service has stopped itself and has been dropped from the running list.
		Host.await(() -> { Host.dropStoppedServices(); return !CommonUtils.isDownloadServiceRunning(main); });
		assertTrue(saved.length() > 0);
		// The log holds both the play address and the media file's address.
		assertTrue(Host.site.requests().containsAll(List.of("mobile.livemixtapes.com/play/550102", "mobile.livemixtapes.com/media/550102.mp3")));
		assertTrue(Host.texts(progress.getWindow().getDecorView()).containsAll(List.of("Sunset Drive", "Finished")));
		List<DownloadedTracksBean> rowsSaved = new TempDB(main).GetDownloadedTracks();
		assertEquals(1, rowsSaved.size());
		// The row keeps the full play address as its track id and the mixtape title as its album
		// name.
		assertEquals("http://mobile.livemixtapes.com/play/550102", rowsSaved.get(0).getTrackid());
		assertEquals("Summer Heat", rowsSaved.get(0).getAlbumname());
	}

	/** Downloads the given tracks ("id:name") of a mixtape as one batch, choosing all of them, and waits for its end. */
	static void download(String mixtape, String djs, String... tracks) {
		Global.arrangedtrackArrayList.clear();
		for (String track : tracks) {
			// A name containing a colon is cut short, as t[1] holds only the text between the
			// first and second colons.
			String[] t = track.split(":");
			Global.arrangedtrackArrayList.add(new TrackBean(t[1], "http://mobile.livemixtapes.com/play/" + t[0], "", djs, mixtape, ""));
		}
		// Built on the application context, so callers need no activity of their own.
		DownloadTrackListing listing = Robolectric.buildActivity(DownloadTrackListing.class,
				new Intent(Host.app(), DownloadTrackListing.class)).setup().get();
		listing.findViewById(R.id.selectallCheck).performClick();
		listing.findViewById(R.id.downloadButton).performClick();
		open(DownloadActivity.class);
		// Waits until the finished list has one entry per track, failed ones included, and the
		// service is gone.
		Host.await(() -> { Host.dropStoppedServices(); return Global.downloadedtracklist.size() == tracks.length
				&& !CommonUtils.isDownloadServiceRunning(Host.app()); });
	}
}

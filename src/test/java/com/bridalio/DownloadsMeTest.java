/*
 * Checks the Me tab's download screens against state built from real batches.
 * DownloadTracksTest.download fills the files and TempDB, and each test then clicks through
 * MainFragmentActivity, opened on the Me tab in setUp. Pausing and resuming through the kept
 * controller makes the tab read again the running service and the old-downloads folder. Lists are
 * read through their adapters: titles turns rows into letters or titles, and assertPlays checks
 * what MusicPlayerService's player was given.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalio.Bean.DowDjsBean;
import com.bridalio.Bean.DowTracksBean;
import com.bridalio.Bean.FilterListBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs 2 to 5: the Me tab, the downloads screen, the old downloads screen and their interstitial ad. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsMeTest {

	/**
	 * Kept so tests can pause and resume the activity, which refreshes what the Me tab shows.
	 */
	private ActivityController<MainFragmentActivity> controller;
	private MainFragmentActivity main;

	@Before
	public void setUp() {
		Host.setUp();
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = controller.get();
		Host.await(() -> MusicPlayerService.mp != null);
		main.findViewById(R.id.tabmeButton).performClick();
		// The Me tab's buttons appear only after a looper pass, so setUp waits for the
		// new-downloads button.
		Host.await(() -> main.findViewById(R.id.newdownloadButton) != null);
	}

	private List<String> texts() {
		// Only visible views count, so hidden buttons and labels stay out of the list.
		return Host.texts(main.getWindow().getDecorView());
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		Host.await(() -> true);
	}

	private static void assertPlays(String path) {
		// The given path is compared as a file URI.
		assertEquals(DataSource.toDataSource("file://" + path), shadowOf(MusicPlayerService.mp).getDataSource());
	}

	@Test
	public void meShowsDownloadingNowWhileTheServiceRunsAndOldDownloadsWhenThereAreSome() throws Exception {
		// The text list doubles as the failure message, so a miss shows what was on screen.
		assertTrue(texts().toString(), texts().contains("Downloads"));
		assertFalse(texts().contains("Downloading Now"));
		Global.arrangedtrackArrayList.clear();
		Global.arrangedtrackArrayList.add(new com.bridalio.Bean.TrackBean("Strobe", "http://mobile.livemixtapes.com/play/550902", "", "DJ Blaze", "Warehouse Sessions", ""));
		DownloadTrackListing listing = Robolectric.buildActivity(DownloadTrackListing.class, new Intent(main, DownloadTrackListing.class)).setup().get();
		listing.findViewById(R.id.selectallCheck).performClick();
		listing.findViewById(R.id.downloadButton).performClick();
		Robolectric.buildActivity(DownloadActivity.class, Host.nextActivity()).setup();
		// Starts the queued DownloadService; the pause and resume then make the Me tab read the
		// running service again.
		Host.startServices();
		controller.pause().resume();
		assertTrue(texts().contains("Downloading Now"));
		// While the service runs, this button leads to the progress screen.
		click(R.id.downloadingnowButton);
		assertEquals(DownloadActivity.class.getName(), Host.nextActivity().getComponent().getClassName());

		Host.await(() -> { Host.dropStoppedServices(); return !CommonUtils.isDownloadServiceRunning(main); });
		// A one-byte file in the old folder is enough for the Old Downloads button to show after a
		// resume.
		File old = new File(Global.OLDFOLDERPATH, "old track.mp3");
		old.getParentFile().mkdirs();
		Files.write(old.toPath(), new byte[] { 1 });
		controller.pause().resume();
		assertFalse(texts().contains("Downloading Now"));
		assertTrue(texts().toString(), texts().containsAll(List.of("New Downloads", "Old Downloads", "Tracks (0)")));
		// Removed so later tests see an empty old folder.
		old.delete();
	}

	@Test
	public void mydownloadListsByTrackMixtapeAndDjSearchesAndPlaysFromTheFile() {
		// one track a batch, as a batch's tracks are saved in the order they finish
		DownloadTracksTest.download("Summer Heat", "DJ Ace", "550102:Sunset Drive");
		DownloadTracksTest.download("Summer Heat", "DJ Ace", "550103:Heatwave");
		// The DJ field is a comma list, so this track counts for each of the two DJs.
		DownloadTracksTest.download("Night Shift", "DJ Blaze,Metro Kid", "550202:Late Train");
		click(R.id.newdownloadButton);
		ListView tracks = (ListView) main.findViewById(R.id.mydownloadtrackList);
		// a letter row before each mixtape initial: N, Late Train, S, Sunset Drive, Heatwave
		assertEquals(List.of("N", "Late Train", "S", "Sunset Drive", "Heatwave"), titles(tracks));

		click(R.id.mixtapeButton);
		ListView mixtapes = (ListView) main.findViewById(R.id.mixtapeList);
		// One row per mixtape, however many of its tracks were downloaded.
		assertEquals(List.of("N", "Night Shift", "S", "Summer Heat"), titles(mixtapes));
		// a mixtape row carries a track of its own
		assertEquals("http://mobile.livemixtapes.com/play/550202", ((DowTracksBean) mixtapes.getAdapter().getItem(1)).getTrackurl());
		click(R.id.djsButton);
		ListView djs = (ListView) main.findViewById(R.id.djsList);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < djs.getAdapter().getCount(); i++) {
			DowDjsBean dj = (DowDjsBean) djs.getAdapter().getItem(i);
			// A section row gives its letter; any other row gives a DJ name and its track count,
			// so the first mixtape's DJ counts 2.
			names.add(dj.isSection() ? dj.getSectiontext() : dj.getDjsname() + " " + dj.getCount());
		}
		assertEquals(List.of("D", "DJ Ace 2", "DJ Blaze 1", "M", "Metro Kid 1"), names);

		// "M" is in Summer Heat (its tracks and the mixtape) and in the DJ Metro Kid
		((EditText) main.findViewById(R.id.filterEditText)).setText("M");
		// Seven rows: a header and two tracks, a header and the mixtape, a header and the DJ.
		Host.await(() -> ((ListView) main.findViewById(R.id.filterList)).getAdapter().getCount() == 7);
		assertEquals(View.VISIBLE, main.findViewById(R.id.filterFrame).getVisibility());
		List<String> found = new ArrayList<>();
		for (FilterListBean row : Global.Filtered) {
			found.add(row.isSection() ? row.getSectionname() + " " + row.getSectioncount() : row.getType());
		}
		// Header rows carry their group's count, and the other rows carry a lower-case type.
		assertEquals(List.of("Tracks 2", "tracks", "tracks", "Dalratia 1", "dalratia", "DJS 1", "djs"), found);
		// the mixtape row queues its tracks once; a header row starts nothing
		ListView filtered = (ListView) main.findViewById(R.id.filterList);
		// Position 4 is the mixtape row; it opens MusicPlayer with that mixtape's two tracks
		// queued.
		filtered.performItemClick(null, 4, 4);
		assertEquals(MusicPlayer.class.getName(), Host.nextActivity().getComponent().getClassName());
		assertEquals(List.of("Sunset Drive", "Heatwave"), MeTabTest.queue());
		// Position 5 is the DJ header, so nothing opens.
		filtered.performItemClick(null, 5, 5);
		assertNull(Host.nextActivity());
		click(R.id.cancelButton);
		assertEquals(View.GONE, main.findViewById(R.id.filterFrame).getVisibility());

		click(R.id.trackButton);
		// The track list is shown again; position 4 is Heatwave, played from its saved file.
		tracks.performItemClick(null, 4, 4);
		assertEquals(MusicPlayer.class.getName(), Host.nextActivity().getComponent().getClassName());
		assertPlays(Global.NEWFOLDERPATH + "/Heatwave.mp3");
	}

	@Test
	public void mydownloadSideIndexJumpsToTheTouchedLetterWhateverItsCaseAndSkipsEmptyDjNames() {
		// The double comma leaves an empty DJ name, which the DJ list leaves out.
		DownloadTracksTest.download("Night Shift", "DJ Blaze,,Metro Kid", "550202:Late Train");
		// The section row keeps the title's lower-case initial, v.
		DownloadTracksTest.download("velvet tapes", "Lady Rhymes", "550301:Velvet");
		DownloadTracksTest.download("velvet tapes", "Lady Rhymes", "550302:Paper Hearts");
		click(R.id.newdownloadButton);
		ListView tracks = (ListView) main.findViewById(R.id.mydownloadtrackList);
		assertEquals(List.of("N", "Late Train", "v", "Velvet", "Paper Hearts"), titles(tracks));
		// Touching the side index's second letter, V, selects the v section at position 2, so the
		// match ignores case.
		MeFilterDeleteRulesTest.touchLetter(main, 1); // V
		assertEquals(2, tracks.getSelectedItemPosition());

		click(R.id.djsButton);
		assertEquals(6, ((ListView) main.findViewById(R.id.djsList)).getAdapter().getCount()); // D, DJ Blaze, L, Lady Rhymes, M, Metro Kid
	}

	/**
	 * For the mixtape list each row gives its mixtape title, and for other lists its track title.
	 * Both kinds hold DowTracksBean rows, so the list id decides which title is read.
	 */
	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			DowTracksBean row = (DowTracksBean) list.getAdapter().getItem(i);
			out.add(row.isSection() ? row.getSectionletter() : list.getId() == R.id.mixtapeList ? row.getMixtapetitle() : row.getTracktitle());
		}
		return out;
	}

	@Test
	public void myolddownloadListsTheOldFolderAndPlaysATappedFile() throws Exception {
		File old = new File(Global.OLDFOLDERPATH, "Old Tune.mp3");
		old.getParentFile().mkdirs();
		Files.write(old.toPath(), new byte[] { 1, 2, 3 });
		// A resume makes the Me tab look at the old folder again, so its button shows.
		controller.pause().resume();
		click(R.id.olddownloadButton);
		ListView list = (ListView) main.findViewById(R.id.downloadList);
		// Only the one file in the old folder is listed.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(MusicPlayer.class.getName(), Host.nextActivity().getComponent().getClassName());
		assertPlays(old.getPath());
		old.delete();
	}

	@Test
	public void theSixthOpeningAsksTheAdStandInWhichAnswersNoAd() {
		int before = Host.site.requests().size();
		// Each round opens and leaves both screens, so each screen's opening count rises by one
		// per round.
		for (int i = 0; i < 6; i++) {
			click(R.id.newdownloadButton);
			click(R.id.backText);
			click(R.id.olddownloadButton);
			click(R.id.backText);
		}
		// the sixth opening fetched (the count was 5); with no ad the count is not reset and nothing opens
		assertEquals(6, Preferences.getPreference_int(main, "showAdInNewDown"));
		assertEquals(6, Preferences.getPreference_int(main, "showAdInOldDown"));
		// No activity opened and the site log gained no request, and the Me tab is still shown.
		assertNull(Host.nextActivity());
		assertEquals(before, Host.site.requests().size());
		assertTrue(texts().contains("Downloads"));
	}
}

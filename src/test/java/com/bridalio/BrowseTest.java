/*
 * Exercises the Home tab of MainFragmentActivity and the search screen under Robolectric against
 * Host.site, a MixtapeSite whose port serves as the HTTP proxy and which records each requested
 * URL. Most steps go through load: it performs a tap or spinner choice, waits for a new request
 * and for the latest dialog to close, then returns the last URL so the test can check the query
 * the screen built. Lists are read as their visible texts through Host.texts. Opening a mixtape is
 * checked by its title and by TempDB's recent-mixtape record. The last test points the proxy at a
 * stopped server to check the failure alerts.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.bridalio.Preferences.Preferences;
import com.bridalio.database.TempDB;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import site.MixtapeSite;

/** The browse jobs of the Home tab, from the main screen against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * The controller drives lifecycle steps, and main is its activity, kept for the many view
	 * lookups.
	 */
	private ActivityController<MainFragmentActivity> screen;
	private MainFragmentActivity main;

	@Before
	public void setUp() {
		Host.setUp();
		// AsyncTasks run on the thread that starts them: Home refills the lists its adapters show in
		// doInBackground, and Robolectric lays the screen out while a load of the fast stand-in runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = screen.get();
		// Global.isplaying is static, so a value left by another test is cleared here; one test
		// sets it true to switch the browser label.
		Global.isplaying = false;
		// The first listing fills the grid asynchronously, so each test starts only once the grid
		// has rows.
		Host.await(() -> ((AdapterView<?>) main.findViewById(R.id.albumGrid)).getCount() > 0);
	}

	private List<String> shown(int id) {
		return Host.texts(main.findViewById(id));
	}

	/** Does the action, waits for the load it starts to finish and returns the site's last request. */
	private String load(Runnable action) {
		// Counting requests before the action lets the wait tell a new request from older ones;
		// the dialog check then waits for the progress dialog of that load to close.
		int before = Host.site.requests().size();
		action.run();
		Host.await(() -> Host.site.requests().size() > before && !ShadowDialog.getLatestDialog().isShowing());
		List<String> requests = Host.site.requests();
		return requests.get(requests.size() - 1);
	}

	private Runnable tap(int id) {
		return () -> main.findViewById(id).performClick();
	}

	private Runnable select(int spinner, int position) {
		return () -> {
			Spinner s = (Spinner) main.findViewById(spinner);
			// Sends a touch-down to the spinner before changing its selection, so the change
			// follows a touch the way a user's choice would.
			s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			s.setSelection(position);
		};
	}

	private int image(int id) {
		// The resource id the button's drawable was created from, so the icon state can be
		// compared with R.drawable constants.
		return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void click(AdapterView<?> list, int position) {
		// getChildAt counts only visible rows, so the first visible position is subtracted; for
		// example, position 5 with first visible 4 is child 1.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	@Test
	public void homeListingSwitchesViewsFiltersPagesAndOpensAMixtape() {
		// The list and grid icons swap which view is visible, and each shows its selected drawable
		// while active.
		main.findViewById(R.id.listviewImage).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.albumList).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.albumGrid).getVisibility());
		assertEquals(R.drawable.list_selected, image(R.id.listviewImage));
		assertEquals(R.drawable.grid_unselected, image(R.id.gridviewImage));
		main.findViewById(R.id.gridviewImage).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.albumGrid).getVisibility());
		assertEquals(R.drawable.grid_selected, image(R.id.gridviewImage));

		// Each section button reloads page 0 with 16 items, and All adds range=all and
		// sort=newest.
		assertTrue(load(tap(R.id.indybutton)).endsWith("/indy/main.php?p=0&l=16"));
		assertTrue(shown(R.id.albumGrid).containsAll(List.of("Velvet Tapes", "Slow Burn")));
		assertTrue(load(tap(R.id.clubButton)).endsWith("/club/main.php?p=0&l=16"));
		assertTrue(shown(R.id.albumGrid).contains("After Hours"));
		assertTrue(load(tap(R.id.allbutton)).endsWith("/main.php?p=0&l=16&range=all&sort=newest"));

		// The second entry of each spinner changes one part of the query: the sort to mostviews,
		// the range to 1mo, then the page size from 16 to 24, while the earlier choices stay in
		// the URL.
		assertTrue(load(select(R.id.categorySpinner, 1)).endsWith("&range=all&sort=mostviews"));
		assertEquals("Numbers Game", Home.albumtitlearray.get(0).getAlbumtitlestring());
		assertTrue(load(select(R.id.rangeSpinner, 1)).endsWith("&range=1mo&sort=mostviews"));
		assertTrue(load(select(R.id.pageSpinner, 1)).endsWith("/main.php?p=0&l=24&range=1mo&sort=mostviews"));
		// The show filters append show=new, today or unreleased to the current query.
		assertTrue(load(tap(R.id.thisweekbutton)).endsWith("&show=new"));
		assertTrue(load(tap(R.id.newtodaybutton)).endsWith("&show=today"));
		assertTrue(load(tap(R.id.unrealesedbutton)).endsWith("&show=unreleased"));
		assertEquals(List.of("Coming Soon", "Big Smoke"), shown(R.id.albumGrid));
		load(tap(R.id.allmixtapebutton));

		// After All mixtapes drops the show filter, Next asks for p=1 with the same size and
		// filters, shows page 1 and makes Previous visible.
		assertTrue(load(tap(R.id.nextButton)).endsWith("/main.php?p=1&l=24&range=1mo&sort=mostviews"));
		assertEquals("1", ((TextView) main.findViewById(R.id.pageText)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.previousButton).getVisibility());
		screen.pause().stop().restart().resume(); // another screen was opened and closed
		// After the lifecycle round trip, Previous still returns to page 0 and hides itself again.
		assertTrue(load(tap(R.id.previousButton)).contains("/main.php?p=0&"));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.previousButton).getVisibility());

		// Opening the first grid item shows its tracks and records it as the most recent mixtape
		// in TempDB.
		click((AdapterView<?>) main.findViewById(R.id.albumGrid), 0);
		Host.await(() -> main.findViewById(R.id.albumtrackList) != null && shown(R.id.albumtrackList).contains("Count It Up"));
		assertEquals("Numbers Game", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
		assertEquals("Numbers Game", new TempDB(main).GetRecentMixtape().get(0).getMixtapetitle());
	}

	@Test
	public void djsShowInLetterSectionsJumpByLetterAndOpenADjsMixtape() {
		// Rows are letter headers followed by their DJs, 14 in all, and the side index lists the
		// same six letters.
		assertTrue(load(tap(R.id.djbutton)).endsWith("/djs.html?"));
		ListView djs = (ListView) main.findViewById(R.id.djslist);
		assertEquals(14, djs.getCount());
		assertEquals(List.of("#", "7th Wave", "B", "Big Smoke", "C", "Cool Hand"), shown(R.id.djslist).subList(0, 6));
		View side = main.findViewById(R.id.sideIndex);
		assertEquals(List.of("#", "B", "C", "D", "L", "M"), Host.texts(side));

		// A touch 2.5/6 of the way down the six-letter index lands on the third letter, C, so the
		// list scrolls until C's header, row 4, is first and Cool Hand is child 1.
		side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, side.getHeight() * 2.5f / 6, 0));
		Host.await(() -> djs.getFirstVisiblePosition() == 4);
		assertEquals("Cool Hand", Host.texts(djs.getChildAt(1)).get(0));

		// Tapping Cool Hand loads that DJ's page and switches to the list view.
		assertTrue(load(() -> click(djs, 5)).endsWith("/djs/cool-hand.html"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.albumList).getVisibility());
		// The texts alternate title and DJ, two per row, so position 1 is the second row, Old
		// Soul.
		assertEquals(List.of("Slow Burn", "Cool Hand", "Old Soul", "Cool Hand"), shown(R.id.albumList));
		click((ListView) main.findViewById(R.id.albumList), 1);
		Host.await(() -> main.findViewById(R.id.albumtrackList) != null && shown(R.id.albumtrackList).contains("Vinyl Crackle"));
		assertEquals("Old Soul", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
	}

	@Test
	public void topMixtapesShowSixRowsOpenTracksAndGoBackHome() {
		// Top mixtapes fetch six pages, one per row view: three sorts for the week, then the same
		// three with range=1mo.
		load(tap(R.id.topbutton));
		String[] sorts = { "mostviews", "highscore", "bestrating" };
		int[] rows = { R.id.mostview_ds_week, R.id.highestscore_ds_week, R.id.bestrating_ds_week,
				R.id.mostview_ds_month, R.id.highestscore_ds_month, R.id.bestrating_ds_month };
		// i % 3 picks the sort and i < 3 the week rows; for example, i = 4 is highscore with
		// range=1mo for highestscore_ds_month.
		for (int i = 0; i < 6; i++) {
			assertTrue(Host.site.requests().toString(), Host.site.requests().contains("mobile.livemixtapes.com/main.php?show=new&l=16&sort="
					+ sorts[i % 3] + (i < 3 ? "" : "&range=1mo")));
			assertEquals(5, ((AdapterView<?>) main.findViewById(rows[i])).getAdapter().getCount());
		}
		assertEquals(List.of("Night Shift", "DJ Blaze", "Summer Heat", "DJ Ace"), shown(R.id.mostview_ds_week).subList(0, 4));
		// Each of the five mixtapes contributes a title and a DJ, so index 8 is the fifth
		// mixtape's title.
		assertEquals("Coming Soon", shown(R.id.bestrating_ds_month).get(8));

		// The second entry of the month's top-score row opens Summer Heat; back returns first to
		// the top mixtapes, then to the Home listing in grid view.
		click((AdapterView<?>) main.findViewById(R.id.highestscore_ds_month), 1);
		Host.await(() -> main.findViewById(R.id.albumtrackList) != null && shown(R.id.albumtrackList).contains("Sunset Drive"));
		assertEquals("Summer Heat", new TempDB(main).GetRecentMixtape().get(0).getMixtapetitle());
		main.findViewById(R.id.backText).performClick();
		Host.await(() -> main.findViewById(R.id.mostview_ds_week) != null);
		main.findViewById(R.id.backText).performClick();
		Host.await(() -> main.findViewById(R.id.allbutton) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.albumGrid).getVisibility());
	}

	@Test
	public void musicBrowserLabelOpensTheSitesMainPageOrTheNowPlayingPlayer() {
		// While nothing plays, the label opens the browser on the site's main page.
		main.findViewById(R.id.musicbrowserText).performClick();
		Intent intent = Host.nextActivity();
		assertEquals(Musicbrowser.class.getName(), intent.getComponent().getClassName());
		Musicbrowser browser = Robolectric.buildActivity(Musicbrowser.class, intent).setup().get();
		assertEquals("http://mobile.livemixtapes.com/main.php", shadowOf((WebView) browser.findViewById(R.id.musicbrowserWeb)).getLastLoadedUrl());

		Global.isplaying = true; // what the player service sets while a track plays
		// The label is refreshed when the screen resumes, so pause and resume make it read Now
		// Playing and open the player.
		screen.pause().resume();
		TextView label = (TextView) main.findViewById(R.id.musicbrowserText);
		assertEquals("Now Playing", label.getText().toString());
		label.performClick();
		assertEquals(MusicPlayer.class.getName(), Host.nextActivity().getComponent().getClassName());
	}

	@Test
	public void searchRowsOpenWhatTheListShows() {
		// Search runs on its own screen, and a search for a fills ten rows.
		SearchForPlaylist search = Robolectric.buildActivity(SearchForPlaylist.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.searchEditText);
		ListView list = (ListView) search.findViewById(R.id.searchList);
		box.setText("a");
		search.findViewById(R.id.searchButton).performClick();
		Host.await(() -> list.getCount() == 10);
		// The next page has no results, so the alert shows and the list is emptied.
		search.findViewById(R.id.nextButton).performClick();
		Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("No data available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, list.getCount()); // page 1 has no rows to tap

		box.setText("intro");
		search.findViewById(R.id.trackbutton).performClick();
		Host.await(() -> list.getCount() == 8);
		// With no active network, the artist button searches nothing and the track rows stay, so
		// tapping row 1 still opens a track's mixtape.
		ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		search.findViewById(R.id.artistbutton).performClick(); // no search: the track rows stay
		click(list, 1);
		// The tapped row's mixtape URL is stored under detailurl before TracksForPLaylist is
		// started.
		assertEquals("http://mobile.livemixtapes.com/dalratia/1001/dj-ace-summer-heat.html", Preferences.getPreference(search, "detailurl"));
		assertEquals(TracksForPLaylist.class.getName(), Host.nextActivity().getComponent().getClassName());
	}

	@Test
	public void failedLoadsShowTheAlertsAndCloseTheProgress() throws Exception {
		// A site that was started and then stopped leaves a port with nothing serving, so pointing
		// the proxy at it makes requests fail until the finally block restores the shared site's
		// port.
		MixtapeSite down = MixtapeSite.start();
		down.stop();
		System.setProperty("http.proxyPort", String.valueOf(down.port()));
		try {
			main.findViewById(R.id.allbutton).performClick();
			Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Failed to load dalratia.", shadowOf(alert).getTitle().toString());
			assertEquals("A server with the specified hostname could not be found.", shadowOf(alert).getMessage().toString());
			// the top mixtapes show only when all six pages load
			main.findViewById(R.id.topbutton).performClick();
			Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != alert);
			assertEquals("Failed to load dalratia.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			// With a failed page, the top rows get no adapter at all.
			assertEquals(null, ((AdapterView<?>) main.findViewById(R.id.mostview_ds_week)).getAdapter());
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(Host.site.port()));
		}
		// Every progress dialog was closed, even though the loads failed.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, the DJ button shows its alert at once: the check runs without any wait, before
		// any request could be made.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.findViewById(R.id.backText).performClick();
		Host.await(() -> main.findViewById(R.id.djbutton) != null);
		main.findViewById(R.id.djbutton).performClick();
		assertEquals("Please check your internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}

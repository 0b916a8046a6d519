/*
 * Drives the radio list opened from Home against the site that Host serves. Each test resets with
 * Host.setUp, then openRadio loads Home, points the HTTP proxy port at the chosen server and opens
 * the radio list. The tests check four cases: a tap on a row queues the whole feed and starts the
 * player there, a tap without a network only alerts, a feed load that cannot connect shows the
 * error alert, and a feed that arrives while another tab is shown is listed on return to Home.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** Radio from Home: the feed, playing from it, and a failed feed. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * Home is awaited before the proxy port changes, so its first page still loads through the
	 * site and only the radio feed goes through proxyPort; the returned activity already has the
	 * radio list view, though its rows may still be loading.
	 */
	static MainFragmentActivity openRadio(String proxyPort) {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		Host.await(() -> Host.texts(main.getWindow().getDecorView()).contains("Summer Heat"));
		System.setProperty("http.proxyPort", proxyPort);
		main.findViewById(R.id.radiobutton).performClick();
		Host.await(() -> main.findViewById(R.id.radiolist) != null);
		return main;
	}

	@Test
	public void feedListsTracksAndATapPlaysTheFeedFromThere() {
		MainFragmentActivity main = openRadio(String.valueOf(Host.site.port()));
		ListView list = (ListView) main.findViewById(R.id.radiolist);
		Host.await(() -> list.getAdapter() != null && list.getChildCount() > 2);
		// Only the start of the feed request is matched, because the text after rand= is not fixed
		// here.
		assertTrue(Host.site.requests().stream().anyMatch(r -> r.startsWith("www.livemixtapes.com/playlist.xml.php?playlist_id=1010837&rand=")));
		assertEquals(Host.texts(list.getChildAt(2)), Arrays.asList("Heatwave", "Summer Heat", "DJ Ace"));

		// Tapping the third row (position 2, id 2) hands the whole feed to the player, not only
		// that track: the queue becomes as long as the feed, and the player's source is the tapped
		// track's play address.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent next = Host.nextActivity();
		assertEquals(MusicPlayer.class.getName(), next.getComponent().getClassName());
		assertEquals(Global.radioTrackArrayList.size(), Global.trackArrayList.size());
		assertEquals(DataSource.toDataSource("http://mobile.livemixtapes.com/play/550103"), shadowOf(MusicPlayerService.mp).getDataSource());
		// Robolectric records the started intent without starting the activity, so the player
		// screen is built from it here.
		MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, next).setup().get();
		View screen = player.getWindow().getDecorView();
		Host.await(() -> Host.texts(screen).containsAll(Arrays.asList("Heatwave", "DJ Ace", "Summer Heat")) && MusicPlayerService.mp.isPlaying());
	}

	@Test
	public void withoutNetworkATapAlertsAndDoesNotPlay() {
		MainFragmentActivity main = openRadio(String.valueOf(Host.site.port()));
		ListView list = (ListView) main.findViewById(R.id.radiolist);
		Host.await(() -> list.getChildCount() > 0);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the tap must stop before any activity is started.
		shadowOf(cm).setActiveNetworkInfo(null);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Please check your internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(Host.nextActivity());
	}

	@Test
	public void aFailedFeedShowsTheAlert() {
		// Empties the static radio list first, so no tracks held from before can stand in for the
		// feed.
		Global.radioTrackArrayList.clear();
		try {
			// Port 1 makes the feed request fail; the finally block puts the site's port back,
			// since the property is process-wide and would otherwise carry over to later tests.
			openRadio("1");
			Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(Host.site.port()));
		}
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Failed to load dalratia.", shadowOf(alert).getTitle().toString());
		assertEquals("A server with the specified hostname could not be found.", shadowOf(alert).getMessage().toString());
	}

	@Test
	public void aFeedLoadedWhileAnotherTabIsShownIsListedOnComingBack() {
		Global.radioTrackArrayList.clear();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		Host.await(() -> Host.texts(main.getWindow().getDecorView()).contains("Summer Heat"));
		main.findViewById(R.id.radiobutton).performClick();
		// Runs the switch to the radio screen at once, so the Me tab is pressed while the feed is
		// still loading.
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.tabmeButton).performClick(); // before the feed is in (its dialog gone, the app left and resumed)
		main.getSupportFragmentManager().executePendingTransactions();
		// The feed keeps loading after the radio screen is left and fills the static list in the
		// meantime.
		Host.await(() -> !Global.radioTrackArrayList.isEmpty());
		main.findViewById(R.id.tabhomeButton).performClick();
		// Back on Home, the radio list is shown again, with rows from the tracks already held.
		Host.await(() -> main.findViewById(R.id.radiolist) != null && ((ListView) main.findViewById(R.id.radiolist)).getChildCount() > 2);
		assertEquals(Arrays.asList("Heatwave", "Summer Heat", "DJ Ace"), Host.texts(((ListView) main.findViewById(R.id.radiolist)).getChildAt(2)));
	}
}

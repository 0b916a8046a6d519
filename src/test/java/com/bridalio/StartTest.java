/*
 * Starts the app at Splashscreen and follows the intent it fires into the main activity. It then
 * checks three things: Home shows the site's first page of twelve mixtapes, that page was fetched
 * with the page-0 newest-first query, and the player service's player exists.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void splashOpensHomeWithTheSitesFirstPage() {
		Robolectric.buildActivity(Splashscreen.class).setup();
		Intent[] next = new Intent[1];
		// The lambda cannot assign a local, so the intent goes into a one-slot array; polling goes
		// on until the splash has started an activity.
		Host.await(() -> (next[0] = Host.nextActivity()) != null);
		assertEquals(MainFragmentActivity.class.getName(), next[0].getComponent().getClassName());

		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next[0]).setup().get();
		View screen = main.getWindow().getDecorView();
		Host.await(() -> Host.texts(screen).contains("Summer Heat"));
		// page 0 holds all twelve mixtapes of the site's data, newest first
		GridView grid = (GridView) main.findViewById(R.id.albumGrid);
		assertEquals(12, grid.getAdapter().getCount());
		assertTrue(Host.texts(screen).containsAll(Arrays.asList("DJ Ace", "Club Bangers Vol. 3")));
		// The request list is the failure message, so a missed query shows what was asked instead.
		assertTrue(Host.site.requests().toString(), Host.site.requests().contains("mobile.livemixtapes.com/main.php?p=0&l=16&range=all&sort=newest"));
		// Home started the player service, whose creation makes the player
		assertNotNull(MusicPlayerService.mp);
	}
}

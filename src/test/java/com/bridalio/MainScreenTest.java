/*
 * Checks MainFragmentActivity's tab switching on one built activity. A screen opened under the Me
 * tab stays there through a trip to Home and back. Back presses pop that tab's stack before they
 * finish the activity.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.dalratia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs: each keeps its own back stack, and back pops within the shown tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void eachTabKeepsItsStackAndBackPopsTheShownTabOnly() {
		Host.setUp();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.albumGrid);
		// Waits for all 12 mixtapes, so the count after tapping Home compares against a full grid.
		Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);

		// tapping the tab on screen leaves it as it is
		click(main, R.id.tabhomeButton);
		assertEquals(12, ((GridView) main.findViewById(R.id.albumGrid)).getAdapter().getCount());

		click(main, R.id.tabmeButton);
		click(main, R.id.newdownloadButton);
		assertNotNull(main.findViewById(R.id.mydownloadtrackList));
		click(main, R.id.tabhomeButton);
		assertNotNull(main.findViewById(R.id.albumGrid));
		click(main, R.id.tabmeButton);
		assertNotNull(main.findViewById(R.id.mydownloadtrackList));

		// The first back press pops the downloads screen inside the Me tab and leaves the activity
		// open.
		main.onBackPressed();
		Host.await(() -> true);
		assertNull(main.findViewById(R.id.mydownloadtrackList));
		assertTrue(main.findViewById(R.id.newdownloadButton).isShown());
		assertFalse(main.isFinishing());
		// With the tab back at its root, back finishes the activity.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	private static void click(MainFragmentActivity main, int id) {
		main.findViewById(id).performClick();
		// An already true condition runs the looper once, so fragment changes finish before the
		// next lookup.
		Host.await(() -> true);
	}
}

/*
 * Checks TempDB, the app's local favourites store. Favourites written through one TempDB are read
 * back per user through another TempDB made on a different context, and the Me tab counts them. A
 * second test checks that every list read closes its cursor. Each test starts from Host.setUp.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.bridalio.database.Bean.FavoriteTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TempDBTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void favouritesAreReadBackPerUserAndCountedOnTheMeTab() {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		TempDB db = new TempDB(main);
		// Ann gets one mixtape and one track and bob gets one track, so each read below can tell
		// users apart.
		db.FavoriteMixtape(new FavoriteMixTapeBean("DJ Ace", "thumb1", "Summer Heat", "http://m/1", "ann", "m1"));
		db.FavoriteTrack(new FavoriteTrackBean("DJ Ace", "thumb1", "Summer Heat", "http://m/1", "Intro", "http://t/1", "ann", "t1"));
		db.FavoriteTrack(new FavoriteTrackBean("DJ Bo", "thumb2", "Night Drive", "http://m/2", "Outro", "http://t/2", "bob", "t2"));

		// a TempDB made from a service object that Android never started reads the same database
		TempDB fromService = new TempDB(new MusicPlayerService());
		// The service-made TempDB returns only ann's track, one of the two stored.
		List<FavoriteTrackBean> tracks = fromService.GetFavoritedTracks("ann");
		assertEquals(1, tracks.size());
		FavoriteTrackBean t = tracks.get(0);
		// All eight fields come back in the constructor's order.
		assertEquals(Arrays.asList("DJ Ace", "thumb1", "Summer Heat", "http://m/1", "Intro", "http://t/1", "ann", "t1"),
				Arrays.asList(t.getDjs(), t.getMixtapethumburl(), t.getMixtapetitle(), t.getMixtapeurl(),
						t.getTracktitle(), t.getTrackurl(), t.getUsername(), t.getObjectid()));
		List<FavoriteMixTapeBean> mixtapes = db.GetFavoritedMixtape("ann");
		assertEquals(1, mixtapes.size());
		FavoriteMixTapeBean m = mixtapes.get(0);
		assertEquals(Arrays.asList("DJ Ace", "thumb1", "Summer Heat", "http://m/1", "ann", "m1"),
				Arrays.asList(m.getDjs(), m.getMixtapethumburl(), m.getMixtapetitle(), m.getMixtapeurl(),
						m.getUsername(), m.getObjectid()));
		// Bob has a favourite track but no mixtape, so his mixtape list is empty rather than
		// holding ann's.
		assertEquals(0, db.GetFavoritedMixtape("bob").size());

		// the Me tab counts the favourites of all users
		main.findViewById(R.id.tabmeButton).performClick();
		Host.await(() -> main.findViewById(R.id.trackButton) != null);
		// Two tracks (ann's and bob's) and ann's single mixtape; trim drops any padding around the
		// button text.
		assertEquals("Tracks (2)", ((Button) main.findViewById(R.id.trackButton)).getText().toString().trim());
		assertEquals("Dalratia (1)", ((Button) main.findViewById(R.id.mixtapeButton)).getText().toString().trim());
	}

	@Test
	public void everyListReadClosesItsCursor() {
		TempDB db = new TempDB(Host.app());
		db.GetMyPlayLIst("ann");
		db.GetMyTrackDetail("ann", "Road");
		db.GetFavoritedMixtape("ann");
		db.GetFavoritedTracks("ann");
		db.GetRecentMixtape();
		db.GetRecentTrack();
		db.GetRadioPL();
		db.GetDownloadedTracks();
		db.GetRadioPLTrackDetail("Road");
		// ShadowCloseGuard collects the errors raised for resources let go without being closed;
		// only those naming a Cursor count, and none may be left after the nine reads.
		assertEquals(List.of(), ShadowCloseGuard.getErrors().stream().map(Throwable::getMessage)
				.filter(m -> m.contains("Cursor")).toList());
	}
}

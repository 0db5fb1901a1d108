/*
 * Checks both interstitial providers through the activity's IInterstitialProvider. For platform 0
 * it compares the Chartboost bridge's logged events in order: a cached location is shown once and
 * then cached again, an uncached one is only cached, and back closes the shown ad once. A stopped
 * game shows nothing. For platform 1, PlayHaven receives the token and opens a session at start,
 * preloads a placement, and shows it by starting FullScreen with the placement tag.
 */
package com.obvilor.ads;

import static com.obvilor.Game.create;
import static com.obvilor.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvilor.noodlenews.ObvilorGameActivity;
import com.playhaven.android.Placement;
import com.playhaven.android.view.FullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private static List<String> chartboost() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChartBoostBridge")) {
			// Lines starting with "Chartboost" or "SHOULD" are dropped, so the assertions see only
			// the cache, show, dismiss and close events.
			if (!item.msg.startsWith("Chartboost") && !item.msg.startsWith("SHOULD")) {
				events.add(item.msg);
			}
		}
		return events;
	}

	@Test
	public void chartboostCachesShowsAndRecachesInterstitials() {
		ObvilorGameActivity activity = start(0);
		IInterstitialProvider ads = activity.getInterstitialProvider();
		ads.preloadInterstitial("level");
		// The second preload of a cached location adds no event; the expected list has a single
		// CACHED before SHOWN.
		ads.preloadInterstitial("level");
		ads.showInterstitial("level");
		// "menu" was never cached, so showing it only caches it; the later "level CACHED" is the
		// recache after the shown ad.
		ads.showInterstitial("menu");
		assertTrue(ads.onBackPressed());
		// The first back closes the ad and is consumed; with nothing shown, the second back is
		// not.
		assertEquals(false, ads.onBackPressed());
		assertEquals(Arrays.asList("INTERSTITIAL 'level' CACHED", "INTERSTITIAL 'level' SHOWN",
				"INTERSTITIAL 'menu' CACHED", "INTERSTITIAL 'level' CACHED",
				"INTERSTITIAL 'level' DISMISSED", "INSTERSTITIAL 'level' CLOSED"), chartboost());
	}

	@Test
	public void chartboostShowsNothingOnceTheGameStops() {
		ActivityController<ObvilorGameActivity> game = create(0).start();
		IInterstitialProvider ads = game.get().getInterstitialProvider();
		ads.preloadInterstitial("pause");
		game.stop();
		ShadowLog.reset();
		// After stop the Chartboost object has no started activity, so even a cached location
		// shows nothing.
		ads.showInterstitial("pause");
		assertEquals(new ArrayList<String>(), chartboost());
	}

	@Test
	public void playHavenOpensPreloadsAndShowsPlacements() {
		// Reset so that the positive check below proves this start opened a session.
		com.playhaven.android.PlayHaven.sessionStart = 0;
		ObvilorGameActivity activity = start(1);
		assertEquals("YOUR_PLAYHAVEN_TOKEN", com.playhaven.android.PlayHaven.token);
		assertTrue(com.playhaven.android.PlayHaven.sessionStart > 0);
		IInterstitialProvider ads = activity.getInterstitialProvider();
		ads.preloadInterstitial("level");
		assertTrue(new Placement("level").isLoaded());
		ads.showInterstitial("level");
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), shown.getComponent().getClassName());
		assertEquals("level", shown.getStringExtra(FullScreen.EXTRA_PLACEMENT_TAG));
		// PlayHaven's provider leaves back to the activity.
		assertEquals(false, ads.onBackPressed());
	}
}

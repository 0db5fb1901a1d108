/*
 * Checks the activity as the launcher: startup binding, sign-in on both platforms, sign-out,
 * achievements and the back-button order. The three game services screens start hidden, and the
 * sign-in screen appears after GameKit.authenticateLocalPlayer once the main looper runs. On
 * platform 0 the signed-in player reaches the engine only on the next frame, whereas on platform
 * 1, with sign-in done in onStart, authenticating shows no screen and the details arrive without a
 * frame.
 */
package com.obvilor.noodlenews;

import static com.obvilor.Game.engine;
import static com.obvilor.Game.frame;
import static com.obvilor.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.Player;
import com.obvilor.Game;
import com.obvilor.ads.ChartBoostBridge;
import com.obvilor.lib.GameKit;
import com.obvilor.lib.UIKit;
import com.obvilor.ssgflap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ObvilorGameActivityTest {
	/**
	 * Back closes these screens one press at a time in this order, which the back test relies on.
	 */
	private static final int[] SCREENS = { R.id.nc_gameservices_sign_in_screen,
			R.id.nc_gameservices_setup_screen, R.id.nc_gameservices_waiting_screen };

	private static int visibility(ObvilorGameActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheGameAndBindsItsParts() {
		ObvilorGameActivity activity = start(0);
		assertTrue(activity.findViewById(R.id.game_gl_surfaceview).isShown());
		for (int screen : SCREENS) {
			assertEquals(View.GONE, visibility(activity, screen));
		}
		assertSame(activity, GameKit.appActivity);
		assertSame(activity, UIKit.appContext);
		assertTrue(activity.getInterstitialProvider() instanceof ChartBoostBridge);
		GameKit.matchmakingCancelled();
		// matchmakingCancelled reaches the engine log without any frame.
		assertEquals(Arrays.asList("matchmakingCancelled()"), engine());
	}

	@Test
	public void signInGivesTheEngineThePlayerOnTheNextFrame() {
		ObvilorGameActivity activity = start(0);
		activity.getGamesClient().setAccount(new Player("g1", "Ann"));
		GameKit.authenticateLocalPlayer();
		idle();
		assertEquals(View.VISIBLE, visibility(activity, R.id.nc_gameservices_sign_in_screen));
		activity.findViewById(R.id.nc_gameservices_sign_in_button).performClick();
		assertEquals(View.GONE, visibility(activity, R.id.nc_gameservices_sign_in_screen));
		assertTrue(GameKit.isAuthenticated());
		// Sign-in is complete before the frame, but the player's details are still queued.
		assertEquals(Collections.emptyList(), engine());
		assertEquals(Arrays.asList("setLocalPlayerIDAndDetails(g1, Ann, Ann)"), frame());
	}

	@Test
	public void signInScreenClosesOnCancelAndOnFailureWithNothingSent() {
		ObvilorGameActivity activity = start(0);
		GameKit.authenticateLocalPlayer();
		idle();
		activity.findViewById(R.id.nc_gameservices_sign_in_cancel_button).performClick();
		assertEquals(View.GONE, visibility(activity, R.id.nc_gameservices_sign_in_screen));

		// No account is set, so this sign-in fails: the screen closes, the player is not
		// authenticated, and nothing reaches the engine.
		GameKit.authenticateLocalPlayer();
		idle();
		activity.findViewById(R.id.nc_gameservices_sign_in_button).performClick();
		assertEquals(View.GONE, visibility(activity, R.id.nc_gameservices_sign_in_screen));
		assertEquals(false, GameKit.isAuthenticated());
		assertEquals(Collections.emptyList(), frame());
	}

	@Test
	public void platform1SignsInAtStartAndGivesThePlayerAtOnce() {
		ActivityController<ObvilorGameActivity> controller = Game.create(1);
		// The account is set before start so the sign-in that onStart begins on platform 1
		// succeeds.
		controller.get().getGamesClient().setAccount(new Player("g1", "Ann"));
		controller.start();
		// The log is cleared after start, so the details below come from authenticateLocalPlayer
		// itself.
		ShadowLog.reset();
		GameKit.authenticateLocalPlayer();
		idle();
		assertEquals(View.GONE, visibility(controller.get(), R.id.nc_gameservices_sign_in_screen));
		assertEquals(Arrays.asList("setLocalPlayerIDAndDetails(g1, Ann, Ann)"), engine());
	}

	@Test
	public void signOutReachesTheEngineOnTheNextFrame() {
		ObvilorGameActivity activity = start(0);
		Game.signIn(activity);
		activity.getGamesClient().disconnect();
		// Disconnecting the client triggers onDisconnected, and the sign-out is delivered on the
		// frame.
		assertEquals(Arrays.asList("localPlayerLoggedout()"), frame());
	}

	@Test
	public void achievementsReachTheServiceAndTheEngine() {
		ObvilorGameActivity activity = start(0);
		activity.getGamesClient().addAchievement("first");
		activity.getGamesClient().addAchievement("second");
		Game.signIn(activity);
		GameKit.unlockAchievement("second");
		GameKit.loadAchievements();
		// Each entry is name;state: only "second" was unlocked, so it shows 1 and "first" shows 0.
		assertEquals(Arrays.asList("sendAchievementsLoaded([first;0, second;1])"), frame());

		GameKit.openAchievementsView();
		ShadowActivity.IntentForResult view = shadowOf(activity).getNextStartedActivityForResult();
		// The achievements view is started with request code 10003 and the games service's
		// view-achievements action.
		assertEquals(10003, view.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", view.intent.getAction());
	}

	@Test
	public void achievementsWithoutSignInSendNothingAndThrowNothing() {
		ObvilorGameActivity activity = start(0);
		activity.getGamesClient().addAchievement("first");
		GameKit.unlockAchievement("first");
		GameKit.loadAchievements();
		// Without sign-in, loading sends nothing; after sign-in "first" still shows 0, so the
		// earlier unlock had no effect.
		assertEquals(Collections.emptyList(), frame());

		Game.signIn(activity);
		GameKit.loadAchievements();
		assertEquals(Arrays.asList("sendAchievementsLoaded([first;0])"), frame());
	}

	@Test
	public void backClosesScreensInOrderThenTheAdThenTheGame() {
		ObvilorGameActivity activity = start(0);
		for (int screen : SCREENS) {
			// All three screens are opened at once, so each back press below must close exactly
			// the next one without finishing.
			activity.findViewById(screen).setVisibility(View.VISIBLE);
		}
		for (int screen : SCREENS) {
			activity.onBackPressed();
			assertEquals(View.GONE, visibility(activity, screen));
			assertEquals(false, activity.isFinishing());
		}
		assertEquals(Arrays.asList("matchmakingFailed(Matchmaking cancelled waiting for players.)"),
				frame());

		activity.getInterstitialProvider().preloadInterstitial("back");
		activity.getInterstitialProvider().showInterstitial("back");
		// The first back closes the shown ad; the next one, with nothing left, finishes the
		// activity.
		activity.onBackPressed();
		assertEquals(false, activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnPlatform1LeavesScreensToTheGame() {
		ObvilorGameActivity activity = start(1);
		activity.findViewById(R.id.nc_gameservices_sign_in_screen).setVisibility(View.VISIBLE);
		// On platform 1 back leaves the sign-in screen open and finishes the activity.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, visibility(activity, R.id.nc_gameservices_sign_in_screen));
		assertTrue(activity.isFinishing());
	}
}

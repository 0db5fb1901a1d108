/*
 * Drives the real-time match path end to end. Before each test, platform 0 starts with Bob (g2)
 * known to the games client and Ann (g1) signed in. pick opens GameKit matchmaking and answers the
 * picker that was started with request code 10000, and the activity's onActivityResult then
 * creates the room or reports cancellation. Assertions read the engine calls delivered on the next
 * frame, and the client's record of sent messages keyed by participant id, p1 for Ann and p2 for
 * Bob.
 */
package com.obvilor.noodlenews;

import static com.obvilor.Game.engine;
import static com.obvilor.Game.frame;
import static com.obvilor.Game.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.obvilor.Game;
import com.obvilor.lib.GameKit;
import com.obvilor.ssgflap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
	private ObvilorGameActivity activity;
	private GamesClient client;

	@Before
	public void signIn() {
		activity = start(0);
		client = activity.getGamesClient();
		// Bob must be known to the client before sign-in so that picking g2 can build a room.
		client.addPlayer(new Player("g2", "Bob"));
		Game.signIn(activity);
	}

	/** Opens matchmaking and answers the player picker; null cancels it. */
	private void pick(String... playerIds) {
		GameKit.openMatchmaking();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10000, picker.requestCode);
		if (playerIds == null) {
			// A canceled result with no data reaches onActivityResult's non-OK branch.
			shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		} else {
			Intent result = new Intent().putStringArrayListExtra(GamesClient.EXTRA_PLAYERS,
					new ArrayList<String>(Arrays.asList(playerIds)));
			shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
		}
	}

	private int waitingScreen() {
		return activity.findViewById(R.id.nc_gameservices_waiting_screen).getVisibility();
	}

	@Test
	public void pickedPlayersMakeAMatch() {
		pick("g2");
		assertEquals(View.VISIBLE, waitingScreen());
		assertEquals(Arrays.asList("matchFound(room1, 0)", "peerConnected(room1, g2)"), frame());
		// The waiting screen is hidden by work posted to the main looper, so it stays visible
		// until the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, waitingScreen());
	}

	@Test
	public void cancelledOrFailedMatchmakingTellsTheEngine() {
		pick((String[]) null);
		assertEquals(Arrays.asList("matchmakingCancelled()"), frame());
		ShadowLog.reset();
		// An unknown player id makes room creation fail with status 7000, which arrives as
		// handleWaitingRoomProblem's reason text.
		pick("stranger");
		assertEquals(Arrays.asList("matchmakingFailed(Room connection failed with status 7000)"),
				frame());
		ShadowLog.reset();
		GameKit.openMatchmaking();
		shadowOf(Looper.getMainLooper()).idle();
		// Back while only the waiting screen is open leaves matchmaking with its own failure
		// reason.
		activity.onBackPressed();
		assertEquals(Arrays.asList("matchmakingFailed(Matchmaking cancelled waiting for players.)"),
				frame());
	}

	@Test
	public void dataGoesBetweenPeersUntilTheRoomIsLeft() {
		pick("g2");
		frame();
		ShadowLog.reset();
		GameKit.sendDataToPlayerID("g2", new byte[] { 1, 2 }, true);
		GameKit.sendDataToPlayerID("g2", new byte[] { 3 }, false);
		// g1 is the local player, and the assertion below shows nothing is recorded for p1.
		GameKit.sendDataToPlayerID("g1", new byte[] { 4 }, true);
		List<RealTimeMessage> toBob = client.sent.get("p2");
		assertEquals(2, toBob.size());
		assertArrayEquals(new byte[] { 1, 2 }, toBob.get(0).getMessageData());
		assertTrue(toBob.get(0).isReliable());
		assertEquals(false, toBob.get(1).isReliable());
		assertNull(client.sent.get("p1"));

		client.receiveMessage("p2", new byte[] { 10, 11 });
		// Incoming data reaches the engine at once, printed in hex: bytes 10 and 11 show as 0a0b.
		assertEquals(Arrays.asList("receivedDataFromPlayer(room1, g2, 0a0b)"), engine());
		client.peerLeft("p2");
		// The peer leaving is queued, so it appears only after the frame, following the data
		// already logged.
		assertEquals(Arrays.asList("receivedDataFromPlayer(room1, g2, 0a0b)",
				"peerDisconnected(room1, g2)"), frame());

		ShadowLog.reset();
		// After leaving the room, incoming data is not delivered, a send returns 0, and Bob's list
		// keeps its two messages.
		GameKit.disconnectFromMatchmaking();
		client.receiveMessage("p2", new byte[] { 12 });
		assertEquals(0, GameKit.sendDataToPlayerID("g2", new byte[] { 5 }, true));
		assertEquals(Collections.emptyList(), frame());
		assertEquals(2, toBob.size());
	}

	@Test
	public void namesComeFromTheRoomAndTheSignedInPlayer() {
		pick("g2");
		assertEquals("Bob", GameKit.getDisplayNameForPlayerID("g2"));
		// A player id not in the room gets the fallback name.
		assertEquals("Unknown Player", GameKit.getDisplayNameForPlayerID("g3"));
		assertEquals("g1", GameKit.getCurrentPlayerID());
	}

	@Test
	public void invitationReachesTheEngine() {
		client.receiveInvitation("inv1");
		assertEquals(Arrays.asList("handleInvite(inv1)"), frame());
	}
}

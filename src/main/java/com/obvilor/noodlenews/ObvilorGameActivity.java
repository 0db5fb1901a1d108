/*
 * Hosts the game. onCreate reads the platform number from the manifest meta-data and binds GameKit
 * and UIKit to this activity. It then installs a GL renderer whose only per-frame work is to drain
 * GameKit's message queue, creates the games client, picks PlayHaven or Chartboost as the
 * interstitial provider, and registers for push messages. Games-client callbacks for sign-in,
 * rooms, peers, data and invitations become GameKit calls or queued GameKitMessages, and the
 * queued ones are delivered by the renderer's frame. The room field is the only match state: sends
 * and name lookups read it, and resetMatchState or disconnectFromRoom clear it.
 */
package com.obvilor.noodlenews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.obvilor.ads.ChartBoostBridge;
import com.obvilor.ads.IInterstitialProvider;
import com.obvilor.ads.PlayHaven;
import com.obvilor.lib.GameKit;
import com.obvilor.lib.UIKit;
import com.obvilor.lib.gamekit.GameKitMessage;
import com.obvilor.lib.gamekit.GameKitMessageType;
import com.obvilor.ssgflap.GCM;
import com.obvilor.ssgflap.R;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: the engine's GL view under the game services screens. It binds GameKit
 * and UIKit to itself, signs in to the games client, carries the real-time match, and joins the
 * interstitial provider and push registration to its lifecycle.
 */
public class ObvilorGameActivity extends Activity implements GamesClient.ConnectionCallbacks,
		GamesClient.RoomListener, GamesClient.OnInvitationReceivedListener {
	/**
	 * Credentials passed to the interstitial provider's constructor in onCreate; only the pair for
	 * the current platform is used.
	 */
	private final static String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private final static String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	private final static String PLAYHAVEN_TOKEN = "YOUR_PLAYHAVEN_TOKEN";
	private final static String PLAYHAVEN_SECRET = "YOUR_PLAYHAVEN_SECRET";
	/**
	 * Request code of the player picker; onActivityResult acts only on this code, and the tests
	 * expect the picker started by GameKit.openMatchmaking to carry it.
	 */
	public final static int RC_SELECT_PLAYERS = 10000;

	static {
		// Runs once, when the class is first loaded, so the engine's native methods resolve before
		// any frame or callback calls them.
		System.loadLibrary("game");
	}

	/**
	 * 0: Google Play games services, with Chartboost; 1: the other platform, with PlayHaven and
	 * no sign-in screen. Read from the manifest's "platform" meta-data.
	 */
	private static int platform = 0;

	public boolean hasInitiatedLocalGameKitSignin = false;
	/**
	 * Created in onCreate and kept for the activity's life; sign-in, rooms, real-time messages and
	 * invitations all go through it.
	 */
	private GamesClient gamesClient;
	/**
	 * Chosen in onCreate by platform; every lifecycle callback below and the back press are
	 * forwarded to it, so those callbacks rely on onCreate having run first.
	 */
	private IInterstitialProvider interstitialProvider;
	/**
	 * The connected real-time room, set only by a successful onRoomConnected and cleared by
	 * resetMatchState; null means no match.
	 */
	private Room room;

	public static int getPlatform() {
		return platform;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_demo);
		// A failed package lookup and a missing meta-data bundle both give platform 0, and
		// Bundle.getInt also returns 0 when the key is absent.
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			platform = metaData == null ? 0 : metaData.getInt("platform");
		} catch (PackageManager.NameNotFoundException e) {
			platform = 0;
		}
		// Bound before the renderer exists, so the first frame and any alert already find this
		// activity.
		GameKit.init(this);
		UIKit.appContext = this;
		((GLSurfaceView) findViewById(R.id.game_gl_surfaceview))
				.setRenderer(new GLSurfaceView.Renderer() {
					public void onSurfaceCreated(GL10 gl, EGLConfig config) {
					}

					public void onSurfaceChanged(GL10 gl, int width, int height) {
					}

					public void onDrawFrame(GL10 gl) {
						// Runs on the GL thread once per drawn frame; this is where queued match,
						// sign-in and sign-out messages reach the engine, which is what the tests'
						// frame() helper imitates.
						GameKit.processMessages();
					}
				});
		gamesClient = new GamesClient(this);
		// Only platform 1 gets PlayHaven; 0 or any other value, such as 2, gets Chartboost.
		if (platform == 1) {
			interstitialProvider = new PlayHaven(this, PLAYHAVEN_TOKEN, PLAYHAVEN_SECRET);
		} else {
			interstitialProvider = new ChartBoostBridge(this, CHARTBOOST_APP_ID,
					CHARTBOOST_APP_SIGNATURE);
		}
		interstitialProvider.onCreate();
		// Starts push registration; GCMTest shows a register request is sent only when no
		// registration id is already stored.
		GCM.register(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		interstitialProvider.onStart();
		// Platform 1 has no sign-in screen, so it signs in as soon as the game shows.
		if (platform == 1) {
			startGameKitSignin();
		}
	}

	@Override
	protected void onStop() {
		// The provider is notified before the superclass call, here and in onDestroy.
		interstitialProvider.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		interstitialProvider.onDestroy();
		GCM.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is offered first to GameKit's screens, then to the provider's shown ad, and only
		// when both decline does the activity take it and finish. Because of the short-circuit, an
		// open screen is closed before an ad is touched.
		if (!GameKit.onBackPressed() && !interstitialProvider.onBackPressed()) {
			super.onBackPressed();
		}
	}

	public IInterstitialProvider getInterstitialProvider() {
		return interstitialProvider;
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	public void startGameKitSignin() {
		// The outcome arrives asynchronously through onConnected or onConnectionFailed.
		gamesClient.connect();
	}

	public boolean isGameKitSignedIn() {
		return gamesClient.isConnected();
	}

	public void onConnected() {
		// Success is reported before the player's details. The display name fills both detail
		// slots, and the invitation listener is registered only now, so invitations arrive only
		// while signed in.
		GameKit.onSignInSucceeded();
		Player player = gamesClient.getCurrentPlayer();
		GameKit.localPlayerSignedIn(player.getPlayerId(), player.getDisplayName(),
				player.getDisplayName());
		gamesClient.registerInvitationListener(this);
	}

	public void onConnectionFailed() {
		GameKit.onSignInFailed();
	}

	public void onDisconnected() {
		GameKit.localPlayerSignedOut();
	}

	public void resetMatchState() {
		room = null;
	}

	public void disconnectFromRoom() {
		if (room != null) {
			// With no room the client is not called, so this can be called at any time.
			gamesClient.leaveRoom(room.getRoomId());
		}
		resetMatchState();
	}

	/** Leaves the room and tells the engine that matchmaking failed, and why. */
	public void handleWaitingRoomProblem(String reason) {
		disconnectFromRoom();
		// The reason goes to the engine unchanged; for example, a room failing with status 7000
		// yields "Room connection failed with status 7000".
		GameKitMessage message = new GameKitMessage(GameKitMessageType.MATCHMAKING_FAILED);
		message.setReason(reason);
		GameKit.sendGamekitMessage(message);
	}

	public void sendReliableDataToPlayerID(byte[] data, String playerID) {
		// The player id is mapped to a participant id through the current room; the unreliable
		// variant below differs only in the client call.
		gamesClient.sendReliableRealTimeMessage(data, room.getRoomId(),
				getParticipantIDFromPlayerID(playerID));
	}

	public void sendUnReliableDataToPlayerID(byte[] data, String playerID) {
		gamesClient.sendUnreliableRealTimeMessage(data, room.getRoomId(),
				getParticipantIDFromPlayerID(playerID));
	}

	/** The player's participant id in the current room; null without a room or in none. */
	public String getParticipantIDFromPlayerID(String playerID) {
		return room == null ? null : room.getParticipantId(playerID);
	}

	public String getDisplayNameForParticipantID(String participantID) {
		return room.getPlayer(participantID).getDisplayName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK creates a room with the picked player ids and this activity as listener. Any
		// other result, such as backing out of the picker, reports MATCHMAKING_CANCELLED.
		if (requestCode == RC_SELECT_PLAYERS) {
			if (resultCode == RESULT_OK) {
				gamesClient.createRoom(this,
						data.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS));
			} else {
				sendMatchMessage(GameKitMessageType.MATCHMAKING_CANCELLED, null, null);
			}
		}
	}

	public void onRoomConnected(int statusCode, Room connectedRoom) {
		// On a failed status the room field is left unset and the engine gets MATCHMAKING_FAILED
		// with the status in the reason.
		if (statusCode != GamesClient.STATUS_OK) {
			handleWaitingRoomProblem("Room connection failed with status " + statusCode);
			return;
		}
		room = connectedRoom;
		String matchID = room.getRoomId();
		sendMatchMessage(GameKitMessageType.MATCHFOUND, matchID, null);
		// The local participant is found from the current player id so that the local player is
		// not announced as a peer. Picking g2 gives MATCHFOUND for the room, then one
		// PLAYER_CONNECTED carrying g2.
		String localParticipantID = getParticipantIDFromPlayerID(gamesClient.getCurrentPlayerId());
		for (String participantID : room.getParticipantIds()) {
			if (!participantID.equals(localParticipantID)) {
				sendMatchMessage(GameKitMessageType.PLAYER_CONNECTED, matchID,
						room.getPlayer(participantID).getPlayerId());
			}
		}
	}

	public void onPeerLeft(Room leftRoom, List<String> participantIDs) {
		// One PLAYER_DISCONNECTED per departed participant, built from the room passed in rather
		// than the field.
		for (String participantID : participantIDs) {
			sendMatchMessage(GameKitMessageType.PLAYER_DISCONNECTED, leftRoom.getRoomId(),
					leftRoom.getPlayer(participantID).getPlayerId());
		}
	}

	public void onRealTimeMessageReceived(RealTimeMessage message) {
		// Data is handed to GameKit directly rather than queued, so the engine sees it without
		// waiting for a frame; the sender's participant id is turned into a player id first.
		GameKit.receivedDataFromPlayer(room.getRoomId(),
				room.getPlayer(message.getSenderParticipantId()).getPlayerId(),
				message.getMessageData());
	}

	public void onInvitationReceived(String invitationID) {
		// The invitation id travels in the message's match id slot.
		sendMatchMessage(GameKitMessageType.INVITE, invitationID, null);
	}

	/**
	 * Player id and match id may be null, as for a cancelled matchmaking; each message is queued
	 * through GameKit.sendGamekitMessage.
	 */
	private static void sendMatchMessage(GameKitMessageType type, String matchID, String playerID) {
		GameKitMessage message = new GameKitMessage(type);
		message.setMatchID(matchID);
		message.setPlayerID(playerID);
		GameKit.sendGamekitMessage(message);
	}
}

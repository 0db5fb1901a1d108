/*
 * Connects a game activity with native code for an online games service, covering sign-in,
 * achievements, overlay screens and real-time match data. Service and activity callbacks become
 * GameKitMessage objects in a shared queue, and processMessages later drains that queue into the
 * native entry points. init must run first, because nearly every method dereferences appActivity
 * or appHandler. View changes are either posted to appHandler or made directly on the caller's
 * thread, and several methods branch on ObvilorGameActivity.getPlatform().
 */
package com.obvilor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.obvilor.lib.gamekit.GameKitMessage;
import com.obvilor.lib.gamekit.GameKitMessageType;
import com.obvilor.noodlenews.NoodleGameServices;
import com.obvilor.noodlenews.ObvilorGameActivity;
import com.obvilor.ssgflap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameKit {
	public static ObvilorGameActivity appActivity = null;
	public static Handler appHandler = null;
	public static Context appContext = null;
	/**
	 * Only the setup and waiting screens are listed, so switchToScreen and closeAllScreens never
	 * change the sign-in screen's visibility.
	 */
	private static final int[] SCREENS = { R.id.nc_gameservices_setup_screen,
			R.id.nc_gameservices_waiting_screen };
	/**
	 * A CopyOnWriteArrayList lets callbacks add messages while processMessages copies and removes
	 * entries without a ConcurrentModificationException.
	 */
	private static List<GameKitMessage> gamekitMessages = new CopyOnWriteArrayList<GameKitMessage>();

	/**
	 * Stores the activity as both activity and context. It wires the sign-in button to
	 * startGameKitSignin and the cancel button to hide the sign-in screen, so both buttons must
	 * already exist in the activity's content view.
	 */
	public static void init(ObvilorGameActivity theActivity) {
		appActivity = theActivity;
		appContext = appActivity;

		// setup the handler
		appHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		appActivity.findViewById(R.id.nc_gameservices_sign_in_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						appActivity.startGameKitSignin();
					}
				});
		appActivity.findViewById(R.id.nc_gameservices_sign_in_cancel_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						appActivity.findViewById(
								R.id.nc_gameservices_sign_in_screen)
								.setVisibility(View.GONE);
					}

				});

	}

	/**
	 * The load is asynchronous, and its result only reaches native code after a later
	 * processMessages call. Any exception thrown while starting the load is logged and swallowed,
	 * and then nothing is queued.
	 */
	public static void loadAchievements() {
		Log.w("GameKit", "loadAchievements");
		try {
			appActivity.getGamesClient()
					.loadAchievements(new OnAchievementsLoadedListener() {

						@Override
						public void onAchievementsLoaded(int statusCode,
								AchievementBuffer buffer) {
							Log.w("GameKit", "onAchievementsLoaded:"
									+ statusCode);
							// Only STATUS_OK queues a message, so for any other status native code
							// gets no reply at all.
							switch (statusCode) {
							case GamesClient.STATUS_OK:
								Log.w("GameKit",
										"Achievement count: "
												+ buffer.getCount());
								String[] achievementList = new String[buffer
										.getCount()];
								for (int i = 0; i < buffer.getCount(); i++) {
									Achievement achievement = buffer.get(i);
									String unlocked = "0";
									if (achievement.getState() == Achievement.STATE_UNLOCKED) {
										unlocked = "1";
									}
									// Each entry is the id, a semicolon, then 1 for unlocked or 0
									// for any other state. For example, an unlocked id "abc"
									// becomes "abc;1".
									achievementList[i] = achievement
											.getAchievementId() + ";"
											+ unlocked;
								}
								GameKitMessage newMessage = new GameKitMessage(
										GameKitMessageType.ACHIEVEMENT_LIST);
								newMessage.setAchievementList(achievementList);
								sendGamekitMessage(newMessage);
								break;
							default:
								break;
							}
							// The buffer is closed on every status path. The strings were copied
							// out before this, so the queued message holds none of the buffer.
							buffer.close();
						}

					});
		} catch (Exception e) {
			Log.i("GameKit",
					"GameKit achievements could not be loaded.  Error connecting.");
		}

	}

	/**
	 * Only enqueues the message; no native call happens until processMessages runs.
	 */
	public static void sendGamekitMessage(GameKitMessage newMessage) {
		gamekitMessages.add(newMessage);
	}

	/**
	 * Hides the sign-in overlay; the success handler below does the same and differs only in its
	 * log text.
	 */
	public static void onSignInFailed() {
		Log.w("GameKit", "onSignInFailed");
		appActivity.findViewById(R.id.nc_gameservices_sign_in_screen)
				.setVisibility(View.GONE);

	}

	public static void onSignInSucceeded() {
		Log.w("GameKit", "onSignInSucceeded");
		appActivity.findViewById(R.id.nc_gameservices_sign_in_screen)
				.setVisibility(View.GONE);
	}

	/**
	 * Returns true when one overlay was hidden, so the caller can skip its default back action.
	 * Screens are checked in the order sign-in, setup, waiting, and one press hides only the first
	 * visible one. When getPlatform() returns 1, nothing is checked and false is returned.
	 */
	public static boolean onBackPressed() {

		boolean handled = false;
		Log.i("GameKit", "GameKit onBackPressed");
		if (ObvilorGameActivity.getPlatform() != 1) {

			if (appActivity.findViewById(R.id.nc_gameservices_sign_in_screen)
					.getVisibility() == View.VISIBLE) {
				Log.i("GameKit", "GameKit sign_in_screen visible");

				appActivity.findViewById(R.id.nc_gameservices_sign_in_screen)
						.setVisibility(View.GONE);

				handled = true;
			} else if (appActivity.findViewById(R.id.nc_gameservices_setup_screen)
					.getVisibility() == View.VISIBLE) {
				Log.i("GameKit", "GameKit setup_in_screen visible");
				appActivity.findViewById(R.id.nc_gameservices_setup_screen)
						.setVisibility(View.GONE);

				handled = true;
			} else if (appActivity.findViewById(R.id.nc_gameservices_waiting_screen)
					.getVisibility() == View.VISIBLE) {
				Log.i("GameKit", "GameKit waiting_screen visible");
				appActivity.findViewById(R.id.nc_gameservices_waiting_screen)
						.setVisibility(View.GONE);
				// Dismissing the waiting screen also reports a cancellation to the activity,
				// because leaving it abandons matchmaking.
				appActivity
						.handleWaitingRoomProblem("Matchmaking cancelled waiting for players.");

				handled = true;
			}

			else {
				Log.i("GameKit", "No gamekit views for back pressed");

			}
		}
		return handled;
	}
	
	public static boolean isAuthenticated() {
		return appActivity.isGameKitSignedIn();
	}

	private static native void setLocalPlayerIDAndDetails(String playerID,
			String playerName, String playerAlias);

	/**
	 * The setters mirror the native parameter order of id, name and alias that processMessages
	 * uses later.
	 */
	public static void localPlayerSignedIn(String playerID,
			String playerName, String playerAlias) {
		// create a new GameKit message and enqueue it.
		// it will be handled on the next frame
		GameKitMessage newMessage = new GameKitMessage(
				GameKitMessageType.LOCAL_AUTHENTICATION);
		newMessage.setPlayerID(playerID);
		newMessage.setPlayerAlias(playerAlias);
		newMessage.setPlayerName(playerName);
		sendGamekitMessage(newMessage);

	}

	private static native void localPlayerLoggedout();

	/**
	 * Queues a sign-out notice that processMessages forwards to localPlayerLoggedout.
	 */
	public static void localPlayerSignedOut() {
		GameKitMessage newMessage = new GameKitMessage(
				GameKitMessageType.LOCAL_UNAUTHENTICATION);
		sendGamekitMessage(newMessage);
	}

	/**
	 * The achievements screen's result returns to the activity's onActivityResult with request
	 * code 10003.
	 */
	public static void openAchievementsView() {
		// open the achievement screen
		appActivity.startActivityForResult(appActivity.getGamesClient()
				.getAchievementsIntent(), 10003);

	}

	public static void unlockAchievement(String achievementID) {
		Log.d("GameKit", "unlockAchievement: " + achievementID);
		appActivity.getGamesClient().unlockAchievement(achievementID);
	}

	/**
	 * Sets the activity flag first, whatever the platform. For platform 1, an authenticated player
	 * is passed to native code at once rather than queued, with the alias used as both name and
	 * alias. For platform 0, only the sign-in overlay is shown, and the actual sign-in starts when
	 * the user taps the button wired in init. Any other value only sets the flag.
	 */
	public static void authenticateLocalPlayer() {
		Log.v("GameKit", "authenticateLocalPlayer");
		appActivity.hasInitiatedLocalGameKitSignin = true;
		if (ObvilorGameActivity.getPlatform() == 1) {
			if (NoodleGameServices.isAuthenticated()){
				setLocalPlayerIDAndDetails(NoodleGameServices.getPlayerID(),
						NoodleGameServices.getPlayerAlias(),
						NoodleGameServices.getPlayerAlias());
			}
			
		}
		else if (ObvilorGameActivity.getPlatform() == 0) {
			Log.v("GameKit", "authenticateLocalPlayer google");
			// Posting moves the view change onto the handler's thread, and the null check skips it
			// if appActivity was cleared first.
			appHandler.post(new Runnable() {

				@Override
				public void run() {
					Activity activity = appActivity;
					if (activity != null){
						activity.findViewById(R.id.nc_gameservices_sign_in_screen)
							.setVisibility(View.VISIBLE);
					}
					
				}

			});
			Log.v("GameKit", "authenticateLocalPlayer google finished");
		}
	}

	public static void disconnectFromMatchmaking() {
		appActivity.disconnectFromRoom();
	}

	/**
	 * All the work is posted to the handler's thread. The match state is reset before the picker
	 * opens, and the waiting screen is shown beneath the picker so that it is visible when the
	 * picker returns.
	 */
	public static void openMatchmaking() {
		Log.v("GameKit", "openMatchmaking");
		appHandler.post(new Runnable() {

			@Override
			public void run() {
				if (appActivity != null) {
					appActivity.resetMatchState();
					// Opens the picker for 1 to 3 opponents; its result arrives in the activity
					// under RC_SELECT_PLAYERS.
					Intent intent = appActivity.getGamesClient()
							.getSelectPlayersIntent(1, 3); // select 1 to 3
															// players

					// switch to the waiting screen
					switchToScreen(R.id.nc_gameservices_waiting_screen);
					// show the player selection screen
					appActivity.startActivityForResult(intent,
							ObvilorGameActivity.RC_SELECT_PLAYERS);

				}
			}

		});

	}

	/**
	 * Hiding is posted, so it happens after the current call returns, including a processMessages
	 * call that triggered it.
	 */
	public static void closeAllScreens() {
		appHandler.post(new Runnable() {

			@Override
			public void run() {
				if (appActivity != null) {
					for (int screenId : SCREENS) {
						appActivity.findViewById(screenId).setVisibility(
								View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Touches views directly on the caller's thread, so it is only called from code already
	 * running on the handler's thread. For example, passing the waiting screen id sets setup to
	 * GONE and waiting to VISIBLE, while an id not in SCREENS hides both.
	 */
	public static void switchToScreen(int screenId) {
		// make the requested screen visible; hide all others.
		for (int id : SCREENS) {
			appActivity.findViewById(id).setVisibility(
					screenId == id ? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * Data addressed to the local player id is dropped, and the reliable flag picks the activity's
	 * send method. Exceptions, including a null playerID failing equals, are logged. The result is
	 * 0 whatever happens.
	 */
	public static int sendDataToPlayerID(String playerID, byte[] data,
			boolean reliable) {
		try {
			if (playerID.equals(NoodleGameServices.getPlayerID())){
				Log.v("GameKit.java","trying to send data to local ID.  Ignoring.");
			}else if (reliable) {
				appActivity.sendReliableDataToPlayerID(data, playerID);
			} else {
				appActivity.sendUnReliableDataToPlayerID(data, playerID);
			}
		} catch (Exception e) {
			Log.d("GameKit.java", "sendDataToPlayerID " + playerID
					+ " exception " + e.getStackTrace());
		}
		

		return 0;
	}

	public static native void receivedDataFromPlayer(String matchID,
			String playerID, byte[] data);

	public static String getCurrentPlayerID() {
		return appActivity.getGamesClient().getCurrentPlayerId();
	}

	/**
	 * Maps the player to a match participant first; with no participant, it returns "Unknown
	 * Player".
	 */
	public static String getDisplayNameForPlayerID(String playerID) {
		String participantID = appActivity
				.getParticipantIDFromPlayerID(playerID);
		String displayName = "Unknown Player";
		if (participantID != null) {
			displayName = appActivity
					.getDisplayNameForParticipantID(participantID);
		}
		return displayName;
	}

	/**
	 * The native entry points below are called from processMessages, on whichever thread calls it.
	 */
	private static native void matchFound(String matchID, int participantCount);

	private static native void peerConnected(String matchID, String playerID);

	public static native void peerDisconnected(String matchID, String playerID);

	public static native void matchmakingFailed(String reason);
	public static native void matchmakingCancelled();

	private static native void handleInvite(String invitationID);

	private static native void sendAchievementsLoaded(String[] list);

	/**
	 * Works on a copy of the queue, so messages added during the loop wait for the next call.
	 * Afterwards only the copied messages are removed, and a message type that matches no branch
	 * is removed without effect.
	 */
	public static void processMessages() {
		Log.v("GameKit.java", "processMessages");
		if (!gamekitMessages.isEmpty()) {

			List<GameKitMessage> processedMessages = new ArrayList<GameKitMessage>(
					gamekitMessages);
			for (GameKitMessage newMessage : processedMessages) {

				if (newMessage.getType() == GameKitMessageType.LOCAL_AUTHENTICATION) {
					Log.v("GameKit.java",
							"processMessages LOCAL_AUTHENTICATION found message for player ID: "
									+ newMessage.getPlayerID());

					setLocalPlayerIDAndDetails(newMessage.getPlayerID(),
							newMessage.getPlayerName(),
							newMessage.getPlayerAlias());

				} else if (newMessage.getType() == GameKitMessageType.LOCAL_UNAUTHENTICATION) {
					Log.v("GameKit.java",
							"processMessages LOCAL_UNAUTHENTICATION found message");
					localPlayerLoggedout();
				} else if (newMessage.getType() == GameKitMessageType.INVITE) {

					Log.v("GameKit.java",
							"processMessages INVITE found invite message for match ID: "
									+ newMessage.getMatchID());

					handleInvite(newMessage.getMatchID());

				} else if (newMessage.getType() == GameKitMessageType.PLAYER_CONNECTED) {

					Log.v("GameKit.java",
							"processMessages PLAYER_CONNECTED found match found message for match ID: "
									+ newMessage.getMatchID());

					peerConnected(newMessage.getMatchID(),
							newMessage.getPlayerID());

				} else if (newMessage.getType() == GameKitMessageType.PLAYER_DISCONNECTED) {

					Log.v("GameKit.java",
							"processMessages PLAYER_DISCONNECTED found match found message for match ID: "
									+ newMessage.getMatchID());

					peerDisconnected(newMessage.getMatchID(),
							newMessage.getPlayerID());

				} else if (newMessage.getType() == GameKitMessageType.MATCHMAKING_FAILED) {

					// Screen hiding is only posted here, so native code is told of the failure
					// before the screens actually disappear.
					closeAllScreens();

					Log.v("GameKit.java", "processMessages MATCHMAKING_FAILED");

					matchmakingFailed(newMessage.getReason());

				} else if (newMessage.getType() == GameKitMessageType.MATCHMAKING_CANCELLED) {

					closeAllScreens();
					Log.v("GameKit.java",
							"processMessages matchmaking cancelled");

					matchmakingCancelled();
				} else if (newMessage.getType() == GameKitMessageType.MATCHFOUND) {
					closeAllScreens();

					Log.v("GameKit.java",
							"processMessages MATCHFOUND found match found message for match ID: "
									+ newMessage.getMatchID());

					// The participant count passed to native code is always 0.
					matchFound(newMessage.getMatchID(), 0);

				} else if (newMessage.getType() == GameKitMessageType.ACHIEVEMENT_LIST) {

					Log.v("GameKit.java",
							"processMessages ACHIEVEMENT_LIST message");

					sendAchievementsLoaded(newMessage.getAchievementList());

				}

			}

			// remove all processed kit messages
			gamekitMessages.removeAll(processedMessages);
		}
	}

}

package com.obvilor.noodlenews;

import com.google.android.gms.games.Player;
import com.obvilor.lib.GameKit;

/**
 * The signed-in local player of the game activity's games client; false and null while nobody
 * is signed in.
 */
public class NoodleGameServices {
	private static Player localPlayer() {
		// appActivity is null until the game activity is bound to GameKit; the client is read on
		// every call, so nothing is cached here.
		return GameKit.appActivity == null ? null
				: GameKit.appActivity.getGamesClient().getCurrentPlayer();
	}

	public static boolean isAuthenticated() {
		return localPlayer() != null;
	}

	public static String getPlayerID() {
		Player player = localPlayer();
		return player == null ? null : player.getPlayerId();
	}

	public static String getPlayerAlias() {
		Player player = localPlayer();
		return player == null ? null : player.getDisplayName();
	}
}

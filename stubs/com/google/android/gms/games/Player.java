package com.google.android.gms.games;

/** Stand-in for Google Play games services' Player: a player's id and display name. */
public class Player {
	private final String playerId;
	private final String displayName;

	public Player(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}
}

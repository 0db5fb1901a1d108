package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Google Play games services' real-time Room: its id and its participants. */
public class Room {
	private final String roomId;
	private final Map<String, Player> participants = new LinkedHashMap<String, Player>();

	public Room(String roomId) {
		this.roomId = roomId;
	}

	/** Adds the player under the next participant id: p1, p2, ... */
	public void join(Player player) {
		participants.put("p" + (participants.size() + 1), player);
	}

	public String getRoomId() {
		return roomId;
	}

	public List<String> getParticipantIds() {
		return new ArrayList<String>(participants.keySet());
	}

	/** The participant id of the player in this room, or null. */
	public String getParticipantId(String playerId) {
		for (Map.Entry<String, Player> participant : participants.entrySet()) {
			if (participant.getValue().getPlayerId().equals(playerId)) {
				return participant.getKey();
			}
		}
		return null;
	}

	public Player getPlayer(String participantId) {
		return participants.get(participantId);
	}
}

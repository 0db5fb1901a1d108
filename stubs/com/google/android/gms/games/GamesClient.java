package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play games services' GamesClient, which can't be had here. It keeps the
 * signed-in player, the game's achievements and those unlocked, the open room and the real-time
 * messages sent. What only the remote side starts (the player's account, the game's achievement
 * list, other players, a peer's message, a peer leaving, an invitation) comes from the calls
 * under "Remote side", which tests and runs make.
 */
public class GamesClient {
	public static final int STATUS_OK = 0;
	public static final int STATUS_REAL_TIME_CONNECTION_FAILED = 7000;
	/** The picked players' ids in the result of getSelectPlayersIntent. */
	public static final String EXTRA_PLAYERS = "players";

	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionFailed();

		void onDisconnected();
	}

	public interface RoomListener {
		void onRoomConnected(int statusCode, Room room);

		void onPeerLeft(Room room, List<String> participantIds);

		void onRealTimeMessageReceived(RealTimeMessage message);
	}

	public interface OnInvitationReceivedListener {
		void onInvitationReceived(String invitationId);
	}

	/** Messages sent in the open room, as each recipient participant gets them. */
	public final Map<String, List<RealTimeMessage>> sent = new HashMap<String, List<RealTimeMessage>>();
	private final ConnectionCallbacks callbacks;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<String> achievements = new ArrayList<String>();
	private final Set<String> unlocked = new HashSet<String>();
	private Player account;
	private boolean connected;
	private OnInvitationReceivedListener invitationListener;
	private RoomListener roomListener;
	private Room room;
	private int roomCount;

	public GamesClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** Signs in the device's account; without one the connection fails. */
	public void connect() {
		connected = account != null;
		if (connected) {
			callbacks.onConnected();
		} else {
			callbacks.onConnectionFailed();
		}
	}

	public void disconnect() {
		if (connected) {
			connected = false;
			callbacks.onDisconnected();
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public Player getCurrentPlayer() {
		return connected ? account : null;
	}

	public String getCurrentPlayerId() {
		return connected ? account.getPlayerId() : null;
	}

	public void loadAchievements(OnAchievementsLoadedListener listener) {
		if (!connected) {
			throw new IllegalStateException("GamesClient is not connected");
		}
		List<Achievement> list = new ArrayList<Achievement>();
		for (String id : achievements) {
			list.add(new Achievement(id, unlocked.contains(id) ? Achievement.STATE_UNLOCKED
					: Achievement.STATE_REVEALED));
		}
		listener.onAchievementsLoaded(STATUS_OK, new AchievementBuffer(list));
	}

	/** Ignored while not connected. */
	public void unlockAchievement(String achievementId) {
		if (connected) {
			unlocked.add(achievementId);
		}
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
		return new Intent("com.google.android.gms.games.SELECT_PLAYERS")
				.putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
	}

	public void registerInvitationListener(OnInvitationReceivedListener listener) {
		invitationListener = listener;
	}

	/**
	 * Opens a room of the local player and the invitees and connects it; it fails while not
	 * connected or when an invitee is not a known player.
	 */
	public void createRoom(RoomListener listener, List<String> invitees) {
		if (!connected || !players.keySet().containsAll(invitees)) {
			listener.onRoomConnected(STATUS_REAL_TIME_CONNECTION_FAILED, null);
			return;
		}
		roomListener = listener;
		room = new Room("room" + ++roomCount);
		room.join(account);
		for (String playerId : invitees) {
			room.join(players.get(playerId));
		}
		listener.onRoomConnected(STATUS_OK, room);
	}

	public void leaveRoom(String roomId) {
		if (room != null && room.getRoomId().equals(roomId)) {
			room = null;
		}
	}

	/**
	 * Unlike games services, this stub takes no delivery callback and returns no token.
	 */
	public void sendReliableRealTimeMessage(byte[] data, String roomId, String participantId) {
		send(data, roomId, participantId, true);
	}

	public void sendUnreliableRealTimeMessage(byte[] data, String roomId, String participantId) {
		send(data, roomId, participantId, false);
	}

	private void send(byte[] data, String roomId, String participantId, boolean reliable) {
		if (room == null || !room.getRoomId().equals(roomId)
				|| room.getPlayer(participantId) == null) {
			throw new IllegalArgumentException("No participant " + participantId + " in " + roomId);
		}
		if (!sent.containsKey(participantId)) {
			sent.put(participantId, new ArrayList<RealTimeMessage>());
		}
		String sender = room.getParticipantId(account.getPlayerId());
		sent.get(participantId).add(new RealTimeMessage(sender, data, reliable));
	}

	// Remote side

	public void setAccount(Player player) {
		account = player;
		addPlayer(player);
	}

	public void addPlayer(Player player) {
		players.put(player.getPlayerId(), player);
	}

	public void addAchievement(String achievementId) {
		achievements.add(achievementId);
	}

	/** A peer in the open room sends a message; with no room it is lost. */
	public void receiveMessage(String senderParticipantId, byte[] data) {
		if (room != null) {
			roomListener.onRealTimeMessageReceived(
					new RealTimeMessage(senderParticipantId, data, true));
		}
	}

	public void peerLeft(String participantId) {
		if (room != null) {
			List<String> left = new ArrayList<String>();
			left.add(participantId);
			roomListener.onPeerLeft(room, left);
		}
	}

	public void receiveInvitation(String invitationId) {
		if (invitationListener != null) {
			invitationListener.onInvitationReceived(invitationId);
		}
	}
}

package com.obvilor.lib.gamekit;

// Types of messages to hand to main thread message thread

public enum GameKitMessageType {
  /**
   * Default type held by a GameKitMessage before a real type is assigned.
   */
  UNKNOWN,
  LOCAL_AUTHENTICATION,
  LOCAL_UNAUTHENTICATION,
  INVITE,
  MATCHFOUND,
  MATCHMAKING_FAILED,
  MATCHMAKING_CANCELLED,
  PLAYER_CONNECTED,
  PLAYER_DISCONNECTED,
  PLAYERINFO,
  ACHIEVEMENT_LIST;
}

/*
 * Holds one game-service event as a plain data object: a GameKitMessageType plus optional match,
 * player, reason and achievement fields, each null until its setter is called. The type is given
 * to the constructor and can still be replaced later with setType.
 */
package com.obvilor.lib.gamekit;

public class GameKitMessage {
  private GameKitMessageType type = GameKitMessageType.UNKNOWN;
  private String matchID = null;
  private String playerID = null;
  private String playerName = null;
  private String playerAlias = null;
  private String reason = null;
  /**
   * The setter stores the caller's array itself, so later changes to that array show through
   * getAchievementList.
   */
  private String[] achievementList = null;

  public GameKitMessage(GameKitMessageType aType) {
    type = aType;
  }

  public String[] getAchievementList() {
    return achievementList;
  }

  public void setAchievementList(String[] achievementList) {
    this.achievementList = achievementList;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public String getPlayerName() {
    return playerName;
  }

  public void setPlayerName(String playerName) {
    this.playerName = playerName;
  }

  public String getPlayerAlias() {
    return playerAlias;
  }

  public void setPlayerAlias(String playerAlias) {
    this.playerAlias = playerAlias;
  }

  public String getPlayerID() {
    return playerID;
  }

  public void setPlayerID(String playerID) {
    this.playerID = playerID;
  }

  public GameKitMessageType getType() {
    return type;
  }

  public void setType(GameKitMessageType newType) {
    type = newType;
  }

  public String getMatchID() {
    return matchID;
  }

  public void setMatchID(String matchID) {
    this.matchID = matchID;
  }
}

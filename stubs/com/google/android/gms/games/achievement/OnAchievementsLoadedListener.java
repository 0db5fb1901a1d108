package com.google.android.gms.games.achievement;

/** Stand-in for Google Play games services' listener of loaded achievements. */
public interface OnAchievementsLoadedListener {
	void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}

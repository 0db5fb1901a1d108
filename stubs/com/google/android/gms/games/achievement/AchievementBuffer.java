package com.google.android.gms.games.achievement;

import java.util.List;

/** Stand-in for Google Play games services' AchievementBuffer: the loaded achievements. */
public class AchievementBuffer {
	private final List<Achievement> achievements;

	public AchievementBuffer(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	public int getCount() {
		return achievements.size();
	}

	public Achievement get(int position) {
		return achievements.get(position);
	}

	/** Releases the loaded achievements; the buffer is empty after it. */
	public void close() {
		achievements.clear();
	}
}

package com.obvilor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.android.gms.games.Player;
import com.obvilor.lib.GameKit;
import com.obvilor.noodlenews.ObvilorGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android does and reads what reaches the engine stand-in. */
public class Game {
	/** The launcher activity, created under the given manifest platform. */
	public static ActivityController<ObvilorGameActivity> create(int platform) {
		Application app = RuntimeEnvironment.getApplication();
		// Must be written before create(), since onCreate reads the platform only once.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("platform", platform);
		return Robolectric.buildActivity(ObvilorGameActivity.class).create();
	}

	/** The launcher activity, shown, with earlier games' messages and logs cleared. */
	public static ObvilorGameActivity start(int platform) {
		ObvilorGameActivity activity = create(platform).start().resume().visible().get();
		// Drains what startup queued, so a test sees only its own engine calls.
		GameKit.processMessages();
		ShadowLog.reset();
		return activity;
	}

	/** Signs Ann (g1) in on the activity's games client, the engine's log cleared after. */
	public static void signIn(ObvilorGameActivity activity) {
		activity.getGamesClient().setAccount(new Player("g1", "Ann"));
		activity.startGameKitSignin();
		// Drains the sign-in message, so setLocalPlayerIDAndDetails does not show up in later
		// checks.
		GameKit.processMessages();
		ShadowLog.reset();
	}

	/** The engine's calls so far. */
	public static List<String> engine() {
		List<String> calls = new ArrayList<String>();
		// Each entry under the tag Engine is one call rendered as text, such as
		// "matchmakingCancelled()".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Engine")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** Plays one frame, as the GL view's renderer does, and gives the engine's calls. */
	public static List<String> frame() {
		GameKit.processMessages();
		return engine();
	}
}

/*
 * Stand-in for GFAgent of the gfan analytics and feedback SDK, an outside service that no package
 * registry serves. It only lets the app's calls run: it counts and sends nothing, and opens no
 * feedback screen.
 */
package com.gfan.sdk.statitistics;

import android.content.Context;

public class GFAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onStartFeedbackActivity(Context context) {
	}
}

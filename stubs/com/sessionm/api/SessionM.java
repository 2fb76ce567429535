// Stand-in for SessionM's achievements service: no service is reached here, so each action is
// logged.
package com.sessionm.api;

import android.util.Log;

public class SessionM {
	private static final String TAG = "SessionM";
	private static SessionM instance;

	public static synchronized SessionM getInstance() {
		if (instance == null)
			instance = new SessionM();
		return instance;
	}

	public void logAction(String action) {
		Log.i(TAG, "logAction " + action);
	}
}

/* Stand-in for the IronSource ad SDK: the report only logs. */
package com.ironsource.sdk;

import android.app.Activity;
import android.util.Log;

public class SSAFactory {
	public static SSAFactory getAdvertiserInstance() {
		return new SSAFactory();
	}

	public void reportAppStarted(Activity activity) {
		Log.d("IronSource", "reportAppStarted " + activity);
	}
}

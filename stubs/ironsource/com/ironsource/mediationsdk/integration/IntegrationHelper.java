/* Stand-in for the IronSource ad SDK: the check only logs. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
	public static void validateIntegration(Activity activity) {
		// Checks nothing; IronSource's version verifies the adapters and the manifest.
		Log.d("IronSource", "validateIntegration " + activity);
	}
}

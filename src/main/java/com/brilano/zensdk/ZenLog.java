/*
 * Every message goes out at info priority through android.util.Log.i.
 */
package com.brilano.zensdk;

import android.util.Log;

/** The SDK's log: Android's log under the given tag. */
public class ZenLog {
	public static void print(String tag, String message) {
		Log.i(tag, message);
	}
}

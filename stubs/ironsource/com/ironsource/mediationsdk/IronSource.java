/* Stand-in for the IronSource ad SDK: it logs each call; init with an app key loads one video. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
	private static final String TAG = "IronSource";
	private static RewardedVideoListener s_listener = null;
	private static boolean s_available = false;

	public static void setRewardedVideoListener(RewardedVideoListener listener) {
		Log.d(TAG, "setRewardedVideoListener " + listener);
		s_listener = listener;
	}

	public static void setUserId(String userId) {
		Log.d(TAG, "setUserId " + userId);
	}

	public static void init(Activity activity, String appKey) {
		Log.d(TAG, "init " + activity + " appKey=" + appKey);
		// Availability follows the key at once, inside init; the real SDK loads ads over the
		// network and reports availability later.
		s_available = !TextUtils.isEmpty(appKey);
		s_listener.onRewardedVideoAvailabilityChanged(s_available);
	}

	public static boolean isRewardedVideoAvailable() {
		return s_available;
	}

	public static void showRewardedVideo() {
		Log.d(TAG, "showRewardedVideo");
		if (!s_available) {
			s_listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
			return;
		}
		s_available = false;
		s_listener.onRewardedVideoAvailabilityChanged(false);
		s_listener.onRewardedVideoAdOpened();
		s_listener.onRewardedVideoAdStarted();
		s_listener.onRewardedVideoAdEnded();
		s_listener.onRewardedVideoAdRewarded(new Placement("Coins", 10));
		s_listener.onRewardedVideoAdClosed();
	}

	public static String getAdvertiserId(Context context) {
		Log.d(TAG, "getAdvertiserId " + context);
		// Always null here; the real SDK returns the advertising ID.
		return null;
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity);
	}
}

/*
 * Implementations get init with the config before any lifecycle call, which is the order the
 * example and the tests follow.
 */
package com.brilano.rewardedvideo;

import android.app.Activity;
import android.os.Bundle;

/** A rewarded-video network: the game hands it its config and Activity, then its lifecycle. */
public interface ZenRewardedVideoAdapter {
	void init(ZenRewardedVideoAdapterConfig config, Activity context);
	void onCreate(Bundle savedInstanceState);
	void onResume();
	void onPause();
}

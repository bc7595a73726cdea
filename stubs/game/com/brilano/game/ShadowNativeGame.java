/* Stand-in for the game's native library: each callback prints and keeps "<method> on <thread>". */
package com.brilano.game;

import com.brilano.rewardedvideo.SupersonicRewardedVideo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(SupersonicRewardedVideo.class)
public class ShadowNativeGame {
	public static final List<String> CALLS = new CopyOnWriteArrayList<>();

	@Implementation
	protected static void OnRewardedVideoBegin() {
		called("OnRewardedVideoBegin");
	}

	@Implementation
	protected static void OnRewardedVideoEnd() {
		called("OnRewardedVideoEnd");
	}

	@Implementation
	protected static void OnRewardedVideoFinished() {
		called("OnRewardedVideoFinished");
	}

	private static void called(String method) {
		String line = method + " on " + Thread.currentThread().getName();
		System.out.println(line);
		CALLS.add(line);
	}
}

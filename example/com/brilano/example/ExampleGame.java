/*
 * Runs one scripted game session under Robolectric, with log lines printed to standard output. It
 * opens an Activity from a deep link, gives ZenSDK a GL view, and points Adjust's base, GDPR and
 * subscription URLs at a refusing local port, so tracking reaches no server.
 * AdjustTrackingProvider then gets the lifecycle and each event kind once, and the rewarded video
 * is set up, awaited and shown. The GL view is handed over first, because the video's native
 * callbacks are queued onto that view's thread.
 */
package com.brilano.example;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.adjust.sdk.AdjustFactory;
import com.brilano.rewardedvideo.SupersonicRewardedVideo;
import com.brilano.rewardedvideo.ZenRewardedVideoAdapterConfig;
import com.brilano.tracking.AdjustTrackingProvider;
import com.brilano.zensdk.ZenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** A game's part, run with: mvn -q test -Dtest=ExampleGame */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://open?campaign=winter"))).setup().get();
		// Android grants a declared normal permission at install.
		Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		GLSurfaceView view = new GLSurfaceView(activity);
		// Setting a renderer starts the view's GL thread, which runs whatever queueEvent is given;
		// the empty callbacks mean nothing is drawn.
		view.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) { }
			public void onSurfaceChanged(GL10 gl, int width, int height) { }
			public void onDrawFrame(GL10 gl) { }
		});
		ZenSDK.setGLSurfaceView(view);
		AdjustFactory.setBaseUrl("https://127.0.0.1:9"); // this machine, which refuses
		AdjustFactory.setGdprUrl("https://127.0.0.1:9");
		AdjustFactory.setSubscriptionUrl("https://127.0.0.1:9");

		// Maps event names to Adjust tokens; true picks the sandbox environment, as the provider's
		// test checks.
		AdjustTrackingProvider tracking = new AdjustTrackingProvider(activity, "game12345678", Map.of(
				"tutorial_done", "tut001", "social_login", "soc001", "Purchase", "pur001", "level3_achieved", "lvl003"), true);
		tracking.onCreate(null);
		tracking.onResume();
		tracking.onEventCommon("tutorial_done", new HashMap<>(Map.of("step", "5")));
		tracking.onEventSocialLogin("fb-1", "dev-1");
		tracking.onEventPurchase("gems_100", "order-7", 4.99f, "EUR", "fb-1", "dev-1");
		tracking.onEventLevelRecord("3", "fb-1", "dev-1");
		// Level 3 finds level3_achieved in the map, but level 4 has no token, so the provider's
		// test expects it only to be logged under zentracking.
		tracking.onEventLevelRecord("4", "fb-1", "dev-1");
		tracking.onPause();

		ZenRewardedVideoAdapterConfig config = new ZenRewardedVideoAdapterConfig();
		config.appKey = "a1b2c3d4";
		SupersonicRewardedVideo video = new SupersonicRewardedVideo();
		video.init(config, activity);
		video.onCreate(null);
		video.onResume();
		while (!SupersonicRewardedVideo.Native_IsRewardedVideoReady()) {
			ShadowLooper.idleMainLooper();
		}
		SupersonicRewardedVideo.Native_showRewardedVideo();
		Thread.sleep(1000); // the GL thread and Adjust's finish
	}
}

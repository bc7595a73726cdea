/*
 * Checks SupersonicRewardedVideo against an IronSource that logs each call and against
 * ShadowNativeGame, which records each native callback with its thread. Test a makes the only
 * adapter allowed and loads a video; test b shows that video. nativeCallsOf waits for a marker
 * task on the GL thread, so every callback queued before the marker has run by the time it
 * returns.
 */
package com.brilano.rewardedvideo;

import static com.brilano.rewardedvideo.SupersonicRewardedVideo.Native_IsRewardedVideoReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.brilano.game.ShadowNativeGame;
import com.brilano.zensdk.ZenSDK;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.FutureTask;

/** The adapter and IronSource's video live on from test to test, so they run in name order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SupersonicRewardedVideoTest {
	private Activity activity = Robolectric.buildActivity(Activity.class).get();
	private GLSurfaceView view = new GLSurfaceView(activity);

	@Before
	public void setUp() {
		view.setRenderer(null); // starts the GL thread; with no surface, nothing is drawn
		// ZenSDK keeps the view statically; replacing it here sends this test's callbacks to the
		// thread that nativeCallsOf waits on.
		ZenSDK.setGLSurfaceView(view);
	}

	@Test
	public void a_startsOneAdapterAndIronSourceWithFallbackUserId() throws Exception {
		assertFalse(Native_IsRewardedVideoReady());
		assertEquals("", nativeCallsOf(SupersonicRewardedVideo::Native_showRewardedVideo));
		SupersonicRewardedVideo adapter = new SupersonicRewardedVideo();
		// A second construction throws, so the adapter made above is the one test b relies on.
		assertThrows(Exception.class, SupersonicRewardedVideo::new);
		ZenRewardedVideoAdapterConfig config = new ZenRewardedVideoAdapterConfig();
		config.appKey = "k-rv-31";
		adapter.init(config, activity);
		adapter.onCreate(null);
		assertFalse(Native_IsRewardedVideoReady());
		// Polls up to 500 times, 10 ms apart, for about 5 seconds; readiness arrives only after
		// main-looper work has run.
		for (int i = 0; i < 500 && !Native_IsRewardedVideoReady(); i++, Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
		}
		adapter.onResume();
		adapter.onPause();
		StringBuilder logged = new StringBuilder();
		// Activity.toString() includes an identity hash, so A replaces it to keep the expected
		// text fixed.
		ShadowLog.getLogsForTag("IronSource").forEach(item -> logged.append(item.msg.replace(activity.toString(), "A")).append("; "));
		// setRewardedVideoListener must come before init, because IronSource's init calls the
		// listener directly; getAdvertiserId gives null, so the user id falls back to the literal
		// userId.
		assertEquals("validateIntegration A; getAdvertiserId A; reportAppStarted A; setRewardedVideoListener "
				+ adapter.mRewardedVideoListener + "; setUserId userId; init A appKey=k-rv-31; onResume A; onPause A; ",
				logged.toString());
	}

	@Test
	public void b_showsTheVideoOnceToNativeCodeOnGlThread() throws Exception {
		assertTrue(Native_IsRewardedVideoReady());
		// IronSource's show makes six listener calls; three of them reach native code, each run on
		// the GL thread.
		assertEquals("OnRewardedVideoBegin on GL; OnRewardedVideoFinished on GL; OnRewardedVideoEnd on GL",
				nativeCallsOf(SupersonicRewardedVideo::Native_showRewardedVideo));
		assertFalse(Native_IsRewardedVideoReady());
		assertEquals("", nativeCallsOf(SupersonicRewardedVideo::Native_showRewardedVideo));
		// Asked to show with nothing loaded, IronSource reports a failed show.
		assertEquals("OnRewardedVideoEnd on GL", nativeCallsOf(IronSource::showRewardedVideo));
	}

	/** What native code hears from the call, once the GL thread ("GL") has run. */
	private String nativeCallsOf(Runnable call) throws Exception {
		ShadowNativeGame.CALLS.clear();
		call.run();
		FutureTask<String> glThread = new FutureTask<>(() -> Thread.currentThread().getName());
		view.queueEvent(glThread);
		String glThreadName = glThread.get();
		// A callback run on any other thread keeps its own name and fails the comparison.
		return String.join("; ", ShadowNativeGame.CALLS).replace(glThreadName, "GL");
	}
}

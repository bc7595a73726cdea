package com.brilano.rewardedvideo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.sdk.SSAFactory;
import com.brilano.zensdk.ZenSDK;

/**
 * Only one instance may exist: the constructor registers it in s_instance so the static Native_
 * entry points can reach it.
 */
public class SupersonicRewardedVideo implements ZenRewardedVideoAdapter {
	private Activity mActivity = null;
	private ZenRewardedVideoAdapterConfig mConfig = null;

	private static SupersonicRewardedVideo s_instance = null;

	private final String TAG = "SupersonicRewardedVideo";
	private final String FALLBACK_USER_ID = "userId";

	/**
	 * A second construction throws and leaves the first instance registered.
	 */
	public SupersonicRewardedVideo() throws Exception {
		Log.d(TAG, "SupersonicRewardedVideo is created");
		if (s_instance != null) {
			throw new Exception("Initialize SupersonicRewardedVideo more than once");
		} else {
			s_instance = this;
		}

	}

	/**
	 * Returns false until an instance has been constructed.
	 */
	public static boolean Native_IsRewardedVideoReady() {
		return s_instance == null ? false : s_instance.isRewardedVideoReady();
	}

	/**
	 * Does nothing if no instance exists yet.
	 */
	public static void Native_showRewardedVideo() {
		if (s_instance != null) {
			s_instance.showRewardedVideo();
		}
	}

	public boolean isRewardedVideoReady() {
		return IronSource.isRewardedVideoAvailable();
	}

	public void showRewardedVideo() {
		// Shows only when IronSource reports a video as available, so a call with nothing loaded
		// is silently ignored.
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo();
		}
	}

	@Override
	public void init(ZenRewardedVideoAdapterConfig config, Activity context) {
		mActivity = context;
		mConfig = config;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		IntegrationHelper.validateIntegration(mActivity);
		startIronSourceInitTask();
	}

	/**
	 * fetch the advertising id before initiated the IronSource SDK
	 */
	private void startIronSourceInitTask() {
		// The advertiser id is fetched off the main thread. onPostExecute then runs the init back
		// on the main thread.
		AsyncTask<Void, Void, String> initSequence = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... voids) {
				return IronSource.getAdvertiserId(mActivity);
			}

			@Override
			protected void onPostExecute(String advertisingId) {
				String userId;
				// A null or empty id falls back to FALLBACK_USER_ID, so init always gets a
				// non-empty user id.
				userId = TextUtils.isEmpty(advertisingId) ? FALLBACK_USER_ID : advertisingId;

				initIronSource(mConfig.appKey, userId);
			}
		};
		initSequence.execute();
	}

	private void initIronSource(String appKey, String userId) {

		/** SSA report - must be added before init **/
		SSAFactory.getAdvertiserInstance().reportAppStarted(mActivity);

		/** Rewarded Video - must be added before init **/
		IronSource.setRewardedVideoListener(mRewardedVideoListener);

		// The user id is set before init so the session starts with it.
		IronSource.setUserId(userId);
		IronSource.init(mActivity, appKey);
	}

	@Override
	public void onResume() {
		IronSource.onResume(mActivity);
	}

	@Override
	public void onPause() {
		IronSource.onPause(mActivity);
	}



    RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
		/**
		 * Invoked when the RewardedVideo ad view has opened.
		 * Your Activity will lose focus. Please avoid performing heavy
		 * tasks till the video is finished.
		 */
		@Override
		public void onRewardedVideoAdOpened() {
			Log.d(TAG, "onRewardedVideoAdOpened");
			// Native callbacks are always posted to the GL thread rather than called on the SDK's
			// callback thread.
			ZenSDK.AsyncRunOnGLThread(new Runnable() {
				@Override
				public void run() {
					OnRewardedVideoBegin();
				}
			});
		}

		/**
		 * Invoked when the RewardedVideo ad view is about to be closed.
		 * Your activity will now regain its focus.
		 */
		@Override
		public void onRewardedVideoAdClosed() {
			Log.d(TAG, "onRewardedVideoAdClosed");
			ZenSDK.AsyncRunOnGLThread(new Runnable() {
				@Override
				public void run() {
					OnRewardedVideoEnd();
				}
			});
		}

		/**
		 * Invoked when there is a change in the ad availability status.
		 *
		 * @param - available - value will change to true when rewarded videos are available.
		 *          You can then show the video by calling showRewardedVideo().
		 *          Value will change to false when no videos are available.
		 */
		@Override
		public void onRewardedVideoAvailabilityChanged(boolean available) {
			Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
		}

		@Override
		public void onRewardedVideoAdStarted() {
			Log.d(TAG, "onRewardedVideoAdStarted");
		}

		@Override
		public void onRewardedVideoAdEnded() {
			Log.d(TAG, "onRewardedVideoAdEnded");
		}

		/**
		 * Invoked when the video ad finished playing.
		 */
		@Override
		public void onRewardedVideoAdRewarded(Placement placement) {
			Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
			// The reward name and amount are only logged. OnRewardedVideoFinished receives no
			// reward data.
			String rewardName = placement.getRewardName();
			int rewardAmount = placement.getRewardAmount();
			Log.d(TAG, "onRewardedVideoAdRewarded: rewardName=" + rewardName + ", rewardAmount=" + rewardAmount);
			ZenSDK.AsyncRunOnGLThread(new Runnable() {
				@Override
				public void run() {
		            OnRewardedVideoFinished();
				}
			});
		}

        /**
		 * Invoked when RewardedVideo failed to show due to ad availability.
         * @param ironSourceError - returns the reason for the osShowFail event
         */
		@Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            Log.d(TAG, "onRewardedVideoAdShowFailed " + ironSourceError);
            /* onRewardedVideoAdClosed() will not be invoked next to this call-back when showing RewardedVideo failed,
             * so the end of the video is reported here.
             */
			ZenSDK.AsyncRunOnGLThread(new Runnable() {
				@Override
				public void run() {
					OnRewardedVideoEnd();
				}
			});
        }
    };

	/**
	 * These are implemented in native code. Until that library is loaded, a posted callback throws
	 * UnsatisfiedLinkError.
	 */
	private static native void OnRewardedVideoBegin();
	private static native void OnRewardedVideoEnd();
	private static native void OnRewardedVideoFinished();
}

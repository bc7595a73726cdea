/*
 * Forwards activity lifecycle calls and game tracking events to the Adjust SDK. The constructor
 * configures and starts Adjust at once, in sandbox or production mode, so Adjust is set up before
 * any lifecycle callback reaches it. onCreate then hands the launching intent's URI to Adjust, and
 * pause and resume are passed straight through. Each event method looks up an Adjust event token
 * by name in the map given at construction; with no token it only logs, otherwise it builds an
 * event with callback parameters and tracks it.
 */
package com.brilano.tracking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.brilano.zensdk.ZenLog;

import java.util.HashMap;
import java.util.Map;

public class AdjustTrackingProvider extends ZenTrackingProviderBase {
	Activity mActivity = null;
	String mAppToken = null;
	Map<String, String> mEventTokens = null;
	
	public AdjustTrackingProvider(Activity activity, String appToken, Map<String, String> eventTokens, boolean isInSandBoxMode) {
		mActivity = activity;
		mAppToken = appToken;
		mEventTokens = eventTokens;
		String environment ;
		if (isInSandBoxMode) {
			environment = AdjustConfig.ENVIRONMENT_SANDBOX;
		} else {
			environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		}
		AdjustConfig config = new AdjustConfig(mActivity, appToken, environment);
		config.setLogLevel(LogLevel.INFO);
		Adjust.onCreate(config);		
	}

	/**
	 * Returns null both when no map was supplied and when the name has no entry, so callers handle
	 * both cases as one.
	 */
	private String GetEventToken(String eventName) {
		String eventToken = null;
		if (mEventTokens != null) {
			eventToken = mEventTokens.get(eventName);
		}
		return eventToken;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the data URI of the intent that started mActivity, which the constructor must
		// already have set, and reports it as an app open through a URL.
		Intent intent = mActivity.getIntent();
		Uri data = intent.getData();
		Adjust.appWillOpenUrl(data);		
	}
	
	@Override
	public void onDestroy() { }
	@Override
	public void onStart() { }
	@Override
	public void onStop() { }

	@Override
	public void onPause() {
		Adjust.onPause();
	}

	@Override
	public void onResume() {
		Adjust.onResume();
	}
	
	@Override
	public void setExistingUser(boolean isExisting) { }
	
	@Override
	public void onEventCommon(String eventName, HashMap<String, String> info) {
		String eventToken = GetEventToken(eventName);
		// info is read only when a token exists, and must then be non-null.
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for common event");
		} else {
			AdjustEvent event = new AdjustEvent(eventToken);
			// Each entry of info becomes one callback parameter with the same key and value.
			for (String key:info.keySet()) {
				event.addCallbackParameter(key, info.get(key));
			}
			Adjust.trackEvent(event);
		}
	}

	@Override
	public void onEventSocialLogin(String socialUserId, String userId) {
		String eventToken = GetEventToken("social_login");
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for social_login");
		} else {
		    AdjustEvent event = new AdjustEvent(eventToken);
		    event.addCallbackParameter("social_user_id", socialUserId);
		    event.addCallbackParameter("udid", userId);
		    Adjust.trackEvent(event);
		}
	}

	@Override
	public void onEventPurchase(String productId, String transactionId,
			float revenue, String currencyCode, String socialUserId,
			String userId) {
		String eventToken = GetEventToken("Purchase");
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for Purchase");
		} else {
			AdjustEvent event = new AdjustEvent(eventToken);
		    // Revenue is always labelled USD here; the currencyCode argument is sent only as a
		    // callback parameter.
		    event.setRevenue(revenue, "USD");
		    // transactionId is used as the order id and is also sent as a callback parameter.
		    event.setOrderId(transactionId);
		    event.addCallbackParameter("transaction_id", transactionId);
		    event.addCallbackParameter("product_id", productId);
		    event.addCallbackParameter("currency_code", currencyCode);
		    event.addCallbackParameter("social_user_id", socialUserId);
		    event.addCallbackParameter("udid", userId);
		    Adjust.trackEvent(event);
		}
	}

	@Override
	public void onEventLevelRecord(String levelId, String socialUserId, String userId) {
		// For example, levelId "3" looks up the token "level3_achieved", so each level needs its
		// own entry in the token map.
		String eventName = "level" + levelId + "_achieved";
		String eventToken = GetEventToken(eventName);
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for event: " + eventName);
		} else {
		    AdjustEvent event = new AdjustEvent(eventToken);
		    event.addCallbackParameter("level_id", levelId);
		    event.addCallbackParameter("social_user_id", socialUserId);
		    event.addCallbackParameter("udid", userId);
		    Adjust.trackEvent(event);
		}		
	}
}

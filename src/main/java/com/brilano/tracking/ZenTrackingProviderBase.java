/*
 * Only onCreate has a body, and it is empty, so subclasses may skip it; every other method must be
 * written by each provider.
 */
package com.brilano.tracking;

import android.os.Bundle;

import java.util.HashMap;

/** A tracking provider: the game forwards its Activity's lifecycle and events to it. */
public abstract class ZenTrackingProviderBase {
	public void onCreate(Bundle savedInstanceState) { }
	public abstract void onDestroy();
	public abstract void onStart();
	public abstract void onStop();
	public abstract void onPause();
	public abstract void onResume();
	public abstract void setExistingUser(boolean isExisting);
	/**
	 * info may be null; the Adjust provider's tests expect its entries to be sent as callback
	 * parameters.
	 */
	public abstract void onEventCommon(String eventName, HashMap<String, String> info);
	public abstract void onEventSocialLogin(String socialUserId, String userId);
	public abstract void onEventPurchase(String productId, String transactionId, float revenue,
			String currencyCode, String socialUserId, String userId);
	public abstract void onEventLevelRecord(String levelId, String socialUserId, String userId);
}

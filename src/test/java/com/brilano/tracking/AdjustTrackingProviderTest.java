/*
 * Tests AdjustTrackingProvider against Adjust itself, with Adjust's package and click handlers
 * replaced by proxies that record what they are handed. Before each test, setUp tears down
 * Adjust's state and installs fresh proxies. Each test then builds a provider and sends one thing,
 * and await polls the record for a package by path or a handler call by name.
 */
package com.brilano.tracking;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustTestOptions;
import com.adjust.sdk.IPackageHandler;
import com.adjust.sdk.ISdkClickHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdjustTrackingProviderTest {
	/**
	 * Handler calls can arrive while await is iterating, which a copy-on-write list allows without
	 * a ConcurrentModificationException.
	 */
	private final List<Object> handed = new CopyOnWriteArrayList<>();
	/**
	 * Not final: one test sets it to null before provider() reads it.
	 */
	private Map<String, String> tokens = Map.of("tutorial_done", "tut777", "social_login", "soc777",
			"Purchase", "pur777", "level12_achieved", "lvl012");
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("racer://garage?car=7"))).get();
		Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		// teardown resets Adjust's static state, so no test inherits the previous test's Adjust
		// instance.
		AdjustTestOptions reset = new AdjustTestOptions();
		reset.teardown = true;
		reset.context = activity;
		Adjust.setTestOptions(reset);
		// Adjust's handlers keep what they are handed here, or the call's name.
		AdjustFactory.setPackageHandler(keep(IPackageHandler.class));
		AdjustFactory.setSdkClickHandler(keep(ISdkClickHandler.class));
	}

	@Test
	public void startsSandboxSessionWithDeepLinkAndFollowsPauseResume() throws Exception {
		AdjustTrackingProvider provider = provider(true);
		provider.onCreate(null);
		provider.onResume();
		assertEquals("racer://garage?car=7", await("/sdk_click").get("deeplink"));
		assertEquals("sandbox", await("/session").get("environment"));
		// Clearing drops the calls made during startup, so the awaits below match only what
		// onPause and onResume cause.
		handed.clear();
		provider.onPause();
		await("pauseSending");
		provider.onResume();
		await("resumeSending");
	}

	@Test
	public void commonEventSendsItsInfo() throws Exception {
		provider(true).onEventCommon("tutorial_done", new HashMap<>(Map.of("step", "4")));
		// There is no revenue, currency or deduplication id, so those fields print as null; the
		// info map becomes JSON callback parameters.
		assertEquals("tut777 null null null {\"step\":\"4\"}", sentEvent());
	}

	@Test
	public void socialLoginSendsBothIds() throws Exception {
		provider(true).onEventSocialLogin("s1", "u1");
		assertEquals("soc777 null null null {\"social_user_id\":\"s1\",\"udid\":\"u1\"}", sentEvent());
	}

	@Test
	public void purchaseSendsUsdRevenueAndOrderId() throws Exception {
		provider(true).onEventPurchase("gems", "T1", 12.5f, "JPY", "s1", "u1");
		// 12.5 JPY goes out as revenue 12.50000 in USD, with T1 as the deduplication id; JPY
		// survives only as currency_code.
		assertEquals("pur777 12.50000 USD T1 {\"transaction_id\":\"T1\",\"product_id\":\"gems\","
				+ "\"currency_code\":\"JPY\",\"social_user_id\":\"s1\",\"udid\":\"u1\"}", sentEvent());
	}

	@Test
	public void levelRecordSendsTheLevelsTokenOrLogs() throws Exception {
		provider(true).onEventLevelRecord("13", "s1", "u1");
		provider(true).onEventLevelRecord("12", "s1", "u1");
		// await returns the earliest /event, so finding lvl012 shows that level 13 sent nothing.
		assertEquals("lvl012 null null null {\"level_id\":\"12\",\"social_user_id\":\"s1\",\"udid\":\"u1\"}", sentEvent());
		assertEquals("Failed to get event token for event: level13_achieved", ShadowLog.getLogsForTag("zentracking").get(0).msg);
	}

	@Test
	public void productionWithoutTokenMapSendsNothing() throws Exception {
		tokens = null;
		provider(false).onEventCommon("tutorial_done", null);
		Adjust.trackEvent(new AdjustEvent("check1"));
		// check1 is the first /event, which shows that the tutorial event sent nothing without a
		// token map.
		assertEquals("check1 null null null null", sentEvent());
		assertEquals("production", await("/event").get("environment"));
	}

	private AdjustTrackingProvider provider(boolean isInSandBoxMode) {
		return new AdjustTrackingProvider(activity, "racer0000001", tokens, isInSandBoxMode);
	}

	private <T> T keep(Class<T> handler) {
		// Each handler method records its first argument, or its own name when called with no
		// arguments, since a proxy then gets null args.
		return handler.cast(Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[] {handler},
				(proxy, method, args) -> handed.add(args == null ? method.getName() : args[0])));
	}

	private String sentEvent() throws InterruptedException {
		Map<String, String> event = await("/event");
		return String.join(" ", event.get("event_token"), event.get("revenue"), event.get("currency"),
				event.get("deduplication_id"), event.get("callback_params"));
	}

	private Map<String, String> await(String pathOrCall) throws InterruptedException {
		// Polls up to 1000 times, 10 ms apart, for about 10 seconds; each scan starts at the
		// oldest entry, so the earliest match wins.
		for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
			for (Object item : handed) {
				if (item instanceof ActivityPackage activityPackage && activityPackage.getPath().equals(pathOrCall)) {
					return activityPackage.getParameters();
				}
				if (item.equals(pathOrCall)) {
					return null;
				}
			}
		}
		throw new AssertionError(pathOrCall + " not in " + handed);
	}
}

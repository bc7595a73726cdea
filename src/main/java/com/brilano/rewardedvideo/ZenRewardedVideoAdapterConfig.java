/*
 * A public field set directly; appKey stays null until the game assigns it.
 */
package com.brilano.rewardedvideo;

/** What the game sets for its rewarded-video network. */
public class ZenRewardedVideoAdapterConfig {
	public String appKey = null;
}

/* Stand-in for the IronSource ad SDK: a video's reward. */
package com.ironsource.mediationsdk.model;

public class Placement {
	private final String mRewardName;
	private final int mRewardAmount;

	public Placement(String rewardName, int rewardAmount) {
		mRewardName = rewardName;
		mRewardAmount = rewardAmount;
	}

	public String getRewardName() {
		return mRewardName;
	}

	public int getRewardAmount() {
		return mRewardAmount;
	}
}

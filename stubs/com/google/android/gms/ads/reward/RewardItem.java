// Stand-in for the AdMob SDK's RewardItem: the reward a rewarded video grants.
package com.google.android.gms.ads.reward;

/**
 * Lacks AdMob's getType and getAmount.
 */
public interface RewardItem {
}

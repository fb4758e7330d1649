// Stand-in for the ads SDK's RewardItem, the reward that onRewarded hands on.
package com.google.android.gms.ads.reward;

/**
 * Declares neither getType nor getAmount, which the SDK's RewardItem has.
 */
public interface RewardItem {
}

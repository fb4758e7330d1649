// Stand-in for the ads SDK's RewardedVideoAd: no video and no network. A load finishes later on
// the main thread and reports onRewardedVideoAdLoaded; show() opens a loaded ad, which is then
// used up.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener rewardedVideoAdListener;
    private boolean loaded;

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAdListener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        rewardedVideoAdListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.i("RewardedVideoAd", "loading ad unit " + adUnitId);
        // Never fails, unlike the SDK's load.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (rewardedVideoAdListener != null) {
                rewardedVideoAdListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Fires only opened; the SDK also reports started, completed, onRewarded and closed.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            if (rewardedVideoAdListener != null) {
                rewardedVideoAdListener.onRewardedVideoAdOpened();
            }
        }
    }
}

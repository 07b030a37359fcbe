// Stand-in for the AdMob SDK's RewardedVideoAdListener: a() is "loaded".
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem rewardItem);

    void b();

    void c();

    void d();

    void e();

    void f();
}

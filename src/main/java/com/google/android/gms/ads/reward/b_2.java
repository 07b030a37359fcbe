package com.google.android.gms.ads.reward;

import android.content.Context;

/**
 * Overloads of a differ only by parameter list, so the argument types select the call.
 */
public interface b_2 {
    void a(Context context);
    void a(RewardItem rewardItem);
    void a(String adUnit, com.google.android.gms.ads.AdRequest adRequest);
    void a();
}

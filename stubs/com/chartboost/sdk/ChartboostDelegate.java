// Stand-in for the Chartboost SDK's ChartboostDelegate: callbacks a subclass overrides.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }
}

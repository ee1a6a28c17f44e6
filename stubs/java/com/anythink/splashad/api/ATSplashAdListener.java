package com.anythink.splashad.api;

import com.anythink.core.api.AdError;

/** Stand-in for TopOn's splash-ad listener (not served); the stand-in ad only ever calls onNoAdError. */
public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError adError);

    void onAdDismiss();
}

package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad media (not served). */
public interface MediaContent {
    boolean hasVideoContent();

    float getAspectRatio();
}

package com.google.ads.consent;

/** Stand-in for the ads consent SDK's answer (the SDK is not served). */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}

package com.google.firebase.crashlytics.internal.common;

/** Stand-in for Crashlytics' core (not served): holds its data-collection setting. */
public final class CrashlyticsCore {
    public final DataCollectionArbiter dataCollectionArbiter;

    public CrashlyticsCore(DataCollectionArbiter arbiter) {
        dataCollectionArbiter = arbiter;
    }
}

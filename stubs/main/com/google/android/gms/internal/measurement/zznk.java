package com.google.android.gms.internal.measurement;

/** Stand-in for measurement flag values (not served): as {@link zzkz}, no flag service answers. */
public final class zznk {
    private zznk() {
    }

    public static long zzc() {
        throw new IllegalStateException("No measurement flag service");
    }
}

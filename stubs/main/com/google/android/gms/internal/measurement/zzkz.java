package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the Play-services measurement flag values (com.google.android.gms measurement, not
 * served), under the names the flag suppliers in unnamed/ call. The flag service that would
 * answer them is not here: each read fails with IllegalStateException, which CachedFlag, the
 * flags' reader, turns into the flag's default. The other zz* classes of this package do the same.
 */
public final class zzkz {
    private zzkz() {
    }

    public static long zzA() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzC() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzE() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzG() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzc() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzd() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zze() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzn() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzs() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzt() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzu() {
        throw new IllegalStateException("No measurement flag service");
    }

    public static long zzv() {
        throw new IllegalStateException("No measurement flag service");
    }
}

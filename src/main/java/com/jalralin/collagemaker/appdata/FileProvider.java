/*
 * Returns a plain file Uri below API 24 and a content Uri from the androidx FileProvider
 * otherwise. attachInfo only sets up the provider from API 24 up, which matches getUriForFile
 * never using it on older levels.
 */
package com.jalralin.collagemaker.appdata;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public final class FileProvider extends androidx.core.content.FileProvider {

    public static final Uri getUriForFile(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            Uri fileUri = Uri.fromFile(file);
            return fileUri;
        }
        Uri uri = androidx.core.content.FileProvider.getUriForFile(context, authority, file);
        return uri;
    }

    @Override // androidx.core.content.FileProvider
    public void attachInfo(Context context, ProviderInfo info) {
        if (Build.VERSION.SDK_INT >= 24) {
            super.attachInfo(context, info);
        }
    }
}

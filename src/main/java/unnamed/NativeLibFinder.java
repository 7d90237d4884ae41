/*
 * Finds native libraries packed inside the app's base and split APKs. getApkPaths supplies the
 * base APK followed by any splits, and both search methods open each APK as a zip, skipping any
 * that can't be opened. findLibraryEntry returns the first lib/<abi>/<name> entry found and leaves
 * that zip open inside the returned entry. listLibrariesByName instead collects every ABI folder
 * that holds the named file.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibFinder implements LibraryLocator {
    @Nullable
    public final NativeLibEntry findLibraryEntry(
            @NonNull Context context,
            @NonNull String[] supportedAbis,
            @NonNull String libraryName,
            @NonNull NativeLibLoader logger) {
        for (String apkPath : getApkPaths(context)) {
            // Open the APK file and lookup the entry for the native library.
            ZipFile apkFile = null;
            int tries = 0;
            // Opening is tried up to five times; if every try throws, apkFile stays null and this
            // APK is skipped.
            while (tries++ < 5) {
                try {
                    apkFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                    // Retry opening the APK.
                }
            }
            if (apkFile == null) {
                continue;  // Failed to open, continue with the next APK.
            }
            tries = 0;
            while (tries++ < 5) {
                NativeLibEntry lib = null;
                // ABIs are tried in the order given, so the first listed ABI that has the library
                // wins.
                for (String abi : supportedAbis) {
                    // For abi arm64-v8a and name libfoo.so this gives lib/arm64-v8a/libfoo.so on
                    // Android, where File.separatorChar is '/'.
                    String entryPath = new StringBuilder("lib")
                            .append(File.separatorChar)
                            .append(abi)
                            .append(File.separatorChar)
                            .append(libraryName)
                            .toString();
                    Objects.requireNonNull(logger);
                    String.format(Locale.US, "Looking for %s in APK %s...", entryPath, apkPath);
                    ZipEntry entry = apkFile.getEntry(entryPath);
                    if (entry != null) {
                        // Make sure this APK will stay open so folks can use it.
                        lib = new NativeLibEntry(apkFile, entry);
                        break;
                    }
                }
                if (lib != null) {
                    return lib;
                }
            }
            // Close APK file if the lib/ folder didn't contain the library.
            try {
                apkFile.close();
            } catch (IOException ignored) {
            }
        }
        // Null means no APK held the library under any of the given ABIs.
        return null;
    }

    @NonNull
    public final String[] listLibrariesByName(@NonNull Context context, @NonNull String libraryName) {
        // Matches lib/<abi>/<libraryName> with exactly one folder level in between and captures
        // that level, so lib/x86_64/libfoo.so yields x86_64; matches() requires the whole entry
        // name to fit.
        Pattern fileNamePattern = Pattern.compile("lib"
                + File.separatorChar
                + "([^\\"
                + File.separatorChar
                + "]*)"
                + File.separatorChar
                + libraryName);
        // A set reports an ABI found in several APKs only once, and the order of the returned
        // array is therefore unspecified.
        HashSet<String> list = new HashSet<>();
        // Lookup all apk files.
        for (String apkPath : getApkPaths(context)) {
            ZipFile apkFile;
            try {
                apkFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Matcher matcher = fileNamePattern.matcher(entry.getName());
                if (matcher.matches()) list.add(matcher.group(1));
            }
            try {
                apkFile.close();
            } catch (IOException ignored) {
            }
        }
        return list.toArray(new String[list.size()]);
    }

    @NonNull
    public final String[] getApkPaths(@NonNull Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Without splits only the base APK is searched; otherwise the base comes first and the
        // splits follow in ApplicationInfo order, so two splits give three paths.
        if (appInfo.splitSourceDirs == null || appInfo.splitSourceDirs.length == 0) {
            return new String[]{appInfo.sourceDir};
        }
        String[] result = new String[appInfo.splitSourceDirs.length + 1];
        result[0] = appInfo.sourceDir;
        System.arraycopy(appInfo.splitSourceDirs, 0, result, 1, appInfo.splitSourceDirs.length);
        return result;
    }

    public static class NativeLibEntry {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public NativeLibEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }
}

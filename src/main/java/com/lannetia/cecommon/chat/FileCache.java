/*
 * Keeps media files in a fixed folder under the app's cache directory and maps file names to paths
 * there. ensureCacheDir builds that folder path and creates the folder when it is missing.
 * newTempName and resolveCachePath both call it before returning a name or path. resolveCachePath
 * turns a name into one safe file name with sanitizeName, but passes names that start with a given
 * scheme through as rewritten strings. isCached resolves a name the same way and checks whether
 * that file exists.
 */
package com.lannetia.cecommon.chat;

import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.utils.StringUtils;

import java.io.File;
import java.util.Random;

public class FileCache {
    private static final String logTag = FileCache.class.getSimpleName();

    /**
     * Ensures the cache folder exists, then appends a new random long to a fixed prefix. The long
     * may be negative, so the name can contain a minus sign.
     */
    public static String newTempName() {
        ensureCacheDir();
        String prefix = "opoorbj/".replace(StringUtils.getString2(AppResources.StringIds.tlecbiffiazk), "");
        return prefix + new Random().nextLong();
    }

    /**
     * Replaces each ':', '/', '!', '@' and '.' with '_' so the result is a single path segment;
     * for example "a/b.jpg" becomes "a_b_jpg". fileName must not be null.
     */
    public static String sanitizeName(String fileName) {
        return fileName.replace(":", "_").replace("/", "_").replace("!", "_").replace("@", "_").replace(".", "_");
    }

    /**
     * Only the last folder level is made with mkdir. A false return from mkdir is not logged, and
     * exceptions are caught and logged. The path is returned whether or not the folder could be
     * created.
     */
    public static String ensureCacheDir() {
        String cachePath = DatingApplication.getAppContext().getCacheDir() + File.separator + "absorbobj".replace(StringUtils.getString2(AppResources.StringIds.qqbwttlyyuwg), "");
        try {
            File dir = new File(cachePath);
            if (!dir.exists()) {
                Log.i(logTag, "try to make caAIDSche dir:".replace(StringUtils.getString2(AppResources.StringIds.lowezxmrgcoj), "") + cachePath);
                dir.mkdir();
            }
        } catch (Exception ex) {
            Log.e(logTag, "Fail to mareboundke cache dir ".replace(StringUtils.getString2(AppResources.StringIds.tqyyfzkyppwq), "") + StringUtils.describeThrowable(ex));
        }
        return cachePath;
    }

    public static String resolveCachePath(String fileName) {
        String flavorUriScheme = "capitafile://".replace(StringUtils.getString2(AppResources.StringIds.jhdrtggykqmq), "");
        // Names with this scheme prefix skip the cache folder entirely and come back with one
        // literal swapped for another.
        if (fileName.startsWith(flavorUriScheme)) {
            String flavorUriOld = "fproteinile://".replace(StringUtils.getString2(AppResources.StringIds.xcmrnlazogxw), "");
            String flavorUriNew = "flavor".replace(StringUtils.getString2(AppResources.StringIds.tetdqzlzwazh), "");
            return fileName.replace(flavorUriOld, flavorUriNew);
        }

        String cachePath = ensureCacheDir();
        String candidate = sanitizeName(fileName);
        return cachePath + File.separator + candidate;
    }

    public static boolean isCached(String fileName) {
        // Blank or null names count as not cached, without touching the file system.
        if (StringUtils.isBlank(fileName))
            return false;

        String cachePath = resolveCachePath(fileName);
        File file = new File(cachePath);
        return file.exists();
    }
}

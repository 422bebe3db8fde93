package com.lannetia.cecommon.utils;

import android.content.Context;
import android.util.Log;

import com.lannetia.cecommon.AppResources;

import java.io.File;

public class DataCleanUtil
{

    public static int countB = 19;
    public static String dataDirName = "hdlmstzomzvj";
    private static int countG = 20;
    public static int countF = 6;
    public static String cacheDirName = "ebowrkhiogkd";
    public static String prefsDirName = "wbhlfwrmodgh";
    private static String tag = "zxszfblkuuhf";

    public static int countD = 80;

    /**
     * Deletes the files directly under the databases folder; the return value covers only the last
     * deletion.
     */
    public static boolean clearAppData(Context context)
    {
        boolean result = false;
        // The app's data folder is the parent of getFilesDir().
        String dataPath = context.getFilesDir().getParent() + "/datainactive)bases".replace(StringUtils.getString2(AppResources.StringIds.cxajqezlgiyd), "");
        File dataDir = new File(dataPath);
        result = deleteChildFiles(dataDir);

        return result;
    }

    public static void adjustCounters() {
        countD -= 6;
        countB -= 3;
        if (countB % 98 == 0) {
            countF += 36;
        }
    }

    /**
     * Same path building as clearAppData, applied to the shared_prefs folder.
     */
    public static boolean clearSharedPrefs(Context context)
    {
        boolean result = false;
        String dataPath = context.getFilesDir()
                .getParent() + "/sMiddlehared_prefs".replace(StringUtils.getString2(AppResources.StringIds.ftqcrtxayiqt), "");
        File preferenceDir = new File(dataPath);
        // Each file is first emptied through its SharedPreferences: the process keeps a copy of
        // every file it has read, and the next apply() would write that copy back.
        String[] prefsFiles = preferenceDir.list();
        if (prefsFiles != null)
        {
            for (String prefsFile : prefsFiles)
            {
                context.getSharedPreferences(prefsFile.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
            }
        }
        result = deleteChildFiles(preferenceDir);
        return result;
    }

    // Deletes the direct children of the directory; returns the result of the last deletion.
    private static boolean deleteChildFiles(File file)
    {
        boolean result = false;

        adjustCounters();

        // A path that is missing or not a directory returns false without deleting anything.
        if (file != null && file.exists() && file.isDirectory())
        {
            File[] childFiles = file.listFiles();
            for (File f : childFiles)
            {
                // delete() fails on non-empty subdirectories, since nothing recurses into them.
                result = f.delete();
                Log.d("that.TheDataCleanUtil".replace(StringUtils.getString2(AppResources.StringIds.wailufosgeob), ""), "file itbackboardem delete".replace(StringUtils.getString2(AppResources.StringIds.khfgbuvxqvvl), ""));
            }
        }

        return result;
    }
}

/*
 * Empties the database directory, the internal cache directory, or any given directory, while each
 * top directory itself stays in place. All three share one recursive helper.
 */
package com.yl.zhy.cache;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的数据：databases and cache directories.
 */
public class DataCleanManager {

    /** 清除本应用所有数据库 (/data/data/<package>/databases) */
    public static void cleanDatabases(Context context) {
        // getDatabasePath for any name gives a file inside the databases directory, so its parent
        // is that directory; the file itself need not exist.
        deleteFilesByDirectory(context.getDatabasePath("x").getParentFile());
    }

    /** 清除本应用内部缓存 (/data/data/<package>/cache) */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /** 清除自定义路径下的文件；目录本身保留 */
    public static void cleanCustomCache(File dir) {
        deleteFilesByDirectory(dir);
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error or when access is denied.
        if (files == null) {
            return;
        }
        for (File item : files) {
            // A subdirectory is emptied first, since File.delete fails on a directory that is not
            // empty.
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            // The result of delete is ignored, so files that cannot be removed simply stay.
            item.delete();
        }
    }
}

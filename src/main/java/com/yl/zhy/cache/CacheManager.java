package com.yl.zhy.cache;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Saves Serializable objects in the app's private files, one file per key, and reads them back.
 */
public class CacheManager {

    /**
     * @return true when the object was written
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE));
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * @return the object saved under the key, or null when there is none or it cannot be read
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T readObject(Context context, String file) {
        if (!context.getFileStreamPath(file).exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(context.openFileInput(file));
            return (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            context.getFileStreamPath(file).delete();
            return null;
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
            }
        }
    }
}

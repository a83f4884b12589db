/*
 * Collects a stream's bytes in memory and decodes them as one UTF-8 string.
 */
package com.yl.zhy.widget.datepicker.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据转换工具
 */
public class ConvertUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String toString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at the end of the stream. An empty stream gives an empty
            // string.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed in finally, so a failed read still closes it before the
            // IOException propagates.
            is.close();
        }
        return out.toString("UTF-8");
    }
}

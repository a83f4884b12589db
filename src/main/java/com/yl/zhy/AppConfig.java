/*
 * Keeps no values in memory: each get loads the whole file into a new Properties, and each set or
 * remove loads it, changes that copy and writes the whole of it back. All these methods lock the
 * instance, so a read, change and write is never interleaved with another.
 */
package com.yl.zhy;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用程序配置：a Properties file in the app's private storage (getDir("config")/config).
 * Every read loads the file and every change writes it back.
 */
public class AppConfig {

	/**
	 * Names both the private directory and the file inside it.
	 */
	private static final String APP_CONFIG = "config";

	/** 默认存放图片的路径 */
	public static final String DEFAULT_SAVE_IMAGE_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "zhy"
			+ File.separator
			+ "img"
			+ File.separator;

	private static AppConfig appConfig;

	private final Context mContext;
	private final File mFile;

	private AppConfig(Context context) {
		mContext = context;
		mFile = new File(context.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
	}

	public static synchronized AppConfig getAppConfig(Context context) {
		// Rebuilt when called with a different application context, so the cached instance always
		// belongs to the latest caller's application.
		if (appConfig == null || appConfig.mContext != context.getApplicationContext()) {
			appConfig = new AppConfig(context.getApplicationContext());
		}
		return appConfig;
	}

	public synchronized String get(String key) {
		return get().getProperty(key);
	}

	public synchronized Properties get() {
		Properties props = new Properties();
		// A missing file reads as empty Properties, so get(key) gives null for every key.
		if (!mFile.exists()) {
			return props;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(mFile);
			props.load(in);
		} catch (IOException e) {
			// A read error is only printed; the keys loaded before it are still returned.
			e.printStackTrace();
		} finally {
			close(in);
		}
		return props;
	}

	public synchronized void set(Properties ps) {
		// Merges: keys not in ps keep their stored values.
		Properties props = get();
		props.putAll(ps);
		save(props);
	}

	public synchronized void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		save(props);
	}

	/**
	 * Keys that are absent are ignored, but the file is still rewritten.
	 */
	public synchronized void remove(String... keys) {
		Properties props = get();
		for (String key : keys) {
			props.remove(key);
		}
		save(props);
	}

	private void save(Properties props) {
		FileOutputStream out = null;
		try {
			// Opening the stream truncates the file, which is why callers always pass the full
			// merged set.
			out = new FileOutputStream(mFile);
			props.store(out, null);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

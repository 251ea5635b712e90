/*
 * Stores strings as files in the app cache directory, one file per key. Each file starts with its
 * expiry time in milliseconds, then a newline, then the value. get returns a handle on that
 * directory; put writes the file, and getAsString reads it back and deletes it once it has
 * expired.
 */
package com.belmedor.custombus.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Description:文件缓存，每个值带有保存期限
 */
public class ACache {
	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/**
	 * 保存数据，saveTime秒后过期
	 */
	public void put(String key, String value, int saveTime) {
		cacheDir.mkdirs();
		// saveTime is in seconds, and 1000L keeps the product a long. For example, 3600 gives a
		// deadline 3,600,000 ms, one hour, past now.
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write((deadline + "\n" + value).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取数据，不存在或已过期时返回null
	 */
	public String getAsString(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			String text = new String(data, StandardCharsets.UTF_8);
			int split = text.indexOf('\n');
			// The value is returned only while now is before the deadline; an expired entry falls
			// through and its file is deleted.
			if (System.currentTimeMillis() < Long.parseLong(text.substring(0, split))) {
				return text.substring(split + 1);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		file.delete();
		return null;
	}

	private File file(String key) {
		// Files are named by the key's hashCode, so two keys with equal hashes share one file.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}
}

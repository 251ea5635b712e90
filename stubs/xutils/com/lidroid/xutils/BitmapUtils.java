// Stand-in for xUtils 2.x (com.lidroid.xutils): loads a picture from its address into an ImageView.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	/**
	 * Downloads anew on every call with no cache, unlike xUtils, which caches bitmaps.
	 */
	public void display(final ImageView view, final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] data = HttpUtils.readAll(new URL(url).openStream());
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					HttpUtils.MAIN.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}

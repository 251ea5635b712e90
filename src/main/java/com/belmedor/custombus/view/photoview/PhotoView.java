/*
 * Plain ImageView subclass with the two-argument constructor so that layouts can inflate it.
 */
package com.belmedor.custombus.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Description:显示线路图片
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

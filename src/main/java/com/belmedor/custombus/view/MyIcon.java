/*
 * Draws a marker centred in the view and, on each layout, stores that centre's screen coordinates
 * in static fields that other code can read.
 */
package com.belmedor.custombus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belmedor.custombus.R;

/** Description:地图中心标记 */
public class MyIcon extends View {

	/** 中心点的屏幕坐标 */
	public static int centerX;
	public static int centerY;
	private final Drawable icon;

	public MyIcon(Context context) {
		super(context);
		icon = context.getDrawable(R.drawable.icon_gcoding);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		// Screen position plus half the size: a view at (0, 200) that is 400 by 300 gives centre
		// (200, 350).
		centerX = loc[0] + getWidth() / 2;
		centerY = loc[1] + getHeight() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int x = getWidth() / 2, y = getHeight() / 2;
		int dx = icon.getIntrinsicWidth() / 2, dy = icon.getIntrinsicHeight() / 2;
		// Bounds are centred on the view using half the drawable's own size, so the icon is never
		// scaled.
		icon.setBounds(x - dx, y - dy, x + dx, y + dy);
		icon.draw(canvas);
	}
}

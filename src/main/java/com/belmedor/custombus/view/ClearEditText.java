/*
 * Text field that can shake to draw the user's eye to it.
 */
package com.belmedor.custombus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * Description:可晃动提示的输入框
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 晃动输入框
	 */
	public void setShakeAnimation() {
		// Swings 10 pixels right and back. CycleInterpolator(5) repeats the swing five times over
		// the 1000 ms duration, 200 ms per cycle.
		TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
		animation.setInterpolator(new CycleInterpolator(5));
		animation.setDuration(1000);
		startAnimation(animation);
	}
}

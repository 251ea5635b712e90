/*
 * Builds but does not show a two-button alert; the caller calls show(), and each listener runs
 * when its button is pressed.
 */
package com.belmedor.custombus.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Description:提示对话框
 */
public class BaseDialog {

	public static AlertDialog getDialog(Context context, String title,
			String message, String positiveText,
			DialogInterface.OnClickListener positiveListener,
			String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).create();
	}
}

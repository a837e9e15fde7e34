/*
 * Keeps one shared Toast, created with the first caller's context, and swaps its text on each
 * call.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 具备Toast单例的小工具

 */
public class ToastUtils {
	private static Toast toast;

	public static void showToast(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}

}

package com.peltera.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message dialog with an OK button that closes it.
 */
public class AlertDialogManager {

	/**
	 * status tells a success from a failure message; the dialog looks the same for both.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}

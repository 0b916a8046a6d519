/*
 * Shows a short toast whose view comes from the custom_toast layout, with the message placed in
 * its text view. showToast builds a plain Toast, so the subclass constructor and stored context
 * are not involved.
 */
package com.bridalio.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratia.R;

public class ToastUtils extends Toast {
	Context context;

	public ToastUtils(Context context) {
		super(context);
		this.context = context;
	}

	public static void showToast(Context context, String toastMessage) {

		LayoutInflater myInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View myLayout = myInflator.inflate(R.layout.custom_toast, null);
		TextView text = (TextView) myLayout.findViewById(R.id.txtToastMessage);
		text.setText(toastMessage);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(myLayout);
		toast.show();
	}
}

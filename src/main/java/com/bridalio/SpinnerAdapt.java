package com.bridalio;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter for Home's filter spinners. The row layout's root is a TextView, which ArrayAdapter
 * fills with the item for both the closed spinner and its drop-down list.
 */
public class SpinnerAdapt extends ArrayAdapter<String> {

	public SpinnerAdapt(Context context, int layoutRes, String[] items) {
		// No text view id is given, so ArrayAdapter throws if the layout's root is not a TextView.
		super(context, layoutRes, items);
	}
}

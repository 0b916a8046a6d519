/*
 * Applies one of two bundled Titillium Web typefaces to a text-bearing view, choosing semi-bold
 * when isBold is true and regular otherwise.
 */
package com.bridalio.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontUtils {
	

	public static void setFont(Context context, View view, Boolean isBold) {
		// Both typefaces are loaded from the app's assets on every call, before the view is
		// checked, so even a null view costs two asset loads.
		Typeface tfBold = Typeface.createFromAsset(context.getAssets(),
				"TitilliumWebSemiBold.ttf");
		Typeface tfRegular = Typeface.createFromAsset(context.getAssets(),
				"TitilliumWebRegular.ttf");

		// Views that are not TextView subclasses are left unchanged.
		if (view != null) {
			if (view instanceof EditText) {
				EditText edittext = (EditText) view;
				if (isBold) {
					edittext.setTypeface(tfBold);
				} else {
					edittext.setTypeface(tfRegular);
				}

			} else if (view instanceof TextView) {
				TextView textView = (TextView) view;
				if (isBold) {
					textView.setTypeface(tfBold);
				} else {
					textView.setTypeface(tfRegular);
				}

			} else if (view instanceof Button) {
				Button button = (Button) view;
				if (isBold) {
					button.setTypeface(tfBold);
				} else {
					button.setTypeface(tfRegular);
				}

			}
		}
	}
	
}

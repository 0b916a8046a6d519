// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView), written from the app's
// callers; see shared/BUILD.md "Outside libraries: why stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner place that shows a plain "Ad" placeholder, dark text on light grey, at least as large
 * as a standard 320x50dp banner. It accepts the ads:adSize and ads:adUnitId attributes of the
 * layouts (declared in res/values/ads_attrs.xml) without reading them.
 */
public class AdView extends TextView {

	/**
	 * This is a TextView here, where the library's AdView is a view group.
	 */
	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setTextColor(Color.DKGRAY);
		setBackgroundColor(Color.LTGRAY);
		setGravity(Gravity.CENTER);
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		setMinHeight((int) (50 * dp));
		setMinWidth((int) (320 * dp));
	}

	/**
	 * Nothing is loaded; the placeholder stays as it is.
	 */
	public void loadAd(AdRequest request) {
	}
}

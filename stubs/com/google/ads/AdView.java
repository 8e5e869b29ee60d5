/*
 * Stand-in for the ad service's banner view, which no registry serves: an empty view that shows
 * no ads, with only the members that CoGanh calls.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Takes no room, as no ad is ever shown. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/** Asks for no ad. */
	public void loadAd(AdRequest request) {
	}

}

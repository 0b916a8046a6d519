/*
 * Shows a sign-in/sign-out button for the stored "username" preference and a bottom ad area where
 * a Flurry banner is preferred and an AdMob view is the fallback. Views are looked up once the
 * fragment's view exists. The button label is refreshed on every resume, so it reflects a sign-in
 * done in the account screen. The ads are built on each start and torn down on each stop, and the
 * banner listener switches the AdMob view on when Flurry fails and off again once a Flurry ad is
 * fetched.
 */
package com.bridalio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Preferences.Preferences;
import com.bridalio.asynctask.CommonAsyncTask;
import com.dalratia.R;

public class Settings extends Fragment implements View.OnClickListener, CommonAsyncTask.onAsynctaskCompletedListener<String>{

	public static String TAG = "Home";
	private ProgressDialog mProgressDialog;
	private Button siginButton;
	private FrameLayout mBanner;
	CommonAsyncTask registerUserAsyncTask;
	private FlurryAdBanner mFlurryAdBanner = null;
	private AdView adView;
	/**
	 * Flurry ad space name handed to each banner built in onStart.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.settings, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before onStart and onResume, which use the views found here; the fragment
		// lifecycle calls onViewCreated before both.
		Init(getView());
	}

	@Override
	public void onResume() {
		super.onResume();
		UpdateSigninButton();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void Init(View view) {

		siginButton = (Button) view.findViewById(R.id.siginButton);
		siginButton.setOnClickListener(this);

		mBanner = (FrameLayout) view.findViewById(R.id.banner);
		adView = (AdView)view.findViewById(R.id.adView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.siginButton:
			// An empty or absent name means signed out, so a tap opens the account screen.
			// Otherwise the tap signs out by dropping the name and turning both sync flags off,
			// then relabels at once, since no resume follows.
			if(TextUtils.isEmpty(Preferences.getPreference(getActivity(),"username"))){
				startActivity(new Intent(getActivity(),AccountActivity.class));
			}else{
				Preferences.removePreference(getActivity(),"username");
				Preferences.setPreference(getActivity(), "syncplaylist",false);
				Preferences.setPreference(getActivity(), "synctracks",false);
				UpdateSigninButton();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskCompleted(String result, int Request_id) {
	}

	private void UpdateSigninButton() {
		if (TextUtils.isEmpty(Preferences.getPreference(getActivity(),
				"username"))) {
			siginButton.setText("Sign In");
		} else {
			// For the stored name user1 the label reads SignOut - 'user1'.
			siginButton.setText("SignOut - '"+Preferences.getPreference(getActivity(),
					"username")+"'");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		//intializing flurry ad
		mFlurryAdBanner = new FlurryAdBanner(getActivity() ,mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The AdMob ad loads but stays hidden until the Flurry listener reports an error.
		adView.setVisibility(View.GONE);
		// Notify that the user is using an activity which displays Flurry ads.
		FlurryAgent.onStartSession(getActivity());
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
		mFlurryAdBanner.destroy();
	}

	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {
		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1, int arg2) {
			// Flurry could not serve an ad, so the preloaded AdMob view is shown in its place.
			adView.setVisibility(View.VISIBLE);
		}

		// NOT IN USE
		@Override
		public void onAppExit(FlurryAdBanner arg0) {
		}
		@Override
		public void onClicked(FlurryAdBanner arg0) {
		}
		@Override
		public void onRendered(FlurryAdBanner arg0) {
		}
		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {
		}
		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {
		}
		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {
		}

		//WHEN AD GETS LOADED
		@Override
		public void onFetched(FlurryAdBanner arg0) {
			//It's necessary to call displayAd() to put the banner on a view.
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}
	};
}

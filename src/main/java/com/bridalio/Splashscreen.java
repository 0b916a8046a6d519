/*
 * Shows the splash layout for about four seconds, then replaces itself with the main screen. On
 * create it records an app open and saves this device's Parse installation without waiting for the
 * result. It then starts a background task that sleeps; the task's completion on the UI thread
 * finishes the splash and opens the main activity.
 */
package com.bridalio;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.dalratia.R;
import com.parse.ParseAnalytics;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

public class Splashscreen extends Activity {

	LoadingTask loadingTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		//code for parse analytics
		ParseAnalytics.trackAppOpened(getIntent());

		ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
		currentInstallation.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException arg0) {
				
			}
		});
		
		loadingTask = new LoadingTask();
		loadingTask.execute(new String[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash that goes, as on rotation, takes its task along, so only the new splash opens the
		// main screen.
		loadingTask.cancel(true);
	}

	private void LoadProgress() {
		try {
			// Sleeps 4000 ms on the task's thread. cancel(true) interrupts it, the exception is
			// swallowed, and the cancelled task skips onPostExecute.
			Thread.sleep(4000);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling keeps the task from opening the main screen after the user has left.
		loadingTask.cancel(true);
		finish();
	}

	// ------------------------------------------------------------------------------------------------------------------------
	//BACKGROUND WORK TO DO
	// ------------------------------------------------------------------------------------------------------------------------
	public class LoadingTask extends AsyncTask<String, Void, String> {

		boolean isProgress = true;
		@Override
		protected String doInBackground(String... params) {
			if (isProgress) {
				LoadProgress();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			finish();
			startActivity(new Intent(Splashscreen.this,
					MainFragmentActivity.class));
		}
	}
}

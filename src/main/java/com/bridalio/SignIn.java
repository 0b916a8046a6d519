/*
 * Logs a user in with a username and password through Parse, then stores the username in
 * preferences and closes itself. Tapping sign in first checks the network, then checks both
 * fields, then shows a blocking progress dialog while the login runs in the background. The login
 * callback hides the dialog and either saves the name and finishes or shows the server's error.
 * Forgot password replaces this screen with the reset screen.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalio.Preferences.Preferences;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;

public class SignIn extends Activity implements View.OnClickListener {
	private EditText usernameEditText;
	private EditText passwordEditText;
	private ProgressDialog mProgressDialog;
	private TextView signinText;
	private TextView backText;
	private Button forgotpasswordButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signin);
		Init();
	}

	private void Init() {
				
		// Parse is set up here, before any tap can reach the login call in SignInProcess.
		Parse.initialize(this,
				"YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
				
		signinText = (TextView) findViewById(R.id.signinText);
		signinText.setOnClickListener(this);

		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

		forgotpasswordButton = (Button) findViewById(R.id.forgotpasswordButton);
		forgotpasswordButton.setOnClickListener(this);

		usernameEditText = (EditText) findViewById(R.id.usernameEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			finish();
			break;
		case R.id.signinText:
			if (CommonUtils.isNetworkAvailable(SignIn.this)) {
				SignInProcess();
			} else {
				CommonUtils.AlertDialogDefault(SignIn.this, "Dalratia downloader !", "Please check your internet connection");
			}
			break;

		case R.id.forgotpasswordButton:
			finish();
			startActivity(new Intent(SignIn.this,ResetPassword.class));
			break;

		default:
			break;
		}
	}

	private void SignInProcess() {

		// Both fields are checked after trimming, so a field made only of spaces counts as empty
		// and no request is sent.
		if (TextUtils.isEmpty(usernameEditText.getText().toString().trim())) {
			CommonUtils.AlertDialogDefault(SignIn.this, "Dalratia downloader !", "Enter Username.");

		} else if (TextUtils.isEmpty(passwordEditText.getText().toString()
				.trim())) {
			
			CommonUtils.AlertDialogDefault(SignIn.this, "Dalratia downloader !", "Enter Password.");

		} else {
			ShowDialog();
			// The username is trimmed but the password goes as typed, so spaces at its edges are
			// part of it.
			ParseUser.logInInBackground(usernameEditText.getText().toString()
					.trim(), passwordEditText.getText().toString(),
					new LogInCallback() {
						public void done(ParseUser user, ParseException response) {
							CancelDialog();
							if (response == null) {
								// The name is read from the field again at callback time; the
								// non-cancelable dialog covers the screen while the request is
								// pending, so the field still holds what was sent.
								Preferences.setPreference(SignIn.this,
										"username", usernameEditText.getText()
												.toString().trim());
								finish();
							} else {
								CommonUtils.AlertDialogDefault(SignIn.this, "Dalratia downloader !", response.getMessage());
							}
						}
					});
			
		}

	}
	
	private void ShowDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void CancelDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}

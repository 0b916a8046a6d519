/*
 * Registers a new Parse user from username, email, password and confirmation fields and, on
 * success, stores the username in preferences and closes. A tap on sign up checks the network,
 * then runs field checks in a fixed order and stops at the first failure with an alert. Only when
 * all checks pass is the blocking dialog shown and the sign-up sent. Leaving by the back text or
 * the back key closes this screen and reopens the account screen.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalio.Preferences.Preferences;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class SignUp extends Activity implements View.OnClickListener {
	private EditText usernameEditText;
	private EditText passwordEditText;
	private ProgressDialog mProgressDialog;
	private EditText emailEditText;
	private EditText conpasswordEditText;
	private TextView signupText;
	private TextView backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signup);
		Init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog would outlive the screen's window, for example when it is rotated while a
		// sign-up is pending.
		CancelDialog();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// super.onBackPressed already finishes this screen; the account screen is then opened so
		// that back always leads there.
		startActivity(new Intent(SignUp.this, AccountActivity.class));
	}

	private void Init() {
		// Parse must be set up before SignUpProcess builds a ParseUser.
		Parse.initialize(this,
				"YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		signupText = (TextView) findViewById(R.id.signupText);
		signupText.setOnClickListener(this);

		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

		usernameEditText = (EditText) findViewById(R.id.usernameEditText);
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		conpasswordEditText = (EditText) findViewById(R.id.conpasswordEditText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			finish();
			startActivity(new Intent(SignUp.this, AccountActivity.class));
			break;
		case R.id.signupText:
			if (CommonUtils.isNetworkAvailable(SignUp.this)) {
				SignUpProcess();
			} else {
				CommonUtils.AlertDialogDefault(SignUp.this, "Dalratia downloader !", "Please check your internet connection");
			}
			break;

		default:
			break;
		}
	}

	private void SignUpProcess() {

		// Checks run in this order: username, email present, email well formed, password,
		// confirmation, match. Only the first failing one is reported.
		if (TextUtils.isEmpty(usernameEditText.getText().toString().trim())) {
			CommonUtils.AlertDialogDefault(SignUp.this, "Dalratia downloader !", "Enter Username.");

		} else if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
			CommonUtils.AlertDialogDefault(SignUp.this, "Dalratia downloader !", "Enter Email.");

		} else if (!CommonUtils.isEmailValid(emailEditText.getText().toString().trim())) {
			CommonUtils.AlertDialogDefault(SignUp.this,"Dalratia downloader !", "Invalid Email Address.");

		} else if (TextUtils.isEmpty(passwordEditText.getText().toString()
				.trim())) {
			CommonUtils.AlertDialogDefault(SignUp.this, "Dalratia downloader !", "Enter Password.");

		} else if (TextUtils.isEmpty(conpasswordEditText.getText().toString()
				.trim())) {
			CommonUtils.AlertDialogDefault(SignUp.this, "Dalratia downloader !", "Enter Confirm Password.");

		} else if (!passwordEditText.getText().toString()
				.equals(conpasswordEditText.getText().toString())) {
			
			CommonUtils.AlertDialogDefault(SignUp.this,"Dalratia downloader !", "Password mismatch.");
			
		} else {
			
			ShowDialog();
			ParseUser parseUser = new ParseUser();
			// Username and email are trimmed before they are sent, and the same trimmed username
			// is what gets stored on success.
			parseUser.setUsername(usernameEditText.getText().toString().trim());
			// The password is saved as typed, as SignIn sends it, so edge spaces match at sign-in.
			parseUser.setPassword(passwordEditText.getText().toString());
			parseUser.setEmail(emailEditText.getText().toString().trim());

			parseUser.signUpInBackground(new SignUpCallback() {

				public void done(ParseException response) {
					// A dialog no longer showing means this screen was destroyed meanwhile: the
					// name is still stored on success, but no alert is shown on it.
					boolean showing = mProgressDialog.isShowing();
					CancelDialog();
					if (response == null) {
						Preferences.setPreference(SignUp.this,
								"username", usernameEditText.getText()
										.toString().trim());
						finish();
					} else if (showing) {
						CommonUtils.AlertDialogDefault(SignUp.this, "Dalratia downloader !", response.getMessage());
					}
				}
			});
		}

	}

	private void ShowDialog() {
		// A fresh dialog is made for each attempt; the sign-up callback reads this field to learn
		// whether the screen is still shown.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void CancelDialog() {
		// The null check covers onDestroy running when no sign-up was ever started.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}

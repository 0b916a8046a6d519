package com.bridalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bridalio.Preferences.Preferences;
import com.dalratia.R;

/**
 * Account screen: offers Sign In and Sign Up, and closes itself once a user is signed in.
 */
public class AccountActivity extends Activity implements View.OnClickListener {
	private TextView backText;
	private Button signinButton;
	private Button signupButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account);
		Init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SignIn stores the username and just finishes, so coming back here signed in closes this
		// screen too.
		if (!TextUtils.isEmpty(Preferences.getPreference(this, "username"))) {
			finish();
		}
	}

	private void Init() {
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

		signinButton = (Button) findViewById(R.id.signinButton);
		signinButton.setOnClickListener(this);

		signupButton = (Button) findViewById(R.id.signupButton);
		signupButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			finish();
			break;
		case R.id.signinButton:
			// This screen stays open under SignIn, and onResume closes it once a username has been
			// stored.
			startActivity(new Intent(AccountActivity.this, SignIn.class));
			break;
		case R.id.signupButton:
			// SignUp starts this screen again when the user goes back, so this one closes now.
			finish();
			// finish only marks this activity to close, so the new screen still starts from here.
			startActivity(new Intent(AccountActivity.this, SignUp.class));
			break;
		default:
			break;
		}
	}
}

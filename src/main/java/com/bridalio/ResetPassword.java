/*
 * Collects an email address and asks Parse to send a password reset email to it. onClick checks,
 * in order, for a network, a non-empty entry and a valid format, then starts the background
 * request and shows a progress dialog that the user cannot cancel. The callback closes that dialog
 * and reports success or failure. Whether the dialog is still showing is the state the callback
 * uses to tell that the screen still exists. The back text opens SignIn without finishing this
 * screen.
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

import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

public class ResetPassword extends Activity implements View.OnClickListener{
	private TextView backText;
	private EditText emailEditText;
	private Button resetPassButton;
	private ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resetpassword);
		Init();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog would outlive the screen's window, for example when it is rotated while a
		// request is pending.
		CancelDialog();
	}
	private void Init(){
		backText = (TextView)findViewById(R.id.backText);
		backText.setOnClickListener(this);
		
		emailEditText = (EditText)findViewById(R.id.emailEditText);
		
		resetPassButton = (Button)findViewById(R.id.resetPassButton);
		resetPassButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.backText:
			// No finish() follows, so this screen stays on the back stack under SignIn.
			startActivity(new Intent(this,SignIn.class));
			break;
		case R.id.resetPassButton:
			if(CommonUtils.isNetworkAvailable(this))
			{
				// The text is trimmed first, so an entry of only spaces, such as "   ", counts as
				// empty and gets the prompt.
				if(TextUtils.isEmpty(emailEditText.getText().toString().trim()))
				{
					CommonUtils.AlertDialogDefault(this,"Dalratia downloader !", "Please enter your email address.");
					return;
				}
				if(!CommonUtils.isEmailValid(emailEditText.getText().toString().trim())){
					CommonUtils.AlertDialogDefault(this,"Dalratia downloader !", "Email address is invalid");
					return;
				}
				// The request is started before the dialog is shown. The callback skips all work
				// unless the dialog is showing, so it relies on the dialog being up by the time it
				// runs.
				RequestPasswordReset();
				ShowDialog();
				
			}else{
				CommonUtils.AlertDialogDefault(this,"Dalratia downloader !", "Please check your internet connection");
			}
			break;
		}
	}
	
	private void RequestPasswordReset(){
		// The address is read and trimmed again here, so the request uses the same string that
		// passed validation.
		ParseUser.requestPasswordResetInBackground(emailEditText.getText().toString().trim(), new RequestPasswordResetCallback() {
			  @Override
			  public void done(ParseException response) {
				  // A dialog no longer showing means this screen was destroyed meanwhile, and
				  // nothing is shown on it.
				  if (mProgressDialog == null || !mProgressDialog.isShowing()) {
					  return;
				  }
				  // Dismissed on both outcomes; the dialog cannot be cancelled by the user, so
				  // this and onDestroy are the only ways it closes.
				  CancelDialog();
			    // A null ParseException means the reset email was accepted; the field is cleared
			    // so the same address is not sent twice by accident.
			    if (response == null) {
			    	 emailEditText.setText("");
			        CommonUtils.AlertDialogDefault(ResetPassword.this,"Dalratia downloader !", "An email sent to your address to reset password.");
			    } else {
			        CommonUtils.AlertDialogDefault(ResetPassword.this,"Failed to send reset password request.", response.getMessage());
			    }
			  }
			});
	}
	private void ShowDialog(){
		// A new dialog is made for each request, and setCancelable(false) keeps the back key from
		// closing it while the request is pending.
		mProgressDialog =new ProgressDialog(this);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}
	private void CancelDialog(){
		// The null check covers onDestroy running before any request was sent, when no dialog has
		// been created yet.
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}

}

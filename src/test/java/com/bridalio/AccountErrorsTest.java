/*
 * Drives the sign-up, sign-in and reset-password screens under Robolectric with incomplete,
 * malformed or refused input, and checks the alert text that each submit leaves. Each test builds
 * its screen directly, fills fields with AccountsTest's helpers and submits through submit, which
 * clicks, drains the main looper and reads the latest alert. Refusals from the user backend are
 * set up by creating a user first with newUser. The tests then check that the screen stays open
 * and that no username was stored.
 */
package com.bridalio;

import static com.bridalio.AccountsTest.alert;
import static com.bridalio.AccountsTest.fill;
import static com.bridalio.AccountsTest.idle;
import static com.bridalio.AccountsTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bridalio.Preferences.Preferences;
import com.dalratia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The alerts of the account forms and the backend's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * Clicks the button, lets work queued on the main looper run (including the user backend's
	 * callback), then returns the newest alert's message; if the click showed no new alert, the
	 * text is that of an earlier one.
	 */
	private static String submit(Activity screen, int button) {
		screen.findViewById(button).performClick();
		idle();
		return alert();
	}

	/**
	 * Each submit reports only the first missing or wrong field, so filling the fields one at a
	 * time walks the checks in their order: username, email, email form, password, confirmation,
	 * then match.
	 */
	@Test
	public void signUpChecksEachFieldInOrderAndCreatesNoUserOnAMismatch() {
		Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
		assertEquals("Enter Username.", submit(signUp, R.id.signupText));
		fill(signUp, R.id.usernameEditText, "eve");
		assertEquals("Enter Email.", submit(signUp, R.id.signupText));
		fill(signUp, R.id.emailEditText, "eve@mail");
		assertEquals("Invalid Email Address.", submit(signUp, R.id.signupText));
		fill(signUp, R.id.emailEditText, "eve@mail.com");
		assertEquals("Enter Password.", submit(signUp, R.id.signupText));
		fill(signUp, R.id.passwordEditText, "pw");
		assertEquals("Enter Confirm Password.", submit(signUp, R.id.signupText));
		fill(signUp, R.id.conpasswordEditText, "px");
		assertEquals("Password mismatch.", submit(signUp, R.id.signupText));
		assertFalse(signUp.isFinishing());
		// no user was made: eve cannot sign in
		Activity signIn = Robolectric.buildActivity(SignIn.class).setup().get();
		fill(signIn, R.id.usernameEditText, "eve", R.id.passwordEditText, "pw");
		assertEquals("invalid login parameters", submit(signIn, R.id.signinText));
	}

	@Test
	public void signUpWithATakenUsernameShowsTheBackendsMessage() {
		// fay already exists, so this form passes every field check and is refused by the backend
		// with its own message.
		newUser("fay", "fay@mail.com", "pw");
		Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
		fill(signUp, R.id.usernameEditText, "fay", R.id.emailEditText, "fay2@mail.com",
				R.id.passwordEditText, "pw2", R.id.conpasswordEditText, "pw2");
		assertEquals("username fay already taken", submit(signUp, R.id.signupText));
		assertFalse(signUp.isFinishing());
		// The test expects an empty string, not null, when no name was stored.
		assertEquals("", Preferences.getPreference(signUp, "username"));
	}

	@Test
	public void signInNeedsBothFieldsAndTheRightPassword() {
		// The wrong password passes both field checks and is refused by the backend with its own
		// message.
		newUser("gus", "gus@mail.com", "right");
		Activity signIn = Robolectric.buildActivity(SignIn.class).setup().get();
		assertEquals("Enter Username.", submit(signIn, R.id.signinText));
		fill(signIn, R.id.usernameEditText, "gus");
		assertEquals("Enter Password.", submit(signIn, R.id.signinText));
		fill(signIn, R.id.passwordEditText, "wrong");
		assertEquals("invalid login parameters", submit(signIn, R.id.signinText));
		assertFalse(signIn.isFinishing());
		assertEquals("", Preferences.getPreference(signIn, "username"));
	}

	@Test
	public void resetRefusesAMalformedAndAnUnknownEmail() {
		newUser("hal", "hal@mail.com", "pw");
		Activity reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
		// hal.mail.com has no at sign, so it is refused as invalid.
		fill(reset, R.id.emailEditText, "hal.mail.com");
		assertEquals("Email address is invalid", submit(reset, R.id.resetPassButton));
		fill(reset, R.id.emailEditText, "nobody@mail.com");
		// A well-formed address that no user has gets the backend's message, under the title
		// checked next.
		assertEquals("no user found with email nobody@mail.com", submit(reset, R.id.resetPassButton));
		assertEquals("Failed to send reset password request.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}

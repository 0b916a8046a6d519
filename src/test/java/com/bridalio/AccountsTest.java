/*
 * Walks the account flow under Robolectric, from the main screen's Settings tab to AccountActivity
 * and on to SignUp, SignIn or ResetPassword and back. Each screen that a click starts is read from
 * Host.nextActivity and built from that same intent by next, so navigation is checked by class
 * name. Asynchronous user calls complete only when idle drains the main looper. Sign-in state is
 * judged by the stored username preference and by the Settings button, which reads SignOut with
 * the name while signed in and Sign In otherwise. The static helpers at the end are shared with
 * AccountErrorsTest.
 */
package com.bridalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.bridalio.Preferences.Preferences;
import com.dalratia.R;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign up, sign in, reset password and sign out, from the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Set by openSettings so that settingsButtonAfterReturn can pause and resume the same main
	 * screen.
	 */
	private ActivityController<MainFragmentActivity> main;

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void signInButtonOpensAccountWhoseButtonsAndBacksGoWhereTheCodeSays() {
		Activity account = fromSettings().get();
		account.findViewById(R.id.signinButton).performClick();
		Activity signIn = next(SignIn.class).get();
		signIn.findViewById(R.id.backText).performClick();
		assertTrue(signIn.isFinishing());
		assertFalse(account.isFinishing());

		// The sign-up button, by contrast, finishes AccountActivity as it starts SignUp.
		account.findViewById(R.id.signupButton).performClick();
		assertTrue(account.isFinishing());
		Activity signUp = next(SignUp.class).get();
		signUp.onBackPressed();
		assertTrue(signUp.isFinishing());
		// Back from sign-up starts a new AccountActivity instead of returning to the one that was
		// closed.
		Activity again = next(AccountActivity.class).get();
		again.findViewById(R.id.backText).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void signUpCreatesTheUserStoresTheNameAndClosesTheScreens() {
		Activity account = fromSettings().get();
		account.findViewById(R.id.signupButton).performClick();
		Activity signUp = next(SignUp.class).get();
		fill(signUp, R.id.usernameEditText, "ann", R.id.emailEditText, "ann@mail.com",
				R.id.passwordEditText, "secret", R.id.conpasswordEditText, "secret");
		signUp.findViewById(R.id.signupText).performClick();
		// The sign-up callback runs only once the main looper is drained, so the finishing checks
		// come after idle.
		idle();
		assertTrue(signUp.isFinishing());
		// A successful sign-up also closes the AccountActivity behind it.
		assertTrue(account.isFinishing());
		assertEquals("ann", Preferences.getPreference(signUp, "username"));
		assertEquals("SignOut - 'ann'", settingsButtonAfterReturn());
	}

	@Test
	public void signInStoresTheNameClosesTheScreensAndSettingsOffersSignOut() {
		// bob exists before the flow starts, so only the sign-in path is exercised.
		newUser("bob", "bob@mail.com", "pw1");
		ActivityController<AccountActivity> account = fromSettings();
		account.get().findViewById(R.id.signinButton).performClick();
		Activity signIn = next(SignIn.class).get();
		fill(signIn, R.id.usernameEditText, "bob", R.id.passwordEditText, "pw1");
		signIn.findViewById(R.id.signinText).performClick();
		idle();
		assertTrue(signIn.isFinishing());
		assertEquals("bob", Preferences.getPreference(signIn, "username"));
		// AccountActivity is paused and resumed as if SignIn had returned to it; after that
		// resume, with the name now stored, it is finishing.
		account.pause().resume();
		assertTrue(account.get().isFinishing());
		assertEquals("SignOut - 'bob'", settingsButtonAfterReturn());
	}

	@Test
	public void resetPasswordOfAKnownEmailIsConfirmed() {
		newUser("cat", "cat@mail.com", "pw2");
		fromSettings().get().findViewById(R.id.signinButton).performClick();
		Activity signIn = next(SignIn.class).get();
		// Forgot password replaces SignIn with ResetPassword.
		signIn.findViewById(R.id.forgotpasswordButton).performClick();
		assertTrue(signIn.isFinishing());
		Activity reset = next(ResetPassword.class).get();
		fill(reset, R.id.emailEditText, "cat@mail.com");
		reset.findViewById(R.id.resetPassButton).performClick();
		idle();
		assertEquals("An email sent to your address to reset password.", alert());
		// A confirmed reset also clears the email field.
		assertEquals("", ((EditText) reset.findViewById(R.id.emailEditText)).getText().toString());
	}

	@Test
	public void aPasswordWithEdgeSpacesSignsInAsItWasSignedUp() {
		// The password has spaces at both ends in both forms; a finishing sign-in shows that
		// sign-up and sign-in treat them alike.
		Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
		fill(signUp, R.id.usernameEditText, "eli", R.id.emailEditText, "eli@mail.com",
				R.id.passwordEditText, " my pass ", R.id.conpasswordEditText, " my pass ");
		signUp.findViewById(R.id.signupText).performClick();
		idle();
		Activity signIn = Robolectric.buildActivity(SignIn.class).setup().get();
		fill(signIn, R.id.usernameEditText, "eli", R.id.passwordEditText, " my pass ");
		signIn.findViewById(R.id.signinText).performClick();
		idle();
		assertTrue(signIn.isFinishing());
	}

	@Test
	public void answersArrivingAfterTheScreenWasRecreatedShowNoAlertOnIt() {
		newUser("fin", "fin@mail.com", "pw");
		ActivityController<ResetPassword> reset = Robolectric.buildActivity(ResetPassword.class).setup();
		fill(reset.get(), R.id.emailEditText, "fin@mail.com");
		reset.get().findViewById(R.id.resetPassButton).performClick();
		// The dialog shown by the click is captured; the check below relies on it staying the
		// latest alert dialog, which an alert from the late answer would replace.
		Dialog loading = ShadowDialog.getLatestDialog();
		reset.recreate(); // e.g. the device is rotated while the request is pending
		idle();
		assertEquals(loading, ShadowAlertDialog.getLatestAlertDialog()); // no alert after it

		ActivityController<SignUp> signUp = Robolectric.buildActivity(SignUp.class).setup();
		fill(signUp.get(), R.id.usernameEditText, "fin", R.id.emailEditText, "fin2@mail.com",
				R.id.passwordEditText, "pw2", R.id.conpasswordEditText, "pw2");
		signUp.get().findViewById(R.id.signupText).performClick(); // a taken name
		loading = ShadowDialog.getLatestDialog();
		signUp.recreate();
		idle();
		assertEquals(loading, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void signOutClearsTheNameAndSyncFlags() {
		// Signed-in state is written straight to preferences, with both sync flags on, instead of
		// going through the sign-in screen.
		Preferences.setPreference(Host.app(), "username", "dan");
		Preferences.setPreference(Host.app(), "syncplaylist", true);
		Preferences.setPreference(Host.app(), "synctracks", true);
		Button button = openSettings();
		assertEquals("SignOut - 'dan'", button.getText().toString());
		// Signing out happens in place: the name and both flags are cleared, the button text
		// changes and no screen is started.
		button.performClick();
		assertEquals("", Preferences.getPreference(Host.app(), "username"));
		assertFalse(Preferences.getPreference_boolean(Host.app(), "syncplaylist"));
		assertFalse(Preferences.getPreference_boolean(Host.app(), "synctracks"));
		assertEquals("Sign In", button.getText().toString());
		assertEquals(null, Host.nextActivity());
	}

	// ---- helpers, also used by AccountErrorsTest

	/** The main screen on its Settings tab; returns the sign-in button. */
	private Button openSettings() {
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main.get().findViewById(R.id.tabsettingsButton).performClick();
		// The Settings content appears only after the tab click is handled, so the test polls for
		// the button before using it.
		Host.await(() -> main.get().findViewById(R.id.siginButton) != null);
		return (Button) main.get().findViewById(R.id.siginButton);
	}

	/** Settings' sign-in button, clicked while signed out: AccountActivity is started. */
	private ActivityController<AccountActivity> fromSettings() {
		Button button = openSettings();
		// Makes sure the user is signed out, since a click on SignOut signs out instead of opening
		// AccountActivity.
		assertEquals("Sign In", button.getText().toString());
		button.performClick();
		return next(AccountActivity.class);
	}

	/**
	 * Pauses and resumes the main screen as when a closed screen returns to it, drains the looper,
	 * then reads the Settings button text that results.
	 */
	private String settingsButtonAfterReturn() {
		main.pause().resume();
		idle();
		return ((Button) main.get().findViewById(R.id.siginButton)).getText().toString();
	}

	/**
	 * Takes the next started intent from Host, asserts that it targets cls, and sets up that
	 * activity from the same intent.
	 */
	static <T extends Activity> ActivityController<T> next(Class<T> cls) {
		Intent intent = Host.nextActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/**
	 * Arguments alternate a view id and the text for it; for example (usernameEditText, "ann",
	 * passwordEditText, "pw") fills two fields, so the count must be even.
	 */
	static void fill(Activity activity, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/**
	 * Creates the user directly through the Parse client, ignoring the callback's error, then
	 * drains the main looper so that the sign-up's queued work runs before the test goes on.
	 */
	static void newUser(String name, String email, String password) {
		ParseUser user = new ParseUser();
		user.setUsername(name);
		user.setEmail(email);
		user.setPassword(password);
		user.signUpInBackground(e -> {});
		idle();
	}

	/**
	 * Runs every task queued on the main looper, including callbacks posted there by asynchronous
	 * work.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The message of the most recently shown alert, which is one from an earlier step if the last
	 * action showed none.
	 */
	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}

// Stand-in for the Parse Android SDK (com.parse.ParseUser), written from the app's callers.
package com.parse;

/**
 * A user, stored under "_User" with its username and email. Usernames are unique; the password
 * is kept apart from the values and only compared at log-in.
 */
public class ParseUser extends ParseObject {

	private static final String CLASS_NAME = "_User";

	private String password;

	public ParseUser() {
		super(CLASS_NAME);
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		put("email", email);
	}

	/**
	 * Stores the user, or fails when another user already has the username.
	 */
	public void signUpInBackground(final SignUpCallback callback) {
		ParseException failure = null;
		synchronized (store) {
			// Only the username is checked here; Parse also fails sign-up when the password is
			// missing or the email is taken.
			if (findUser("username", getString("username")) != null) {
				failure = new ParseException(ParseException.USERNAME_TAKEN,
						"username " + getString("username") + " already taken");
			} else {
				keep();
			}
		}
		final ParseException result = failure;
		Parse.deliver(new Runnable() {
			public void run() {
				callback.done(result);
			}
		});
	}

	/**
	 * Answers with the user whose username and password both match, or fails.
	 */
	public static void logInInBackground(String username, String password, final LogInCallback callback) {
		ParseUser user;
		synchronized (store) {
			user = findUser("username", username);
		}
		final ParseUser result = (user != null && user.password != null && user.password.equals(password))
				? user : null;
		final ParseException failure = (result == null)
				? new ParseException(ParseException.OBJECT_NOT_FOUND, "invalid login parameters") : null;
		Parse.deliver(new Runnable() {
			public void run() {
				callback.done(result, failure);
			}
		});
	}

	/**
	 * Succeeds when some user has the email (no mail is sent), fails otherwise.
	 */
	public static void requestPasswordResetInBackground(String email, final RequestPasswordResetCallback callback) {
		ParseUser user;
		synchronized (store) {
			user = findUser("email", email);
		}
		final ParseException failure = (user == null)
				? new ParseException(ParseException.EMAIL_NOT_FOUND, "no user found with email " + email) : null;
		Parse.deliver(new Runnable() {
			public void run() {
				callback.done(failure);
			}
		});
	}

	/** The stored user whose key equals value, or null; call with the store locked. */
	private static ParseUser findUser(String key, String value) {
		for (ParseObject object : objectsOf(CLASS_NAME).values()) {
			if (value != null && value.equals(object.getString(key))) {
				return (ParseUser) object;
			}
		}
		return null;
	}
}

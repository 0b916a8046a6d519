// Stand-in for the Parse Android SDK (com.parse.LogInCallback), written from the app's callers.
package com.parse;

/**
 * Called on the main thread with the user and a null e, or with a null user and the failure.
 */
public interface LogInCallback {

	void done(ParseUser user, ParseException e);
}

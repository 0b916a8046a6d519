// Stand-in for the Parse Android SDK (com.parse.SignUpCallback), written from the app's callers.
package com.parse;

/**
 * Called on the main thread when the request has finished; e is null on success.
 */
public interface SignUpCallback {

	void done(ParseException e);
}

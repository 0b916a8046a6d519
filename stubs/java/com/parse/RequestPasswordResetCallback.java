// Stand-in for the Parse Android SDK (com.parse.RequestPasswordResetCallback), written from the app's callers.
package com.parse;

/**
 * Called on the main thread when the request has finished; e is null on success.
 */
public interface RequestPasswordResetCallback {

	void done(ParseException e);
}

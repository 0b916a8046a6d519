// Stand-in for the Parse Android SDK (com.parse.ParseException), written from the app's callers.
package com.parse;

/**
 * Failure of a Parse call; the message is what the app shows to the user.
 */
public class ParseException extends Exception {

	public static final int OBJECT_NOT_FOUND = 101;
	public static final int USERNAME_TAKEN = 202;
	public static final int EMAIL_NOT_FOUND = 205;

	/**
	 * The code is not kept and there is no getCode, unlike Parse.
	 */
	public ParseException(int code, String message) {
		super(message);
	}
}

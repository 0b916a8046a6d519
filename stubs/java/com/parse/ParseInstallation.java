// Stand-in for the Parse Android SDK (com.parse.ParseInstallation), written from the app's callers.
package com.parse;

/**
 * The one installation of this process, saved like any other object under "_Installation".
 */
public class ParseInstallation extends ParseObject {

	private static ParseInstallation current;

	private ParseInstallation() {
		super("_Installation");
	}

	public static synchronized ParseInstallation getCurrentInstallation() {
		if (current == null) {
			current = new ParseInstallation();
		}
		return current;
	}
}

// Stand-in for the Parse Android SDK (com.parse.GetCallback), written from the app's callers.
package com.parse;

/**
 * Called on the main thread with the object and a null e, or with a null object and the failure.
 */
public interface GetCallback<T extends ParseObject> {

	void done(T object, ParseException e);
}

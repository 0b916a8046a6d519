// Stand-in for the Parse Android SDK (com.parse.FindCallback), written from the app's callers.
package com.parse;

import java.util.List;

/**
 * Called on the main thread with the matching objects (possibly none) and a null e, or with
 * null objects and the failure.
 */
public interface FindCallback<T extends ParseObject> {

	void done(List<T> objects, ParseException e);
}

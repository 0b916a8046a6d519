// Stand-in for the Parse Android SDK (com.parse.ParseQuery), written from the app's callers.
package com.parse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A query over the stored objects of one class. Several whereEqualTo constraints must all hold.
 */
public class ParseQuery<T extends ParseObject> {

	private final String className;
	private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	/**
	 * Answers with every matching object, in the order they were first saved; none is not an
	 * error.
	 */
	@SuppressWarnings("unchecked")
	public void findInBackground(final FindCallback<T> callback) {
		final List<T> found = new ArrayList<T>();
		synchronized (ParseObject.store) {
			// Every match is returned with no limit, unlike Parse, which returns at most 100
			// unless a limit is set.
			for (ParseObject object : ParseObject.objectsOf(className).values()) {
				if (matches(object)) {
					found.add((T) object);
				}
			}
		}
		Parse.deliver(new Runnable() {
			public void run() {
				callback.done(found, null);
			}
		});
	}

	/**
	 * Answers with the object of that id, or fails when no matching object has it.
	 */
	@SuppressWarnings("unchecked")
	public void getInBackground(String objectId, final GetCallback<T> callback) {
		ParseObject object;
		synchronized (ParseObject.store) {
			object = ParseObject.objectsOf(className).get(objectId);
		}
		final T result = (object != null && matches(object)) ? (T) object : null;
		final ParseException failure = (result == null)
				? new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query") : null;
		Parse.deliver(new Runnable() {
			public void run() {
				callback.done(result, failure);
			}
		});
	}

	private boolean matches(ParseObject object) {
		for (Map.Entry<String, Object> constraint : equalTo.entrySet()) {
			Object value = object.get(constraint.getKey());
			if (value == null ? constraint.getValue() != null : !value.equals(constraint.getValue())) {
				return false;
			}
		}
		return true;
	}
}

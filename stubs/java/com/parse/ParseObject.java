// Stand-in for the Parse Android SDK (com.parse.ParseObject), written from the app's callers; see
// shared/BUILD.md "Outside libraries: why stand-ins".
package com.parse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * An object of a Parse class, kept in a process-wide store instead of on a server. The work is
 * done when the call is made; the callback follows on the main thread.
 */
public class ParseObject {

	/** Class name -> object id -> object, in the order of saving. Guarded by itself. */
	static final Map<String, Map<String, ParseObject>> store = new HashMap<String, Map<String, ParseObject>>();

	private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new Random();

	private final String className;
	private String objectId;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public ParseObject(String className) {
		this.className = className;
	}

	/**
	 * A reference to an object that is only known by its id, enough to delete it.
	 */
	public static ParseObject createWithoutData(String className, String objectId) {
		ParseObject object = new ParseObject(className);
		object.objectId = objectId;
		return object;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * The value of key if it is a String, else null.
	 */
	public String getString(String key) {
		Object value = values.get(key);
		return (value instanceof String) ? (String) value : null;
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * Stores the object; one that has no id yet is given a new one first.
	 */
	public void saveInBackground(final SaveCallback callback) {
		// Saving never fails here, unlike Parse, which can report a network or server error to the
		// callback.
		synchronized (store) {
			keep();
		}
		Parse.deliver(new Runnable() {
			public void run() {
				callback.done(null);
			}
		});
	}

	/**
	 * Removes the object from the store. An object without an id was never saved, so there is
	 * nothing to remove; an id that is not stored fails.
	 */
	public void delete() throws ParseException {
		if (objectId == null) {
			return;
		}
		synchronized (store) {
			if (objectsOf(className).remove(objectId) == null) {
				throw new ParseException(ParseException.OBJECT_NOT_FOUND, "object not found for delete");
			}
		}
	}

	public void deleteInBackground(final DeleteCallback callback) {
		ParseException failure = null;
		try {
			delete();
		} catch (ParseException e) {
			failure = e;
		}
		final ParseException result = failure;
		Parse.deliver(new Runnable() {
			public void run() {
				callback.done(result);
			}
		});
	}

	/** Puts the object into the store, with a new id if it has none; call with the store locked. */
	void keep() {
		Map<String, ParseObject> objects = objectsOf(className);
		if (objectId == null) {
			objectId = newObjectId(objects);
		}
		objects.put(objectId, this);
	}

	Object get(String key) {
		return values.get(key);
	}

	/** The stored objects of a class; call with the store locked. */
	static Map<String, ParseObject> objectsOf(String className) {
		Map<String, ParseObject> objects = store.get(className);
		if (objects == null) {
			objects = new LinkedHashMap<String, ParseObject>();
			store.put(className, objects);
		}
		return objects;
	}

	/** Ten letters and digits, like the ids Parse gives, not yet used in the class. */
	private static String newObjectId(Map<String, ParseObject> objects) {
		StringBuilder id = new StringBuilder();
		do {
			id.setLength(0);
			for (int i = 0; i < 10; i++) {
				id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
			}
		} while (objects.containsKey(id.toString()));
		return id.toString();
	}
}

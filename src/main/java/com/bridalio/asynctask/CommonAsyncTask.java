package com.bridalio.asynctask;

/**
 * Holder of the listener through which a background request reports its result. Screens keep a
 * field of this type, but nothing creates or runs one.
 */
public class CommonAsyncTask {

	/**
	 * Receives a finished request's result together with the id the request was started with.
	 */
	public interface onAsynctaskCompletedListener<T> {
		/**
		 * Request_id lets one listener tell apart several requests that report to it.
		 */
		void onTaskCompleted(T result, int Request_id);
	}
}

/*
 * One-method callback a worker calls on completion, handing over an Exception.
 */
package com.zalrevan.ximitu.activity.video.record.camera;

public interface IWorkerCallback {
	void onPostExecute(Exception exception);
}

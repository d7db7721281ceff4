package com.melsavan.carracing;

import android.os.AsyncTask;

/**
 * Runs workToDo in the background, then onComplete on the UI thread.
 */
public class AsyncTaskLoader extends
		AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {

	@Override
	protected IAsyncCallback[] doInBackground(IAsyncCallback... callbacks) {
		for (IAsyncCallback callback : callbacks)
			callback.workToDo();
		return callbacks;
	}

	@Override
	protected void onPostExecute(IAsyncCallback[] callbacks) {
		for (IAsyncCallback callback : callbacks)
			callback.onComplete();
	}
}

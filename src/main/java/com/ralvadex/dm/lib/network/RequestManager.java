/*
 * All managers share one static thread pool. Each result or exception is posted back to the main
 * looper, where the progress is hidden before the callback runs.
 */
package com.ralvadex.dm.lib.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvadex.dm.lib.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests off the main thread and delivers their results on it, with the progress dialog
 * shown meanwhile.
 */
public class RequestManager
{
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private final BaseActivity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public RequestManager(BaseActivity activity)
	{
		this.activity = activity;
	}

	public <T> void execute(final NetworkRequest<T> request, final RequestCallback<T> callback)
	{
		// The dialog is shown on the calling thread before the work is queued, so execute must be
		// called on the main thread.
		activity.getProgressDialog().show();
		executor.execute(() -> {
			try
			{
				T result = request.loadData();
				handler.post(() -> {
					activity.hideProgress();
					callback.onSuccess(result);
				});
			}
			catch (Exception e)
			{
				// Only exceptions from loadData are caught here; an exception from a callback is
				// thrown later, on the main thread.
				Log.w("RequestManager", "request failed", e);
				handler.post(() -> {
					activity.hideProgress();
					callback.onFailure(activity, e);
				});
			}
		});
	}
}

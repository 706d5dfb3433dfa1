package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.e.ErrorDialog;

/**
 * Receives a request's result on the main thread.
 */
public abstract class RequestCallback<T>
{
	public abstract void onSuccess(T result);

	public void onFailure(BaseActivity activity, Exception e)
	{
		new ErrorDialog(activity, R.string.Message_NetworkError).display();
	}
}

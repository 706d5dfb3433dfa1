package com.ralvadex.dm.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ralvadex.dm.lib.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the listener's new password on the server, authorised by the code from the reset link.
 */
public class ChangePasswordTask extends AsyncTask<Void, Void, Boolean>
{
	public interface Listener
	{
		String getNewPassword();

		/** On the main thread; false when the code was refused or the server could not be reached. */
		void onPasswordChanged(boolean changed);
	}

	private final Context context;
	private final Listener listener;
	private final Map<String, String> request = new HashMap<>();
	private ProgressDialog progress;

	public ChangePasswordTask(Context context, Listener listener, String code)
	{
		this.context = context;
		this.listener = listener;
		request.put("code", code);
		request.put("password", listener.getNewPassword());
	}

	@Override
	protected void onPreExecute()
	{
		progress = ProgressDialog.show(context, null, context.getString(R.string.Progress_Loading));
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			ApiClient.getInstance().getApi().changePassword(request);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean changed)
	{
		progress.dismiss();
		listener.onPasswordChanged(changed);
	}
}

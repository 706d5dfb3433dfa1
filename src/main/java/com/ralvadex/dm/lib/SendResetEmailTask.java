package com.ralvadex.dm.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ralvadex.dm.lib.network.ApiClient;

import java.util.Collections;

/**
 * Asks the server to mail a password reset link to the listener's e-mail address.
 */
public class SendResetEmailTask extends AsyncTask<Void, Void, Boolean>
{
	public interface Listener
	{
		String getEmail();

		/** On the main thread; false when the server refused or could not be reached. */
		void onResetEmailSent(boolean sent);
	}

	private final Context context;
	private final Listener listener;
	private final String email;
	private ProgressDialog progress;

	public SendResetEmailTask(Context context, Listener listener)
	{
		this.context = context;
		this.listener = listener;
		this.email = listener.getEmail();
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
			ApiClient.getInstance().getApi().sendResetEmail(Collections.singletonMap("email", email));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean sent)
	{
		progress.dismiss();
		listener.onResetEmailSent(sent);
	}
}

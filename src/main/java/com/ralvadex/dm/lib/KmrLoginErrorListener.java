package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the load error message: the login is cancelled.
 */
class KmrLoginErrorListener
	implements DialogInterface.OnClickListener
{

	KmrLoginErrorListener(KmrLoginWebViewClient client)
	{
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		client.activity.setResult(Activity.RESULT_CANCELED);
		client.activity.finish();
	}

	final KmrLoginWebViewClient client;
}

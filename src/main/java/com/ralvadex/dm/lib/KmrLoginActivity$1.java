package com.ralvadex.dm.lib;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvadex.dm.lib.e.MessageDialog;

class KmrLoginActivity$1 extends WebViewClient
{

    KmrLoginActivity$1(KmrLoginActivity kmrloginactivity)
    {
        activity = kmrloginactivity;
    }
    
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean b = false;
		
		// Any URL containing "about:blank" ends the login with RESULT_OK. Returning true keeps the
		// WebView from loading it.
		if (url.contains("about:blank"))
		{
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			b = true;
		}
		else
		{
			b = super.shouldOverrideUrlLoading(view, url);
		}

		return b;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		(new MessageDialog(activity, R.string.Message_ResendFailed, new KmrLoginActivity$1$1(this))).display();
	}

    final KmrLoginActivity activity;
}

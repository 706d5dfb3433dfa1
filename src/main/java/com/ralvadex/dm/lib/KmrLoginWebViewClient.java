/*
 * Watches navigation in the KMR login page. A URL containing "about:blank" finishes the activity
 * with RESULT_OK. Any load error shows a message whose OK, handled by KmrLoginErrorListener,
 * cancels the login. All other URLs get the default handling.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvadex.dm.lib.e.MessageDialog;

class KmrLoginWebViewClient extends WebViewClient
{

    KmrLoginWebViewClient(KmrLoginActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Any URL containing "about:blank" ends the login with RESULT_OK. Returning true keeps the
		// WebView from loading it.
		if (url.contains("about:blank"))
		{
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			return true;
		}
		else
		{
			// The default returns false, so the WebView loads the URL itself.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		new MessageDialog(activity, R.string.Message_ResendFailed, new KmrLoginErrorListener(this)).display();
	}

    /**
     * Package-private so that KmrLoginErrorListener can reach the activity.
     */
    final KmrLoginActivity activity;
}

package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralvadex.dm.lib.sys.Config;

/**
 * Shows the KMR login page. The page ends the login by going to about:blank (RESULT_OK); a page
 * that fails to load ends it as cancelled after a message.
 */
public class KmrLoginActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupToolbar();
		WebView webView = new WebView(this);
		webView.setWebViewClient(new KmrLoginWebViewClient(this));
		setContentView(webView);
		webView.loadUrl(Config.kmrLoginUrl);
	}
}

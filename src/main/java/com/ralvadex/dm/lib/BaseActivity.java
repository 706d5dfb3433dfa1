/*
 * Common base for the screens: onCreate goes through init, which calls the platform onCreate,
 * stores the activity as context and sets the layout only when the subclass's getLayoutId returns
 * non-zero. Subclasses override getLayoutId and getToolbarLayoutId and call setupToolbar after
 * super.onCreate. The progress dialog and the request manager are created on first use and then
 * kept. Permission results are reduced to onPermissionGranted or onPermissionDenied, and the home
 * button finishes the screen.
 */
package com.ralvadex.dm.lib;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.ralvadex.dm.lib.network.RequestManager;

/**
 * Base of every screen: layout, action bar, progress dialog, requests and permission results.
 */
public class BaseActivity extends Activity
{
	protected Context context;
	private ProgressDialog progressDialog;
	private RequestManager requestManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		init(savedInstanceState, true);
	}

	protected void init(Bundle savedInstanceState, boolean isForReallyThisActivity)
	{
		super.onCreate(savedInstanceState);
		context = this;
		// 0 means no layout: the subclass then sets its own content view, as KmrLoginActivity does
		// with its WebView.
		if (getLayoutId() != 0)
		{
			setContentView(getLayoutId());
		}
	}

	protected int getLayoutId()
	{
		return 0;
	}

	protected int getToolbarLayoutId()
	{
		return 0;
	}

	protected void setupToolbar()
	{
		ActionBar actionBar = getActionBar();
		if (actionBar == null)
		{
			return;
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		// With a toolbar layout, the title is hidden and the custom view is shown in its place.
		if (getToolbarLayoutId() != 0)
		{
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(getToolbarLayoutId());
		}
	}

	public ProgressDialog getProgressDialog()
	{
		// Created once and reused. hideProgress checks for null, so calling it before any
		// getProgressDialog does nothing.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.Progress_Loading));
		}
		return progressDialog;
	}

	public void hideProgress()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	public RequestManager getRequestManager()
	{
		if (requestManager == null)
		{
			requestManager = new RequestManager(this);
		}
		return requestManager;
	}

	public void onPermissionGranted()
	{
	}

	public void onPermissionDenied()
	{
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only the first result is checked, and an empty result array counts as denied.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			onPermissionGranted();
		}
		else
		{
			onPermissionDenied();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The up arrow enabled in setupToolbar closes the screen rather than navigating to a
		// parent.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

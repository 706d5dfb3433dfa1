/*
 * Robolectric tests of BaseActivity's request manager: loadData runs on a worker thread, onSuccess
 * runs on the main looper, and the progress dialog shows from execute until delivery, while a
 * failed request shows the network error dialog instead. serverUrl is copied when each test
 * instance is created and written back afterwards, because the failure test changes the static
 * field.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;

import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;
import com.ralvadex.dm.lib.sys.Config;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameTest
{
	private final String serverUrl = Config.serverUrl;

	@After
	public void restore()
	{
		Config.serverUrl = serverUrl;
	}

	@Test
	public void requestRunsOffMainThreadAndDeliversOnIt() throws Exception
	{
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		AtomicReference<String> worker = new AtomicReference<>();
		AtomicReference<Boolean> onMain = new AtomicReference<>();
		activity.getRequestManager().execute(new NetworkRequest<String>(String.class)
		{
			@Override
			public String loadData()
			{
				// Returns the thread name as the result, so the callback learns which thread did
				// the loading.
				return Thread.currentThread().getName();
			}
		}, new RequestCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				worker.set(result);
				onMain.set(Looper.myLooper() == Looper.getMainLooper());
			}
		});
		// Checked straight after execute, before any waiting, so the dialog must open
		// synchronously.
		assertTrue(activity.getProgressDialog().isShowing());
		TestSupport.await(() -> worker.get() != null);
		assertNotEquals(Looper.getMainLooper().getThread().getName(), worker.get());
		assertTrue(onMain.get());
		assertFalse(activity.getProgressDialog().isShowing());
	}

	@Test
	public void failedRequestShowsTheErrorDialog() throws Exception
	{
		// An address the request cannot reach, so getUserOrders fails inside loadData.
		Config.serverUrl = "http://127.0.0.1:1/";
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		activity.getRequestManager().execute(new NetworkRequest<Object>(Object.class)
		{
			@Override
			public Object loadData()
			{
				return getService().getApi().getUserOrders();
			}
		}, new RequestCallback<Object>()
		{
			@Override
			public void onSuccess(Object result)
			{
			}
		});
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.Message_NetworkError),
				org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		// The progress dialog is closed on failure as well as on success.
		assertFalse(activity.getProgressDialog().isShowing());
	}
}

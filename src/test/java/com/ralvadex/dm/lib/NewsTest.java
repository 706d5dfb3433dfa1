/*
 * Robolectric tests of NewsActivity and MasterInfoActivity. They cover the news titles loaded from
 * the stub server and the dialog shown when the server cannot be reached, whose cancel closes the
 * screen. They also check that the call button starts a dial intent for the master's work phone.
 * Config.serverUrl is static, so its value is saved in a field and put back after each test.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.sys.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewsTest
{
	private final String serverUrl = Config.serverUrl;

	@Before
	public void start() throws Exception
	{
		TestSupport.startServer();
	}

	@After
	public void restore()
	{
		Config.serverUrl = serverUrl;
	}

	@Test
	public void newsTitlesListedFromTheServer() throws Exception
	{
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = (ListView)activity.findViewById(R.id.News_List);
		TestSupport.await(() -> list.getAdapter() != null);
		// The store's "news" array is expected to hold two items, with this title first.
		assertEquals(2, list.getCount());
		assertEquals("Winter tyre fitting: book a slot", list.getItemAtPosition(0));
	}

	@Test
	public void serverDownShowsDialogWhoseCancelClosesTheScreen() throws Exception
	{
		// Port 1 on the loopback address normally has no listener, so the request fails fast and
		// the no-network path runs.
		Config.serverUrl = "http://127.0.0.1:1/";
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// Waits until the progress dialog has been replaced by the error dialog.
		TestSupport.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.News_NoNetwork), shadowOf(dialog).getMessage().toString());
		// Dialog.cancel delivers the cancel listener through a message on the main looper, so the
		// looper is idled before checking that the activity is finishing.
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(!dialog.isShowing() && activity.isFinishing());
	}

	@Test
	public void masterInfoCallButtonDialsTheWorkPhone()
	{
		// The activity reads these two extras; the dial number must come from master_work_phone.
		Intent intent = new Intent().putExtra("master_name", "Oleg Ivanov").putExtra("master_work_phone", "+74951110099");
		MasterInfoActivity activity = Robolectric.buildActivity(MasterInfoActivity.class, intent).setup().get();
		assertEquals("Oleg Ivanov", ((TextView)activity.findViewById(R.id.MasterInfo_Name)).getText().toString());
		activity.findViewById(R.id.MasterInfo_Call).performClick();
		// Robolectric records the started intent but does not launch it. ACTION_DIAL only opens
		// the dialer with the number and needs no call permission.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+74951110099", dial.getData().toString());
	}
}

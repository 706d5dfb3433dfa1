/*
 * Robolectric tests of WorkOrderActivity and AppealActivity. The orders list is loaded from the
 * stub server, and its rows show the order number and vehicle. Tapping a row opens AppealActivity,
 * which refuses an empty text and posts a filled one to the store's "appeals". They also cover the
 * empty view when there are no orders, and the screen with Config.FENIX off, where taps start
 * nothing and Home finishes. The flag is static and is set back to true after every test, whatever
 * it was before.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest
{
	@Before
	public void start() throws Exception
	{
		TestSupport.startServer();
	}

	@After
	public void restore()
	{
		Config.FENIX = true;
	}

	/**
	 * Polls until the activity's package-visible adapter field is set, which happens only after
	 * the orders request answers.
	 */
	private ListView loaded(WorkOrderActivity activity) throws Exception
	{
		TestSupport.await(() -> activity.adapter != null);
		return (ListView)activity.findViewById(R.id.ActivityOrders_List);
	}

	@Test
	public void ordersListedWithVehiclesAndTapSendsAnAppeal() throws Exception
	{
		WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
		ListView list = loaded(activity);
		assertEquals(2, list.getCount());
		// getView with a null convertView inflates a fresh row for position 1, so the test needs
		// no laid-out children.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("WO-1017", ((TextView)row.findViewById(R.id.OrderItem_Number)).getText().toString());
		assertEquals("Ralvadex Urban, K456MH99", ((TextView)row.findViewById(R.id.OrderItem_Vehicle)).getText().toString());

		// Clicks position 1 with row id 2; the saved appeal is later expected to carry orderId 2.
		list.performItemClick(row, 1, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric does not launch the started intent, so the test builds AppealActivity from
		// it by hand.
		AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
		// With an empty text the send is expected to show a dialog and store no appeal.
		appeal.findViewById(R.id.Appeal_Send).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, StubServer.store().getAsJsonArray("appeals").size());

		((EditText)appeal.findViewById(R.id.Appeal_Text)).setText("Brakes still squeak");
		appeal.findViewById(R.id.Appeal_Send).performClick();
		// This is the live array the stub's appeals route appends to, so await can watch its size
		// grow.
		JsonArray appeals = StubServer.store().getAsJsonArray("appeals");
		TestSupport.await(() -> appeals.size() == 1);
		// Waits for the progress dialog to go, so the send has fully ended before the test
		// finishes.
		TestSupport.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		JsonObject saved = appeals.get(0).getAsJsonObject();
		assertEquals(2, saved.get("orderId").getAsInt());
		assertEquals("Brakes still squeak", saved.get("text").getAsString());
	}

	@Test
	public void noOrdersShowsTheEmptyView() throws Exception
	{
		// JsonObject.add replaces the existing "orders" value, so the request finds no orders at
		// all.
		StubServer.store().add("orders", new JsonArray());
		WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
		ListView list = loaded(activity);
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ActivityOrders_TextNoHistory).getVisibility());
	}

	@Test
	public void withoutFenixTapDoesNothingAndHomeFinishes() throws Exception
	{
		Config.FENIX = false;
		WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
		ListView list = loaded(activity);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// android.R.id.home is the action bar's Up item.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}

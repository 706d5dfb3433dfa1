/*
 * Robolectric tests for the buttons in the dialog that opens from an indicator tile: calling a
 * dealer picked in DealerPickerDialog, ordering a callback in OrderCallActivity, and sending a
 * service registration. Each is checked against the intent started or the record the test server
 * stores. setUp starts the server before building IndicatorsNewActivity, and resetConfig switches
 * both button flags back on after each test.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.dialogs.DealerPickerDialog;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DealerTest
{
	private IndicatorsNewActivity activity;

	@Before
	public void setUp() throws Exception
	{
		TestSupport.startServer();
		activity = Robolectric.buildActivity(IndicatorsNewActivity.class).setup().get();
	}

	@After
	public void resetConfig()
	{
		Config.orderCallEnabled = true;
		Config.serviceRegistrationEnabled = true;
	}

	private Dialog openIndicator()
	{
		((GridView) activity.findViewById(R.id.activity_indicators_new_grid)).performItemClick(null, 0, 0);
		// Taps the first tile and takes the dialog shown last as that tile's dialog.
		return ShadowDialog.getLatestDialog();
	}

	private Intent press(int button)
	{
		openIndicator().findViewById(button).performClick();
		// Returns null when the button starts no activity, as with the call button, which opens
		// the picker instead.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Dialog picker() throws Exception
	{
		// A one-slot array lets the lambda record each dialog it tests; anyMatch stops at the
		// first match, so the slot ends up holding the showing picker whose list already has an
		// adapter, meaning its rows have loaded.
		Dialog[] shown = new Dialog[1];
		TestSupport.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DealerPickerDialog
				&& d.isShowing() && list(shown[0] = d).getAdapter() != null));
		return shown[0];
	}

	private static ListView list(Dialog d)
	{
		return (ListView) d.findViewById(R.id.dealer_picker_list);
	}

	private JsonObject saved(String key) throws Exception
	{
		// Waits until exactly one record is stored under the key; that record is the one returned.
		TestSupport.await(() -> StubServer.store().getAsJsonArray(key).size() == 1);
		// The answer reaches the screen too, so it cannot arrive during the next test.
		TestSupport.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return StubServer.store().getAsJsonArray(key).get(0).getAsJsonObject();
	}

	@Test
	public void callButtonDialsPickedDealer() throws Exception
	{
		press(R.id.dialog_indicator_new_call_button);
		Dialog picker = picker();
		picker.findViewById(R.id.dealer_picker_city).performClick();
		// Choosing the city in row 1 stores it as the user's city; picker() then waits again for a
		// showing picker with a loaded list before the first dealer row is tapped.
		list(picker).performItemClick(null, 1, 1);
		assertEquals("Saint Petersburg", City.getUserCity(activity).name);
		list(picker()).performItemClick(null, 0, 0);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:+78122220011", dial.getAction() + " " + dial.getData());
	}

	@Test
	public void callbackButtonSendsCallOrder() throws Exception
	{
		Intent intent = press(R.id.dialog_indicator_new_callback_button);
		OrderCallActivity order = Robolectric.buildActivity(OrderCallActivity.class, intent).setup().get();
		Spinner dealer = (Spinner) order.findViewById(R.id.order_call_dealer);
		// The dealer list loads asynchronously; selecting row 1 is what sends dealerId 12, and the
		// phone was never typed, so it comes prefilled.
		TestSupport.await(() -> dealer.getAdapter() != null);
		dealer.setSelection(1);
		order.findViewById(R.id.order_call_send).performClick();
		JsonObject call = saved("callOrders");
		assertEquals(12, call.get("dealerId").getAsInt());
		assertEquals("+79161234567", call.get("phone").getAsString());
	}

	@Test
	public void serviceButtonSendsRegistration() throws Exception
	{
		Intent intent = press(R.id.dialog_indicator_new_service_button);
		Robolectric.buildActivity(ServiceRegistrationActivity.class, intent).setup().get()
				.findViewById(R.id.service_registration_send).performClick();
		JsonObject sent = saved("registrations");
		// The appeal text handed over in the init_appeal extra is sent unchanged, with state SO.
		assertEquals(intent.getStringExtra("init_appeal"), sent.get("appeal").getAsString());
		assertEquals(RegistrationState.SO.getId(), sent.get("state").getAsInt());
	}

	@Test
	public void disabledButtonsAreHidden()
	{
		Config.orderCallEnabled = false;
		Config.serviceRegistrationEnabled = false;
		Dialog dialog = openIndicator();
		// With both flags off, the two buttons are GONE rather than merely disabled.
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_indicator_new_callback_button).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_indicator_new_service_button).getVisibility());
	}

	@Test
	public void emptyPhoneIsRefused() throws Exception
	{
		OrderCallActivity order = Robolectric.buildActivity(OrderCallActivity.class).setup().get();
		EditText phone = (EditText) order.findViewById(R.id.order_call_phone);
		// The phone field fills itself asynchronously, so the test waits before overwriting it
		// with a single space, which must count as empty.
		TestSupport.await(() -> phone.length() > 0);
		phone.setText(" ");
		order.findViewById(R.id.order_call_send).performClick();
		assertEquals(order.getString(R.string.OrderCall_FillAll),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}

/*
 * onCreate finds the form views, wires send and calls loadForm. loadForm fetches the user, the
 * departments and the dealers of the user's saved city in one network request, into a
 * CallFormData. showForm keeps that data in form and fills the spinners with names in list order,
 * so a spinner position indexes the matching list in form. send checks the fields and selections,
 * maps positions back to department and dealer ids, and posts the call order. Success shows a
 * message whose button closes the screen.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.OrderedDepartment;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.e.MessageDialog;
import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;

/**
 * Orders a call from a dealer's department. The user, the departments and the dealers of the
 * user's city come in one request; name and phone start as the user's.
 */
public class OrderCallActivity extends BaseActivity
{
	private Spinner departmentSpinner;
	private Spinner dealerSpinner;
	private EditText nameEdit;
	private EditText phoneEdit;
	CallFormData form;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupToolbar();
		departmentSpinner = (Spinner) findViewById(R.id.order_call_department);
		dealerSpinner = (Spinner) findViewById(R.id.order_call_dealer);
		nameEdit = (EditText) findViewById(R.id.order_call_name);
		phoneEdit = (EditText) findViewById(R.id.order_call_phone);
		findViewById(R.id.order_call_send).setOnClickListener(v -> send());
		loadForm();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_order_call;
	}

	private void loadForm()
	{
		// Read before the request, so loadData only uses the captured value. With no saved city,
		// getDealers gets a null city id.
		final City city = City.getUserCity(this);
		getRequestManager().execute(new NetworkRequest<CallFormData>(CallFormData.class)
		{
			@Override
			public CallFormData loadData() throws Exception
			{
				// The three calls run one after another in loadData, so an exception from any of
				// them ends loadData without returning data.
				CallFormData data = new CallFormData(OrderCallActivity.this);
				data.user = getService().getApi().getUser();
				data.departments = getService().getApi().getDepartments().getList();
				data.dealers = getService().getApi().getDealers(city == null ? null : city.id).getList();
				return data;
			}
		}, new RequestCallback<CallFormData>()
		{
			@Override
			public void onSuccess(CallFormData data)
			{
				showForm(data);
			}
		});
	}

	private void showForm(CallFormData data)
	{
		// form stays null until this runs, and send refuses to send while it is null.
		form = data;
		List<String> departments = new ArrayList<>();
		// Spinner position i shows departments.get(i).name, and send relies on that match.
		for (OrderedDepartment department : data.departments)
			departments.add(department.name);
		List<String> dealers = new ArrayList<>();
		for (Dealer dealer : data.dealers)
			dealers.add(dealer.name);
		departmentSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, departments));
		dealerSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dealers));
		User user = data.user;
		if (user != null)
		{
			// With lastName null, only the first name is used. Otherwise the two are joined with a
			// space: first "A" and last "B" give "A B".
			nameEdit.setText(user.lastName == null ? user.firstName : user.firstName + " " + user.lastName);
			phoneEdit.setText(user.phone);
		}
	}

	private void send()
	{
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		// A spinner with no items reports -1 here, which the check below catches.
		int department = departmentSpinner.getSelectedItemPosition();
		int dealer = dealerSpinner.getSelectedItemPosition();
		// One message covers every missing piece: no loaded form, an empty name or phone, or no
		// selection.
		if (form == null || name.isEmpty() || phone.isEmpty() || department < 0 || dealer < 0)
		{
			new MessageDialog(this, R.string.OrderCall_FillAll).display();
			return;
		}
		final Map<String, Object> order = new HashMap<>();
		// Departments send their id, dealers their dealerId, each looked up by the selected
		// position.
		order.put("departmentId", form.departments.get(department).id);
		order.put("dealerId", form.dealers.get(dealer).dealerId);
		order.put("name", name);
		order.put("phone", phone);
		getRequestManager().execute(new NetworkRequest<Response>(Response.class)
		{
			@Override
			public Response loadData() throws Exception
			{
				return getService().getApi().sendCallOrder(order);
			}
		}, new RequestCallback<Response>()
		{
			@Override
			public void onSuccess(Response result)
			{
				// context is this activity, so the dialog's button finishes this screen.
				new MessageDialog(context, R.string.OrderCall_Sent, (dialog, which) -> finish()).display();
			}
		});
	}
}

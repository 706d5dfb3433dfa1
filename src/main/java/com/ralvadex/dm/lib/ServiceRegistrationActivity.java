/*
 * onCreate reads the registration state, which defaults to SO's id, 1, and prefills the appeal
 * text. send refuses an empty appeal. Otherwise one network request fetches the current user and
 * posts a registration with the state, the appeal, and the user's name and phone. Success shows a
 * message whose button closes the screen.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.widget.EditText;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.e.MessageDialog;
import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

/**
 * Registers the user for service. Extras: "state" (a RegistrationState id) and "init_appeal"
 * (the appeal text to start with). The registration goes with the user's name and phone.
 */
public class ServiceRegistrationActivity extends BaseActivity
{
	private EditText appealEdit;
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupToolbar();
		state = getIntent().getIntExtra("state", RegistrationState.SO.getId());
		appealEdit = (EditText) findViewById(R.id.service_registration_appeal);
		// A missing "init_appeal" extra passes null to setText, leaving the field empty.
		appealEdit.setText(getIntent().getStringExtra("init_appeal"));
		findViewById(R.id.service_registration_send).setOnClickListener(v -> send());
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_service_registration;
	}

	private void send()
	{
		// Trimmed, so an appeal of only spaces is refused.
		final String appeal = appealEdit.getText().toString().trim();
		if (appeal.isEmpty())
		{
			new MessageDialog(this, R.string.ServiceRegistration_EmptyAppeal).display();
			return;
		}
		getRequestManager().execute(new NetworkRequest<Response>(Response.class)
		{
			@Override
			public Response loadData() throws Exception
			{
				// The user is fetched inside the same request when sending, so the name and phone
				// come from the server, not from this screen.
				User user = getService().getApi().getUser();
				Map<String, Object> registration = new HashMap<>();
				registration.put("state", state);
				registration.put("appeal", appeal);
				// The same name rule as the call order: the first name alone when lastName is
				// null, otherwise first and last joined by a space.
				registration.put("name", user.lastName == null ? user.firstName : user.firstName + " " + user.lastName);
				registration.put("phone", user.phone);
				return getService().getApi().sendRegistration(registration);
			}
		}, new RequestCallback<Response>()
		{
			@Override
			public void onSuccess(Response result)
			{
				new MessageDialog(context, R.string.ServiceRegistration_Sent, (dialog, which) -> finish()).display();
			}
		});
	}
}

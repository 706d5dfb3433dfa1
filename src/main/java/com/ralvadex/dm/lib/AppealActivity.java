/*
 * Shows one work order and sends the user's appeal about it. onCreate reads the order id and the
 * order from the launching intent, fills the order line and wires the send button to send().
 * send() trims the text and refuses an empty one with a message. Otherwise it runs a network
 * request through the base activity's request manager, with the order id and the text as its body.
 * The success callback shows a confirmation whose button finishes the screen.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.e.MessageDialog;
import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

/**
 * An appeal about one work order (extras "id" and "order"): shows the order and sends the typed
 * text to the server. An empty text is refused; after sending, OK closes the screen.
 */
public class AppealActivity extends BaseActivity
{
	private int orderId;
	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Enables the up arrow, which BaseActivity.onOptionsItemSelected turns into finish().
		setupToolbar();
		// A missing "id" extra gives 0, and that 0 is then sent as orderId.
		orderId = getIntent().getIntExtra("id", 0);
		Order order = (Order)getIntent().getSerializableExtra("order");
		// Without an "order" extra, the order line keeps whatever text the layout gives it.
		if (order != null)
		{
			((TextView)findViewById(R.id.Appeal_Order)).setText(
					getString(R.string.Appeal_OrderText, order.number, order.date, order.status));
		}
		text = (EditText)findViewById(R.id.Appeal_Text);
		findViewById(R.id.Appeal_Send).setOnClickListener(v -> send());
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_appeal;
	}

	private void send()
	{
		// The text is trimmed first, so text made only of spaces counts as empty.
		final String appeal = text.getText().toString().trim();
		if (DisplayUtils.isEmpty(appeal))
		{
			new MessageDialog(this, R.string.Appeal_Empty).display();
			return;
		}
		getRequestManager().execute(new NetworkRequest<Response>(Response.class)
		{
			@Override
			public Response loadData() throws Exception
			{
				// appeal and orderId are read when the request runs; appeal is final so the
				// anonymous request can capture it.
				Map<String, Object> body = new HashMap<>();
				body.put("orderId", orderId);
				body.put("text", appeal);
				return getService().getApi().sendAppeal(body);
			}
		}, new RequestCallback<Response>()
		{
			@Override
			public void onSuccess(Response result)
			{
				// context is the base class field, which init sets to this activity.
				new MessageDialog(context, R.string.Appeal_Sent, (dialog, which) -> finish()).display();
			}
		});
	}
}

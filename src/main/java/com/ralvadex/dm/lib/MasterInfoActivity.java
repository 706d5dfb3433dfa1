/*
 * Reads the name and work phone from the extras into text views. The phone is also kept in
 * workPhone for callMasterWork. The call button's listener is made by
 * MasterInfoClickListener.create(this).
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The service master's card: name and work phone from the extras "master_name" and
 * "master_work_phone", and a button that dials that phone.
 */
public class MasterInfoActivity extends BaseActivity
{
	public static final String EXTRA_NAME = "master_name";
	public static final String EXTRA_WORK_PHONE = "master_work_phone";

	private String workPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupToolbar();
		workPhone = getIntent().getStringExtra(EXTRA_WORK_PHONE);
		((TextView)findViewById(R.id.MasterInfo_Name)).setText(getIntent().getStringExtra(EXTRA_NAME));
		((TextView)findViewById(R.id.MasterInfo_WorkPhone)).setText(workPhone);
		findViewById(R.id.MasterInfo_Call).setOnClickListener(MasterInfoClickListener.create(this));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_master_info;
	}

	void callMasterWork(View view)
	{
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call. A
		// missing phone extra makes the URI "tel:null".
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workPhone)));
	}
}

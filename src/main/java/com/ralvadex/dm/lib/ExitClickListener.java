package com.ralvadex.dm.lib;

import android.app.AlertDialog;
import android.view.View;

/** The exit button: asks whether to leave the programme, then onSpend (yes) or onCancel (no). */
final class ExitClickListener implements View.OnClickListener
{
	private final LoyalityDetailActivity activity;

	ExitClickListener(LoyalityDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(activity)
			.setMessage(R.string.Loyality_ExitQuestion)
			.setPositiveButton(R.string.Loyality_Yes, (dialog, which) -> activity.onSpend())
			.setNegativeButton(R.string.Loyality_No, (dialog, which) -> activity.onCancel())
			.show();
	}
}

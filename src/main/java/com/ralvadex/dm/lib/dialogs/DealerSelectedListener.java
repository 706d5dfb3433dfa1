package com.ralvadex.dm.lib.dialogs;

import com.ralvadex.dm.lib.domain.Dealer;

/**
 * Told which dealer was picked in its dialog (null when the picker offers "no dealer" and that
 * row was picked).
 */
public abstract class DealerSelectedListener
{
	protected final DealerPickerDialog dialog;

	public DealerSelectedListener(DealerPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	public abstract void onDealerSelected(Dealer dealer);
}

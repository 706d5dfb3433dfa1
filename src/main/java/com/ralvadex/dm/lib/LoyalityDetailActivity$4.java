package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.RequestCallback;

/** After leaving the loyalty programme, the screen closes. */
final class LoyalityDetailActivity$4 extends RequestCallback<User>
{
	private final LoyalityDetailActivity activity;

	LoyalityDetailActivity$4(LoyalityDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(User result)
	{
		activity.finish();
	}
}

/*
 * The returned user is ignored: success only finishes the loyalty screen.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.RequestCallback;

/** After leaving the loyalty programme, the screen closes. */
final class LeaveLoyalityCallback extends RequestCallback<User>
{
	private final LoyalityDetailActivity activity;

	LeaveLoyalityCallback(LoyalityDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(User result)
	{
		activity.finish();
	}
}

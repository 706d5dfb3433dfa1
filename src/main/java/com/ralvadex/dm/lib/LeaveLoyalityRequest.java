package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.NetworkRequest;

/** Tells the dealer server that the user left the loyalty programme; answers the user. */
final class LeaveLoyalityRequest extends NetworkRequest<User>
{
	LeaveLoyalityRequest(LoyalityDetailActivity activity, Class<User> cls)
	{
		super(cls);
	}

	@Override
	public User loadData() throws Exception
	{
		return getService().getApi().leaveLoyality();
	}
}

package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.NetworkRequest;

/** Tells the dealer server that the user left the loyalty programme; answers the user. */
final class LoyalityDetailActivity$3 extends NetworkRequest<User>
{
	LoyalityDetailActivity$3(LoyalityDetailActivity activity, Class<User> cls)
	{
		super(cls);
	}

	@Override
	public User loadData() throws Exception
	{
		return getService().getApi().leaveLoyality();
	}
}

package com.ralvadex.dm.lib;

/**
 * What a service registration is for; the id goes to the server.
 */
public enum RegistrationState
{
	SO(1);

	private final int id;

	RegistrationState(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}

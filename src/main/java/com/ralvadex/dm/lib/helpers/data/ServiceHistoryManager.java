package com.ralvadex.dm.lib.helpers.data;

/**
 * Tells whether the service history has records the user has not seen. Nothing in the app keeps
 * a service history yet, so there are never new records.
 */
public class ServiceHistoryManager
{
	private static final ServiceHistoryManager instance = new ServiceHistoryManager();

	public static ServiceHistoryManager getInstance()
	{
		return instance;
	}

	public boolean hasNewRecords()
	{
		return false;
	}
}

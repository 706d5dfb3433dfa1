package com.ralvadex.dm.lib.network;

/**
 * One request to the server. loadData runs off the main thread.
 */
public abstract class NetworkRequest<T>
{
	protected final Class<T> resultClass;

	public NetworkRequest(Class<T> resultClass)
	{
		this.resultClass = resultClass;
	}

	public abstract T loadData() throws Exception;

	public ApiClient getService()
	{
		return ApiClient.getInstance();
	}
}

/*
 * Builds Retrofit interfaces for a given endpoint; getApi binds DealerApi to Config.serverUrl.
 */
package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.sys.Config;

import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;

/**
 * Builds the server interfaces on the URLs from Config.
 */
public class ApiClient
{
	private static final ApiClient instance = new ApiClient();

	public static ApiClient getInstance()
	{
		return instance;
	}

	public DealerApi getApi()
	{
		return create(Config.serverUrl, DealerApi.class);
	}

	public <A> A create(String endpoint, Class<A> api)
	{
		// One trailing slash is dropped because the interface paths start with "/". A new adapter
		// is built on each call, so a changed Config URL applies to the next call.
		return new RestAdapter.Builder()
				.setEndpoint(endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint)
				.setClient(new UrlConnectionClient())
				.build()
				.create(api);
	}
}

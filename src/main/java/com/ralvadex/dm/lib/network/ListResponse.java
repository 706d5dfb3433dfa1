package com.ralvadex.dm.lib.network;

import java.util.List;

/**
 * A list as the server wraps it: {"list": [...]}.
 */
public class ListResponse<T>
{
	public List<T> list;

	public List<T> getList()
	{
		return list;
	}
}

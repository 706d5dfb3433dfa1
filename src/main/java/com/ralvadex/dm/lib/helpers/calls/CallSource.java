package com.ralvadex.dm.lib.helpers.calls;

/**
 * The source reported with a dealer call: this app reports one source for all its calls.
 */
public class CallSource
{
	public static String get()
	{
		return "MobileApp";
	}
}

package com.ralvadex.dm.lib.sys;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service, which can't be had here: each event is written to the log.
 */
public class Analytics
{
	public static final Analytics instance = new Analytics();

	public void logEvent(String name, Map<String, String> data)
	{
		Log.i("Analytics", name + " " + data);
	}
}

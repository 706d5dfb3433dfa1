// Stand-in for Google Play services' location client (it needs the Google Play services app,
// which no machine here has).
package com.google.android.gms.location;

public class LocationRequest
{
	long interval = 3600000L;
	int priority = 102;

	public LocationRequest setInterval(long millis)
	{
		interval = millis;
		return this;
	}

	/** LocationManager has no lower bound apart from the interval: kept for the caller only. */
	public LocationRequest setFastestInterval(long millis)
	{
		return this;
	}

	public LocationRequest setPriority(int priority)
	{
		this.priority = priority;
		return this;
	}
}

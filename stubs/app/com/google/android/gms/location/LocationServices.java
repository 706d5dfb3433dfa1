// Stand-in for Google Play services' location client (it needs the Google Play services app,
// which no machine here has). The fused provider is android.location.LocationManager.
package com.google.android.gms.location;

public final class LocationServices
{
	public static final Object API = new Object();
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	private LocationServices()
	{
	}
}

// Stand-in for Google Play services' location client (it needs the Google Play services app,
// which no machine here has): each call goes to android.location.LocationManager, and throws
// IllegalStateException while the client is not connected, as the real one does.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi
{
	private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

	private static LocationManager manager(GoogleApiClient client)
	{
		if (!client.isConnected())
		{ throw new IllegalStateException("GoogleApiClient is not connected yet."); }
		return (LocationManager)client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** The newest last known location of the enabled providers, or null. */
	public Location getLastLocation(GoogleApiClient client)
	{
		LocationManager manager = manager(client);
		Location best = null;
		for (String provider : manager.getProviders(true))
		{
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && (best == null || last.getTime() > best.getTime()))
			{ best = last; }
		}
		return best;
	}

	/** Priority 100 (high accuracy) uses GPS, others the network provider when it is enabled. */
	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener)
	{
		LocationManager manager = manager(client);
		removeLocationUpdates(client, listener);
		String provider = request.priority == 100 || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		android.location.LocationListener forward = listener::onLocationChanged;
		listeners.put(listener, forward);
		manager.requestLocationUpdates(provider, request.interval, 0f, forward, Looper.getMainLooper());
	}

	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener)
	{
		LocationManager manager = manager(client);
		android.location.LocationListener forward = listeners.remove(listener);
		if (forward != null)
		{ manager.removeUpdates(forward); }
	}
}

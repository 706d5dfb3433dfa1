// Stand-in for the Baidu location module, whose SDK no package registry serves: it locates
// through android.location.LocationManager (GPS, else the network provider) and hands each
// location to the attached activity. Without the location permission it stays silent.
package com.ralvadex.dm.baidu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.ralvadex.dm.LocationService;
import com.ralvadex.dm.lib.LocationActivity;

public class BaiduLocationService implements LocationService
{
	private LocationActivity activity;
	private LocationManager manager;
	private final LocationListener listener = location -> activity.onLocationChanged(location);

	@Override
	public void attach(LocationActivity activity)
	{
		this.activity = activity;
		manager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void start()
	{
		if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{ return; }
		String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		Location last = manager.getLastKnownLocation(provider);
		if (last != null)
		{ activity.onLocationChanged(last); }
		manager.requestLocationUpdates(provider, 10000L, 0f, listener, Looper.getMainLooper());
	}

	@Override
	public void stop()
	{
		manager.removeUpdates(listener);
	}
}

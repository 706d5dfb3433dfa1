/*
 * Base activity that tracks the device location through one of two providers chosen by
 * Config.useBaiduLocation: a service class loaded by reflection, or a Google Play services
 * fused-location client. On the Google path, init builds and connects the client. onConnected then
 * reads the last known location, notifies subclasses through onLocationUpdate and onLocationReady,
 * checks the fine-location permission and, once it is granted, requests periodic updates. Updates
 * stop in onPause and restart in onResume while connected, and the client or service is stopped in
 * onDestroy. Subclasses override the two hooks and read the latest fix through getLocation.
 */
package com.ralvadex.dm.lib;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralvadex.dm.LocationService;
import com.ralvadex.dm.lib.sys.Config;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public abstract class LocationActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    protected GoogleApiClient googleApiClient;
    protected LocationService baiduService;
    protected Location location;
    /**
     * Set once the user refuses the permission, so checkLocationPermission stops asking again for
     * the rest of this activity instance.
     */
    private boolean permissionDenied;

    public Location getLocation()
    {
        return location;
    }

    protected synchronized void buildGoogleApiClient()
    {
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    @Override protected void init(Bundle savedInstanceState, boolean isForReallyThisActivity)
    {
        super.init(savedInstanceState, isForReallyThisActivity);

        if (Config.useBaiduLocation)
        {
            try
            {
                // The provider class is loaded by name, so it only has to exist at runtime; any
                // exception while loading it is swallowed.
                baiduService = (LocationService)Class.forName("com.ralvadex.dm.baidu.BaiduLocationService").newInstance();
            } catch (Exception e)
            { }
        }

        // Exactly one provider is started, chosen by the same flag that onResume, onPause and
        // onDestroy test.
        if (!Config.useBaiduLocation)
        {
            buildGoogleApiClient();
            googleApiClient.connect();
        }
        else
        {
            baiduService.attach(this);
            baiduService.start();
        }
    }

    public LocationService getBaiduService()
    {
        return baiduService;
    }

    // init() takes over the work of super.onCreate()
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState)
    {
        init(savedInstanceState, true);
    }

    @Override
    public void onDestroy()
    {
        if (!Config.useBaiduLocation)
        {
            if (googleApiClient != null && googleApiClient.isConnected())
            { googleApiClient.disconnect(); }
        }
        else
        {
            baiduService.stop();
        }

        super.onDestroy();
    }

    protected void stopLocationUpdates()
    {
        try
        {
            // removeLocationUpdates throws IllegalStateException when the client is not connected,
            // for example if onPause runs before onConnected; that case is ignored.
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        } catch (IllegalStateException e)
        {
            return;
        }
    }

    protected void resumeLocation()
    {
        checkLocationPermission();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The flag is checked first, so on the Baidu path the never-built googleApiClient is not
        // touched; before the client connects, onConnected starts the updates instead.
        if (!Config.useBaiduLocation && googleApiClient.isConnected())
        { resumeLocation(); }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (!Config.useBaiduLocation)
        { stopLocationUpdates(); }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        this.location = location;
        onLocationUpdate(this.location);
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
        // The last location may be null, and subclasses receive it as is.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        { location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient); }

        onLocationUpdate(location);

        // onLocationReady fires once per connection, after the first onLocationUpdate call and
        // before updates are requested.
        onLocationReady();

        checkLocationPermission();
    }

    @Override
    public void onConnectionSuspended(int cause) {}

    @Override
    public void onConnectionFailed(ConnectionResult result) {}

    public void onLocationUpdate(final Location location) {}

    public void onLocationReady() {}

    private void checkLocationPermission()
    {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            requestLocationUpdates();
        }
        else if (!permissionDenied)
        {
            // Request code 111 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, 111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 111:
                // An empty grantResults array, which arrives when the request is interrupted,
                // counts as a denial too.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    requestLocationUpdates();
                }
                else
                {
                    permissionDenied = true;
                    Toast.makeText(this, R.string.LocationTracking_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void requestLocationUpdates()
    {
        LocationRequest request = new LocationRequest();
        // Updates are requested about every 10 seconds, but may arrive as often as every 5
        // seconds.
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        request.setPriority(102);

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
    }
}

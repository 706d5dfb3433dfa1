/*
 * Robolectric tests of LocationActivity's tracking, with fixes fed through ShadowLocationManager
 * and told apart by latitude. With Config.useBaiduLocation off, the activity gives the last known
 * fix and then updates only while resumed; with it on, the last fix and updates also arrive, and
 * they stop once the activity is destroyed. Without the permission no fix arrives, and a refusal
 * shows one toast without a second request.
 */
package com.ralvadex.dm.lib;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ralvadex.dm.lib.sys.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest
{
	/**
	 * Probe adds nothing; the tests build it so that LocationActivity's own lifecycle code runs.
	 */
	public static class Probe extends LocationActivity
	{
	}

	private Application app;
	private ShadowLocationManager locations;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		locations = shadowOf((LocationManager)app.getSystemService(Context.LOCATION_SERVICE));
	}

	@After
	public void tearDown()
	{
		// The flag is static, so it is switched off after each test.
		Config.useBaiduLocation = false;
	}

	private static Location at(double latitude)
	{
		Location location = new Location(GPS_PROVIDER);
		location.setLatitude(latitude);
		return location;
	}

	private double latitudeAfter(Probe activity, Location sent)
	{
		locations.simulateLocation(sent);
		// Idling the main looper delivers the update before the read; an ignored update leaves the
		// previous latitude in place.
		ShadowLooper.idleMainLooper();
		return activity.getLocation().getLatitude();
	}

	private ActivityController<Probe> start()
	{
		ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
		// Idles once after setup so that work queued during start-up runs before the test reads a
		// location.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	@Test
	public void googleClientGivesLastLocationThenUpdatesWhileResumed()
	{
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
		locations.setLastKnownLocation(GPS_PROVIDER, at(1));
		ActivityController<Probe> controller = start();
		Probe activity = controller.get();
		assertEquals(1, activity.getLocation().getLatitude(), 0);
		assertEquals(2, latitudeAfter(activity, at(2)), 0);

		controller.pause();
		// While paused, fix 3 is ignored and the latitude stays 2; after resume, fix 4 gets
		// through.
		assertEquals(2, latitudeAfter(activity, at(3)), 0);
		controller.resume();
		assertEquals(4, latitudeAfter(activity, at(4)), 0);
	}

	@Test
	public void baiduServiceGivesLastLocationThenUpdatesUntilDestroyed()
	{
		Config.useBaiduLocation = true;
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
		locations.setLastKnownLocation(GPS_PROVIDER, at(5));
		ActivityController<Probe> controller = start();
		Probe activity = controller.get();
		assertEquals(5, activity.getLocation().getLatitude(), 0);
		assertEquals(6, latitudeAfter(activity, at(6)), 0);

		controller.pause().stop().destroy();
		// Fix 7, sent after pause, stop and destroy, is ignored, so the latitude stays 6.
		assertEquals(6, latitudeAfter(activity, at(7)), 0);
	}

	@Test
	public void refusedPermissionShowsToastOnceAndIsNotAskedAgain()
	{
		locations.setLastKnownLocation(GPS_PROVIDER, at(8));
		ActivityController<Probe> controller = start();
		Probe activity = controller.get();
		// No permission was granted, so the location stays null despite the last known fix, and
		// request code 111 is used to ask for it.
		assertNull(activity.getLocation());
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertEquals(111, asked.requestCode);

		// -1 is PackageManager.PERMISSION_DENIED; the pause and resume that follow are where a
		// second request could occur, and assertSame shows none was made.
		activity.onRequestPermissionsResult(111, new String[] {ACCESS_FINE_LOCATION}, new int[] {-1});
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertSame(asked, shadowOf(activity).getLastRequestedPermission());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.LocationTracking_PermissionDeniedToast), ShadowToast.getTextOfLatestToast());
	}
}

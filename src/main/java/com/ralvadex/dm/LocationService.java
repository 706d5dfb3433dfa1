package com.ralvadex.dm;

import com.ralvadex.dm.lib.LocationActivity;

/**
 * A location source that hands each location to the attached activity's onLocationChanged.
 */
public interface LocationService
{
	void attach(LocationActivity activity);

	void start();

	void stop();
}

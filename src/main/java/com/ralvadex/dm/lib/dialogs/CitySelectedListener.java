/*
 * Receives the city the user picked in a dealer picker.
 */
package com.ralvadex.dm.lib.dialogs;

import com.ralvadex.dm.lib.domain.City;

public interface CitySelectedListener
{
	void onCitySelected(City city);
}

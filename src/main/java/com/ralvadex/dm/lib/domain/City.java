package com.ralvadex.dm.lib.domain;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A city with dealers. The user's city is kept in the "city" preferences.
 */
public class City
{
	public int id;
	public String name;

	/**
	 * The city the user picked last, or null when none was picked yet (the dealer picker then
	 * takes the first city the server lists).
	 */
	public static City getUserCity(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("city", Context.MODE_PRIVATE);
		if (!prefs.contains("id"))
			return null;
		City city = new City();
		city.id = prefs.getInt("id", 0);
		city.name = prefs.getString("name", "");
		return city;
	}

	public void saveAsUserCity(Context context)
	{
		context.getSharedPreferences("city", Context.MODE_PRIVATE).edit()
				.putInt("id", id).putString("name", name).apply();
	}
}

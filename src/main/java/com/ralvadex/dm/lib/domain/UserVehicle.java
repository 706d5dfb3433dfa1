package com.ralvadex.dm.lib.domain;

/**
 * A vehicle of the user, as the dealer server lists it.
 */
public class UserVehicle
{
	public int id;
	public String model;
	public String plate;

	/** Model and plate, as a row shows them. */
	public String getName()
	{
		return plate == null || plate.isEmpty() ? model : model + ", " + plate;
	}
}

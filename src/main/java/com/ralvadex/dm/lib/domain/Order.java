package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A work order of the user, as the dealer server lists it. Serializable: it goes into an Intent.
 */
public class Order implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int id;
	public String number;
	public String date;
	public String status;
	public int vehicleId;
}

package com.ralvadex.dm.lib.domain;

/**
 * A dealer centre of a city. phones holds comma-separated numbers.
 */
public class Dealer
{
	public int dealerId;
	public int cityId;
	public String name;
	public String address;
	public String phones;
}

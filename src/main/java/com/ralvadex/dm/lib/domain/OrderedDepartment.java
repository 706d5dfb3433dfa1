package com.ralvadex.dm.lib.domain;

/**
 * A dealer's department a call can be ordered from (sales, service, ...).
 */
public class OrderedDepartment
{
	public int id;
	public String name;
}

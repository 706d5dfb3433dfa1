package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

/**
 * The user's orders and vehicles, loaded together for a WorkOrderActivity.
 */
public class WorkOrderData
{
	public List<Order> orders;
	public List<UserVehicle> vehicles;

	public WorkOrderData(WorkOrderActivity activity)
	{
	}
}

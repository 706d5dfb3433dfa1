/*
 * Feeds a list view with the user's work orders, one row each. Each row is filled from its order,
 * and the vehicle name is found by matching the order's vehicleId against the user's vehicles.
 * Both lists are kept by reference: positions index the orders, and the vehicles are only
 * searched.
 */
package com.ralvadex.dm.lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

/**
 * A row per work order: number, date, status and the name of the order's vehicle (blank when the
 * vehicle is not among the user's vehicles).
 */
public class OrderAdapter extends BaseAdapter
{
	private final Context context;
	private final List<Order> orders;
	private final List<UserVehicle> vehicles;

	public OrderAdapter(Context context, List<Order> orders, List<UserVehicle> vehicles)
	{
		this.context = context;
		this.orders = orders;
		this.vehicles = vehicles;
	}

	@Override
	public int getCount()
	{
		return orders.size();
	}

	@Override
	public Order getItem(int position)
	{
		return orders.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the order's server id, not its position in the list.
		return orders.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row still holds the previous order's texts, so all four fields are set every
		// time, with the vehicle set to "" when none matches.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
		Order order = orders.get(position);
		((TextView)view.findViewById(R.id.OrderItem_Number)).setText(order.number);
		((TextView)view.findViewById(R.id.OrderItem_Date)).setText(order.date);
		((TextView)view.findViewById(R.id.OrderItem_Status)).setText(order.status);
		UserVehicle vehicle = findVehicle(order.vehicleId);
		((TextView)view.findViewById(R.id.OrderItem_Vehicle)).setText(vehicle == null ? "" : vehicle.getName());
		return view;
	}

	/**
	 * Linear search that returns the first vehicle with the id; a null list or no match gives
	 * null, which the row shows as blank.
	 */
	private UserVehicle findVehicle(int id)
	{
		if (vehicles != null)
			for (UserVehicle vehicle : vehicles)
				if (vehicle.id == id)
					return vehicle;
		return null;
	}
}

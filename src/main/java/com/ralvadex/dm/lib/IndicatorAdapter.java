/*
 * Base adapter over indicator items. The constructor keeps only items whose name is non-empty,
 * while setItems replaces the list without that filter, turning null into an empty list, and then
 * refreshes the view. Subclasses supply getView and read rows through getIndicator, which also
 * backs getItem. Item ids are simply positions.
 */
package com.ralvadex.dm.lib;

import android.content.Context;
import android.widget.BaseAdapter;

import com.android.internal.util.Predicate;
import com.ralvadex.dm.lib.domain.IndicatorItem;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

abstract class IndicatorAdapter extends BaseAdapter
{
	private Context context;

	private List<IndicatorItem> items;

	@Override
	public Object getItem(int position)
	{
		return getIndicator(position);
	}

	IndicatorAdapter(Context context, List<IndicatorItem> items)
	{
		this.context = context;
		// hasName reads item.name directly, so an item whose name is null throws
		// NullPointerException here during construction.
		this.items = DisplayUtils.filter(items, new Predicate<IndicatorItem>() {
			@Override
			public boolean apply(IndicatorItem item)
			{
				return hasName(item);
			}
		});
	}

	static boolean hasName(IndicatorItem input)
	{
		return !input.name.isEmpty();
	}

	public void setItems(List<IndicatorItem> items)
	{
		this.items = items == null ? new ArrayList<IndicatorItem>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public IndicatorItem getIndicator(int position)
	{
		return items.get(position);
	}

	public Context getContext()
	{
		return context;
	}
}

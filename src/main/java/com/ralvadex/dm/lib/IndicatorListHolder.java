/*
 * Caches the image and title views of one list row, looked up once at inflation, plus a reference
 * to the owning adapter.
 */
package com.ralvadex.dm.lib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IndicatorListHolder
{
	final IndicatorListAdapter adapter;
	final ImageView image;
	final TextView title;

	public IndicatorListHolder(IndicatorListAdapter adapter, View parent)
	{
		this.adapter = adapter;
		image = (ImageView) parent.findViewById(R.id.indicator_list_item_image);
		title = (TextView) parent.findViewById(R.id.indicator_list_item_title);
	}
}

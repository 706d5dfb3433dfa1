/*
 * Caches the image view of one grid row, found once when the row is inflated, along with the
 * adapter that created it.
 */
package com.ralvadex.dm.lib;

import android.view.View;
import android.widget.ImageView;

class IndicatorGridHolder
{
	final IndicatorGridAdapter adapter;
	final ImageView image;

	public IndicatorGridHolder(IndicatorGridAdapter adapter, View parent)
	{
		this.adapter = adapter;
		image = (ImageView) parent.findViewById(R.id.indicator_grid_item_image);
	}
}

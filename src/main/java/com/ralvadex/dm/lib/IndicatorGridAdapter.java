/*
 * Grid adapter that shows each filtered indicator as an icon only, loaded from the indicators
 * asset folder by the item's name and scaled into a 40 dp square.
 */
package com.ralvadex.dm.lib;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.domain.IndicatorItem;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class IndicatorGridAdapter extends IndicatorAdapter
{
	private final int iconSize;

	IndicatorGridAdapter(Context context, List<IndicatorItem> items)
	{
		super(context, items);
		iconSize = DisplayUtils.dpToPx(context, 40);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		View view;
		IndicatorGridHolder holder;
		
		// A new row is inflated only when there is no recycled view; the holder is stored in the
		// tag, so recycled views skip findViewById.
		if(convertView == null)
		{
			view = LayoutInflater.from(getContext()).inflate(R.layout.indicator_grid_item, parent, false);
			holder = new IndicatorGridHolder(this, view);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (IndicatorGridHolder)view.getTag();
		}

		IndicatorItem indicator = getIndicator(position);

		String url = String.format("file:///android_asset/indicators/%s.png", indicator.name);
		Uri uri = Uri.parse(url);
		
		// Picasso fits the image inside the square without cropping before placing it in the
		// holder's image view.
		Picasso.with(getContext()).load(uri).centerInside().resize(iconSize, iconSize).into(holder.image);
		return view;
	}
}

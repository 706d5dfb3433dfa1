/*
 * List adapter that shows each indicator as an icon plus a title in the device language, reusing
 * rows through IndicatorListHolder.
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
import java.util.Locale;

class IndicatorListAdapter extends IndicatorAdapter
{
	private final int iconSize;
	private final String language;

	IndicatorListAdapter(Context context, List<IndicatorItem> items)
	{
		super(context, items);
		iconSize = DisplayUtils.dpToPx(context, 40);
		// The language is chosen once at construction: "rus" for a Russian default locale and
		// "eng" for any other, matching the keys read from indicatorTexts.
		if("ru".equals(Locale.getDefault().getLanguage()))
			language = "rus";
		else
			language = "eng";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		IndicatorListHolder holder;
		// Recycled rows keep their holder in the tag, so the image and title views are looked up
		// only once per inflated row.
		if(convertView == null)
		{
			view = LayoutInflater.from(getContext()).inflate(R.layout.indicator_list_item, parent, false);
			holder = new IndicatorListHolder(this, view);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (IndicatorListHolder) view.getTag();
		}

		IndicatorItem indicator = getIndicator(position);

		// The title is set only when texts exist for that language key; items without them get no
		// title from this call.
		if(indicator.indicatorTexts != null && indicator.indicatorTexts.containsKey(language))
			holder.title.setText(indicator.indicatorTexts.get(language).title);

		String url = String.format("file:///android_asset/indicators/%s.png", indicator.name);
		Uri uri = Uri.parse(url);

		Picasso.with(getContext()).load(uri).centerInside().resize(iconSize, iconSize).into(holder.image);
		return view;
	}
}

/*
 * Builds its whole view in code. A vertical LinearLayout with 10 dp padding holds, for each text
 * pair, a bold heading TextView followed by a body TextView. The layout sits in a ScrollView, so
 * long text scrolls. Only the body text gets the custom font, and only when Config.customFont is
 * set; the activity is passed so applyFont can use it.
 */
package com.ralvadex.dm.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.IndicatorItem;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.MediaUtils;

/**
 * Shows an indicator's title (as the dialog title) and, for each pair, its heading and its text.
 */
class IndicatorTextDialog extends Dialog
{
	IndicatorTextDialog(Context context, BaseActivity activity, IndicatorItem.IndicatorTextItem item)
	{
		super(context);
		setTitle(item.title);
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		int padding = DisplayUtils.dpToPx(context, 10);
		container.setPadding(padding, padding, padding, padding);
		for (Pair<String, String> pair : item.textPairs)
		{
			TextView first = new TextView(context);
			first.setText(pair.first);
			first.setTypeface(null, Typeface.BOLD);
			TextView second = new TextView(context);
			second.setText(pair.second);
			// Headings keep the default typeface, set bold above.
			if (Config.customFont)
			{
				MediaUtils.applyFont(second, activity);
			}
			container.addView(first);
			container.addView(second);
		}
		// A ScrollView takes a single child, which is why every TextView goes into the container
		// first.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(container);
		setContentView(scroll);
	}
}

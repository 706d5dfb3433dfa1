/*
 * Static helpers for converting dp to pixels, filtering lists, checking for blank text and
 * dialling a dealer; the methods share no state.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayUtils
{
	public static int dpToPx(Context context, int dp)
	{
		// Scales by the display density and rounds half up, so 3 dp at density 1.5 gives 4.5, then
		// 5 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

	public static <T> List<T> filter(List<T> items, Predicate<T> predicate)
	{
		List<T> result = new ArrayList<>();
		for (T item : items)
		{
			if (predicate.apply(item))
			{
				result.add(item);
			}
		}
		return result;
	}

	public static boolean isEmpty(CharSequence text)
	{
		// Whitespace-only text counts as empty: "  " trims to length 0 and returns true.
		return text == null || text.toString().trim().length() == 0;
	}

	/**
	 * Dials the first of the dealer's comma-separated phones and logs the call.
	 */
	public static void callDealer(Context context, String source, int dealerId, String phones)
	{
		// Only the first entry is dialled, so "a, b" yields "a"; a string without commas is used
		// whole after trimming.
		String phone = phones.split(",")[0].trim();
		Map<String, String> data = new HashMap<>();
		data.put("Source", source);
		data.put("DealerId", String.valueOf(dealerId));
		Analytics.instance.logEvent("CallDealer", data);
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}

package com.ralvadex.dm.lib.domain;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * One dashboard warning light: its icon name (assets/indicators/NAME.png), colour and texts keyed "rus"/"eng".
 */
public class IndicatorItem
{
	public String name;
	public String color;
	public Map<String, IndicatorTextItem> indicatorTexts;

	public static class IndicatorTextItem
	{
		public String title;
		public List<Pair<String, String>> textPairs;
	}
}

/*
 * Builds a new Typeface from assets/fonts/<name> on each call; nothing is cached.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads fonts from assets/fonts.
 */
public class FontLoader
{
	public static Typeface loadFont(String name, Context context)
	{
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
	}
}

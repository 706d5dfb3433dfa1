/*
 * Reads and writes three values in the private "loyality" SharedPreferences file; each setter
 * saves in the background with apply, and each getter reopens the file through prefs.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.content.SharedPreferences;

/** The loyalty card kept on the device: card number, PIN and the last known balance. */
public class LoyalityPrefs
{
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("loyality", Context.MODE_PRIVATE);
	}

	public static String getCardNumber(Context context)
	{
		// Returns null until a card number has been stored; getPin behaves the same way.
		return prefs(context).getString("card", null);
	}

	public static void setCardNumber(Context context, String card)
	{
		prefs(context).edit().putString("card", card).apply();
	}

	public static String getPin(Context context)
	{
		return prefs(context).getString("pin", null);
	}

	public static void setPin(Context context, String pin)
	{
		prefs(context).edit().putString("pin", pin).apply();
	}

	public static float getBalance(Context context)
	{
		// Reads 0.0 when no balance was ever saved, so a zero balance and an unset one look alike.
		return prefs(context).getFloat("balance", 0.0F);
	}

	public static void setBalance(Context context, float balance)
	{
		prefs(context).edit().putFloat("balance", balance).apply();
	}
}

/*
 * Static view and media helpers: showing and hiding the keyboard through InputMethodManager,
 * finishing an activity, mapping a ServiceIconType to a drawable, applying the header font through
 * FontLoader, and launching an image chooser and decoding a Uri into a Bitmap.
 */
package com.ralvadex.dm.lib.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

import java.io.InputStream;

public class MediaUtils
{
	public static void showKeyboard(View view)
	{
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(View view)
	{
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void goBack(Activity activity)
	{
		activity.finish();
	}

	public static int getIconResId(ServiceIconType type)
	{
		// CALL_ME and any value without its own case fall to the default icon; a null type throws
		// NullPointerException at the switch.
		switch (type)
		{
			case TO:
				return R.drawable.icon_to;
			case SO:
				return R.drawable.icon_so;
			case TD:
				return R.drawable.icon_td;
			case CREDIT:
				return R.drawable.icon_credit;
			case INSURANCE:
				return R.drawable.icon_insurance;
			default:
				return R.drawable.icon_call_me;
		}
	}

	public static void applyFont(TextView view, Context context)
	{
		view.setTypeface(FontLoader.loadFont("gfc_header.ttf", context));
	}

	public static void pickImage(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The chosen image comes back to the activity's onActivityResult under request code 555,
		// which that handler must match.
		activity.startActivityForResult(intent, 555);
	}

	public static Bitmap loadBitmap(Context context, Uri uri)
	{
		// Any failure while opening or decoding yields null instead of an exception;
		// try-with-resources closes the stream either way.
		try (InputStream in = context.getContentResolver().openInputStream(uri))
		{
			return BitmapFactory.decodeStream(in);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}

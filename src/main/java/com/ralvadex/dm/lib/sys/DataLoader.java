/*
 * Parses two JSON sources into domain objects: the indicator list bundled in the assets, and a
 * user object from the server. loadIndicators reads the whole asset into a string and walks it
 * into IndicatorItems, turning any structural JSON error into an IOException. parseUser reads the
 * names, the sex and the photo, and rejects a photo that does not decode.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Pair;

import com.ralvadex.dm.lib.domain.IndicatorItem;
import com.ralvadex.dm.lib.domain.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DataLoader
{
	/**
	 * Reads assets/indicators.json: an array of {name, color, texts: {lang: {title, pairs: [[first, second]]}}}.
	 */
	public static List<IndicatorItem> loadIndicators(Context context) throws IOException
	{
		String json;
		try (InputStream in = context.getAssets().open("indicators.json"))
		{
			// The asset is read whole and decoded as UTF-8; try-with-resources closes the stream
			// on every path.
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try
		{
			List<IndicatorItem> result = new ArrayList<>();
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject o = array.getJSONObject(i);
				IndicatorItem item = new IndicatorItem();
				item.name = o.getString("name");
				item.color = o.getString("color");
				item.indicatorTexts = new HashMap<>();
				JSONObject texts = o.getJSONObject("texts");
				// Each language key under texts becomes one map entry; a language with a missing
				// title or pairs fails the whole file.
				for (Iterator<String> keys = texts.keys(); keys.hasNext(); )
				{
					String language = keys.next();
					JSONObject t = texts.getJSONObject(language);
					IndicatorItem.IndicatorTextItem text = new IndicatorItem.IndicatorTextItem();
					text.title = t.getString("title");
					text.textPairs = new ArrayList<>();
					JSONArray pairs = t.getJSONArray("pairs");
					for (int j = 0; j < pairs.length(); j++)
					{
						JSONArray p = pairs.getJSONArray(j);
						// Only the first two elements of each pair array are used; a pair with
						// fewer elements throws JSONException, which is reported as IOException.
						text.textPairs.add(new Pair<>(p.getString(0), p.getString(1)));
					}
					item.indicatorTexts.put(language, text);
				}
				result.add(item);
			}
			return result;
		}
		catch (JSONException e)
		{
			// Callers see one exception type for a missing file and for malformed content alike.
			throw new IOException("Bad indicators.json", e);
		}
	}

	/**
	 * Builds a user from the server's JSON (the fields of domain.User): names default to "", a
	 * missing or null sex stays null, and photoBase64, when present, becomes the photo.
	 * A photo that is not base64 or not an image is a ParseException.
	 */
	public static User parseUser(JSONObject json) throws ParseException, JSONException
	{
		User user = new User();
		user.firstName = json.optString("firstName", "");
		user.lastName = json.optString("lastName", "");
		// isNull is true both for an absent key and for JSON null, so either case leaves sex null.
		user.sex = json.isNull("sex") ? null : json.getBoolean("sex");
		if (!json.isNull("photoBase64"))
		{
			try
			{
				// Two failures end in the same check below: bad base64 throws
				// IllegalArgumentException, caught here, and bytes that are not an image make
				// decodeByteArray return null.
				byte[] bytes = Base64.decode(json.getString("photoBase64"), Base64.DEFAULT);
				user.photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			catch (IllegalArgumentException e)
			{
				user.photo = null;
			}
			if (user.photo == null)
			{
				throw new ParseException("photoBase64 is not an image", 0);
			}
		}
		return user;
	}
}

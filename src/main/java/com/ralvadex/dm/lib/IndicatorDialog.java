/*
 * Full-screen dialog describing one indicator. The constructor picks the Russian or English text
 * by the device language, shows its title, an icon loaded from app assets and one text row per
 * description pair, and then wires the buttons. Tapping the background or cancel dismisses it. The
 * call button opens a dealer picker that dials the chosen dealer, the callback button starts
 * OrderCallActivity, and the service button starts ServiceRegistrationActivity with an appeal
 * built from the title. The callback and service buttons, with view2 and view4, are hidden when
 * Config turns those features off.
 */
package com.ralvadex.dm.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.dialogs.CitySelectedListener;
import com.ralvadex.dm.lib.dialogs.DealerPickerDialog;
import com.ralvadex.dm.lib.dialogs.DealerSelectedListener;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.IndicatorItem;
import com.ralvadex.dm.lib.helpers.calls.CallSource;
import com.ralvadex.dm.lib.sys.Analytics;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.MediaUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;

class IndicatorDialog extends Dialog
{
	final BaseActivity activity;

	IndicatorDialog(Context context, IndicatorItem item)
	{
		super(context, R.style.TransparentHackDlgTheme);
		// The context must be a BaseActivity, since it is cast here and later used for fonts, the
		// dealer picker and calling; any other Context throws ClassCastException.
		activity = (BaseActivity) context;
		setContentView(R.layout.dialog_indicator_new);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		findViewById(R.id.dialog_indicator_new_root).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onDismissClick(view);
			}
		});
		
		IndicatorItem.IndicatorTextItem text;
		// Only a default language of "ru" selects the "rus" texts; every other locale falls back
		// to "eng".
		if("ru".equals(Locale.getDefault().getLanguage()))
			text = item.indicatorTexts.get("rus");
		else
			text = item.indicatorTexts.get("eng");
		
		TextView title = (TextView) findViewById(R.id.dialog_indicator_new_title);
		ImageView image = (ImageView) findViewById(R.id.dialog_indicator_new_image);

		LinearLayout container = (LinearLayout) findViewById(R.id.dialog_indicator_new_container);
		if(Config.customFont)
			MediaUtils.applyFont(title, activity);	
		
		title.setText(text.title);		
		// The 60 dp icon box is converted to pixels once and passed to Picasso's resize as both
		// width and height.
		int iconSize = DisplayUtils.dpToPx(context, 60);

		// The icon is read from the assets folder by the item's name, so an item named oil
		// resolves to indicators/oil.png under the assets folder.
		String url = String.format("file:///android_asset/indicators/%s.png", item.name);
		Uri uri = Uri.parse(url);
		
		Picasso.with(context).load(uri).centerInside().resize(iconSize, iconSize).into(image);
		// Only pair.second is displayed; the first string of each pair is not used here.
		for (Pair<String, String> pair : text.textPairs)
		{
			TextView pairView = createPairView(context);
			if(Config.customFont)
				MediaUtils.applyFont(pairView, activity);
			pairView.setText(pair.second);
			container.addView(pairView);
		}

		findViewById(R.id.dialog_indicator_new_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					onCancelClick(view);
				}
			});

		View callButton = findViewById(R.id.dialog_indicator_new_call_button);
		View callbackButton = findViewById(R.id.dialog_indicator_new_callback_button);
		View serviceButton = findViewById(R.id.dialog_indicator_new_service_button);

		if(!Config.orderCallEnabled)
		{
			callbackButton.setVisibility(View.GONE);
			findViewById(R.id.view2).setVisibility(View.GONE);
		}

		if(!Config.serviceRegistrationEnabled)
		{
			serviceButton.setVisibility(View.GONE);
			findViewById(R.id.view4).setVisibility(View.GONE);
		}
			
		callButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					onCityPickerClick(view);
				}
			});

		callbackButton.setOnClickListener(new View.OnClickListener()
		{
				@Override
				public void onClick(View view)
				{
					startOrderCall(view);
				}
			});

		serviceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					// text is captured from the constructor, so the appeal uses the same language
					// variant that the title shows.
					openServiceRegistration(text, view);
				}
			});
	}

	private void startOrderCall(View view)
	{
		Intent intent = new Intent(getContext(), OrderCallActivity.class);
		getContext().startActivity(intent);
	}

	final void onDismissClick(View view)
	{
		dismiss();
	}

	final void onCancelClick(View view)
	{
		dismiss();
	}

	final void onCityPickerClick(View view)
	{
		showCityPicker();
	}

	final void openServiceRegistration(IndicatorItem.IndicatorTextItem indicator, View view)
	{
		Intent intent = new Intent(getContext(), ServiceRegistrationActivity.class);
		// The extras pass the SO state id and an appeal string formatted from the indicator title.
		intent.putExtra("state", RegistrationState.SO.getId());
		intent.putExtra("init_appeal", getAppealText(indicator.title));
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("Type", "SO");
		// The analytics event is logged before the activity is started, on every tap.
		Analytics.instance.logEvent("RequestButtonPushed", data);
		getContext().startActivity(intent);
	}

	private TextView createPairView(Context context)
	{
		TextView view = new TextView(context);
		int padding = DisplayUtils.dpToPx(context, 10);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	private String getAppealText(String title)
	{
		return getContext().getString(R.string.IndicatorsServiceText, title);
	}

	final void showCityPicker()
	{
		// The picker is seeded with City.getUserCity(activity), which is read again each time this
		// method runs.
		DealerPickerDialog dialog = new DealerPickerDialog(activity, null, null, true, true, null, City.getUserCity(activity), null, false, false);

		dialog.setOnDealerSelectedListener(new DealerSelectedListener(dialog)
		{
			@Override
			public void onDealerSelected(Dealer result)
			{
				// A null result is ignored and nothing is dialed.
				if(result != null)
				{
					DisplayUtils.callDealer(activity, CallSource.get(), result.dealerId, result.phones);
				}
			}
		});

		// After another city is picked the dealer list is shown again for it
		dialog.setOnCitySelectedListener(new CitySelectedListener()
		{
			@Override
			public void onCitySelected(City city)
			{
				// Each city change builds and shows a fresh picker through this same method.
				showCityPicker();
			}
		});

		dialog.show();
	}
}

package com.ralvadex.dm.lib.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dealers of a city (loaded from the server unless given). Picking a dealer closes the
 * dialog and tells the dealer listener; the city button lists the cities instead, and picking
 * another city saves it as the user's city, closes the dialog and tells the city listener.
 */
public class DealerPickerDialog extends Dialog
{
	private final BaseActivity activity;
	private final boolean showPhones;
	private final Dealer selected;
	private final boolean allowNone;
	private List<Dealer> dealers;
	private List<City> cities;
	private City city;
	private boolean showingCities;
	private DealerSelectedListener dealerListener;
	private CitySelectedListener cityListener;
	private final Button cityButton;
	private final ListView list;

	/** What show() loads: the cities, the city shown and its dealers. */
	static class Lists
	{
		List<City> cities;
		City city;
		List<Dealer> dealers;
	}

	/**
	 * dealers and cities null: loaded from the server; city null: the first city listed; title
	 * null: the default title; selected: the dealer checked in the list; allowNone: a first
	 * "no dealer" row, reported as null; required: the dialog can't be cancelled.
	 */
	public DealerPickerDialog(BaseActivity activity, List<Dealer> dealers, List<City> cities, boolean showPhones,
			boolean canChangeCity, String title, City city, Dealer selected, boolean allowNone, boolean required)
	{
		super(activity);
		this.activity = activity;
		this.dealers = dealers;
		this.cities = cities;
		this.showPhones = showPhones;
		this.city = city;
		this.selected = selected;
		this.allowNone = allowNone;
		setCancelable(!required);
		setContentView(R.layout.dialog_dealer_picker);
		if (title != null)
			((TextView) findViewById(R.id.dealer_picker_title)).setText(title);
		cityButton = (Button) findViewById(R.id.dealer_picker_city);
		cityButton.setVisibility(canChangeCity ? View.VISIBLE : View.GONE);
		cityButton.setOnClickListener(v -> showCities());
		list = (ListView) findViewById(R.id.dealer_picker_list);
		list.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
	}

	public void setOnDealerSelectedListener(DealerSelectedListener listener)
	{
		dealerListener = listener;
	}

	public void setOnCitySelectedListener(CitySelectedListener listener)
	{
		cityListener = listener;
	}

	@Override
	public void show()
	{
		super.show();
		final Lists given = new Lists();
		given.cities = cities;
		given.city = city;
		given.dealers = dealers;
		activity.getRequestManager().execute(new NetworkRequest<Lists>(Lists.class)
		{
			@Override
			public Lists loadData() throws Exception
			{
				if (given.cities == null)
					given.cities = getService().getApi().getCities().getList();
				if (given.city == null && !given.cities.isEmpty())
					given.city = given.cities.get(0);
				if (given.dealers == null)
					given.dealers = getService().getApi().getDealers(given.city == null ? null : given.city.id).getList();
				return given;
			}
		}, new RequestCallback<Lists>()
		{
			@Override
			public void onSuccess(Lists result)
			{
				cities = result.cities;
				city = result.city;
				dealers = result.dealers;
				showDealers();
			}

			@Override
			public void onFailure(BaseActivity activity, Exception e)
			{
				dismiss();
				super.onFailure(activity, e);
			}
		});
	}

	private void showDealers()
	{
		showingCities = false;
		cityButton.setText(getContext().getString(R.string.DealerPicker_City, city == null ? "" : city.name));
		List<String> rows = new ArrayList<>();
		if (allowNone)
			rows.add(getContext().getString(R.string.DealerPicker_NoDealer));
		int checked = -1;
		for (Dealer dealer : dealers)
		{
			if (selected != null && selected.dealerId == dealer.dealerId)
				checked = rows.size();
			rows.add(dealer.name + "\n" + dealer.address + (showPhones ? "\n" + dealer.phones : ""));
		}
		list.setAdapter(new ArrayAdapter<>(getContext(), selected == null ? android.R.layout.simple_list_item_1
				: android.R.layout.simple_list_item_single_choice, rows));
		list.setChoiceMode(selected == null ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_SINGLE);
		if (checked >= 0)
			list.setItemChecked(checked, true);
	}

	private void showCities()
	{
		if (cities == null)
			return;
		showingCities = true;
		List<String> rows = new ArrayList<>();
		for (City c : cities)
			rows.add(c.name);
		list.setChoiceMode(ListView.CHOICE_MODE_NONE);
		list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
	}

	private void onItemClick(int position)
	{
		if (showingCities)
		{
			City picked = cities.get(position);
			if (city != null && city.id == picked.id)
			{
				showDealers();
				return;
			}
			picked.saveAsUserCity(getContext());
			dismiss();
			if (cityListener != null)
				cityListener.onCitySelected(picked);
			return;
		}
		int index = allowNone ? position - 1 : position;
		dismiss();
		if (dealerListener != null)
			dealerListener.onDealerSelected(index < 0 ? null : dealers.get(index));
	}
}

package com.ralvadex.dm.lib.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dealers of a city, loaded from the server. Picking a dealer closes the
 * dialog and tells the dealer listener; the city button lists the cities instead, and picking
 * another city saves it as the user's city, closes the dialog and tells the city listener.
 */
public class DealerPickerDialog extends Dialog
{
	private final BaseActivity activity;
	private final boolean showPhones;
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
	 * The only caller passes null or false for the arguments that are not used here; city null
	 * shows the first city listed.
	 */
	public DealerPickerDialog(BaseActivity activity, Object dealers, Object cities, boolean showPhones,
			boolean canChangeCity, Object title, City city, Object selected, boolean allowNone, boolean required)
	{
		super(activity);
		this.activity = activity;
		this.showPhones = showPhones;
		this.city = city;
		setContentView(R.layout.dialog_dealer_picker);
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
		given.city = city;
		activity.getRequestManager().execute(new NetworkRequest<Lists>(Lists.class)
		{
			@Override
			public Lists loadData() throws Exception
			{
				given.cities = getService().getApi().getCities().getList();
				if (given.city == null && !given.cities.isEmpty())
					given.city = given.cities.get(0);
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
		for (Dealer dealer : dealers)
			rows.add(dealer.name + "\n" + dealer.address + (showPhones ? "\n" + dealer.phones : ""));
		list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
	}

	private void showCities()
	{
		if (cities == null)
			return;
		showingCities = true;
		List<String> rows = new ArrayList<>();
		for (City c : cities)
			rows.add(c.name);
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
		dismiss();
		if (dealerListener != null)
			dealerListener.onDealerSelected(dealers.get(position));
	}
}

/*
 * Shows a loyalty card's balance and loads a fresh one from a loyalty service. loadLoyality first
 * shows the balance saved in LoyalityPrefs, then runs a request through the RequestManager. Its
 * callback drives the fragment's spinner through setLoading, saves and shows the returned balance,
 * and passes the response to the listener. The views exist only after onCreateView, so
 * setDetailMode, hideDetailsButton, showBalance and setLoading must come after it.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.LoyalityCallback;
import com.ralvadex.dm.lib.LoyalityDetailActivity;
import com.ralvadex.dm.lib.LoyalityListener;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;
import com.ralvadex.dm.lib.e.ErrorDialog;
import com.ralvadex.dm.lib.network.ApiClient;
import com.ralvadex.dm.lib.network.MolotokLoyalityApi;
import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;
import com.ralvadex.dm.lib.network.RequestManager;
import com.ralvadex.dm.lib.network.UnitLoyalityApi;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.LoyalityPrefs;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

/** The loyalty card panel: balance (and, in detail mode, the card number). */
public class LoyalityInfoFragment extends Fragment
{
	private TextView cardNumber;
	private TextView balance;
	private View progress;
	private View detailsButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_loyality_info, container, false);
		cardNumber = (TextView)view.findViewById(R.id.LoyalityInfo_CardNumber);
		balance = (TextView)view.findViewById(R.id.LoyalityInfo_Balance);
		progress = view.findViewById(R.id.LoyalityInfo_Progress);
		detailsButton = view.findViewById(R.id.LoyalityInfo_DetailsButton);
		detailsButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoyalityDetailActivity.class)));
		return view;
	}

	/** Detail mode shows the card number too. */
	public void setDetailMode()
	{
		cardNumber.setText(LoyalityPrefs.getCardNumber(getActivity()));
		cardNumber.setVisibility(View.VISIBLE);
	}

	public void hideDetailsButton()
	{
		detailsButton.setVisibility(View.GONE);
	}

	void showBalance(float value)
	{
		// String.valueOf on a float always has a decimal part: 250f shows as "250.0" and 12.5f as
		// "12.5".
		balance.setText(getString(R.string.Loyality_Balance, String.valueOf(value)));
	}

	/** A spinner beside the balance; unless only for the centre, the balance is hidden as well. */
	void setLoading(boolean loading, boolean onlyForCenter)
	{
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		// INVISIBLE keeps the balance's space. Loading with onlyForCenter true leaves the balance
		// shown, and not loading always shows it.
		balance.setVisibility(loading && !onlyForCenter ? View.INVISIBLE : View.VISIBLE);
	}

	public static UnitLoyalityApi createUnitApi()
	{
		return ApiClient.getInstance().create(Config.unitUrl, UnitLoyalityApi.class);
	}

	public static MolotokLoyalityApi createMolotokApi()
	{
		return ApiClient.getInstance().create(Config.molotokUrl, MolotokLoyalityApi.class);
	}

	/**
	 * Shows the saved balance, then asks the configured service (Unit if given, else Molotok) for
	 * the card: the answer is shown, saved and handed to the listener. Without a card, a PIN or a
	 * service nothing is asked. The fifth and seventh arguments are passed null by the only caller.
	 */
	public static void loadLoyality(final BaseActivity activity, RequestManager requestManager, final UnitLoyalityApi unitApi,
			final MolotokLoyalityApi molotokApi, Object unusedA, final LoyalityInfoFragment fragment, Object unusedB,
			final LoyalityListener listener, final String card, final String pin, final boolean increaseViews)
	{
		// The saved balance appears at once, so the panel is not empty while the request runs.
		if (fragment != null)
		{
			fragment.showBalance(LoyalityPrefs.getBalance(activity));
		}
		// Without a card, a PIN and at least one service, nothing is asked and the saved balance
		// stays shown.
		if (card == null || pin == null || (unitApi == null && molotokApi == null))
		{
			return;
		}
		final LoyalityCallback callback = new LoyalityCallback()
		{
			@Override
			public void setLoading(boolean onlyForCenter)
			{
				if (fragment != null)
				{
					fragment.setLoading(true, onlyForCenter);
				}
			}

			@Override
			public void onStarted()
			{
				// This calls the callback's own setLoading, so the fragment gets setLoading(true,
				// false): the spinner is shown and the balance hidden until onFinished.
				setLoading(false);
			}

			@Override
			public void onFinished()
			{
				if (fragment != null)
				{
					fragment.setLoading(false, false);
				}
			}

			@Override
			public void onResponse(MolotokLoyalityResponse response)
			{
				// A response counts as history whenever its History list is non-null, even when
				// that list is empty.
				onResponse(response, response.History != null);
			}

			@Override
			public void onResponse(MolotokLoyalityResponse response, boolean isHistory)
			{
				// The balance is saved before the listener runs, so the next loadLoyality starts
				// from this value.
				LoyalityPrefs.setBalance(activity, response.Balance);
				if (fragment != null)
				{
					fragment.showBalance(response.Balance);
				}
				listener.onLoyalityLoaded(response, isHistory);
				if (isHistory)
				{
					listener.showHistory(response);
				}
			}
		};
		callback.onStarted();
		requestManager.execute(new NetworkRequest<MolotokLoyalityResponse>(MolotokLoyalityResponse.class)
		{
			@Override
			public MolotokLoyalityResponse loadData() throws Exception
			{
				// When both services are given, Unit is used and Molotok is not asked; the Unit
				// body is a map such as {card, pin, increaseViews: true}.
				if (unitApi != null)
				{
					Map<String, Object> request = new HashMap<>();
					request.put("card", card);
					request.put("pin", pin);
					request.put("increaseViews", increaseViews);
					return unitApi.getBalance(request);
				}
				return molotokApi.getCard(card, pin, increaseViews);
			}
		}, new RequestCallback<MolotokLoyalityResponse>()
		{
			@Override
			public void onSuccess(MolotokLoyalityResponse result)
			{
				// onFinished comes first, so the spinner is gone and the balance visible before
				// the new value and the listener calls arrive.
				callback.onFinished();
				callback.onResponse(result);
			}

			@Override
			public void onFailure(BaseActivity activity, Exception e)
			{
				// The spinner is cleared before any error dialog appears.
				callback.onFinished();
				// The services answer 403 to a wrong PIN.
				if (e instanceof RetrofitError && ((RetrofitError)e).getResponse() != null && ((RetrofitError)e).getResponse().getStatus() == 403)
				{
					new ErrorDialog(activity, R.string.Loyality_WrongPin).display();
				} else
				{
					// Every other failure, including a RetrofitError without a response, gets
					// RequestCallback's default network error dialog.
					super.onFailure(activity, e);
				}
			}
		});
	}
}

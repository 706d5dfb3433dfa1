package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;

/**
 * What a screen showing a loyalty card answers to: leaving or keeping the programme, reloading,
 * and the loaded card with its history.
 */
public interface LoyalityListener
{
	void onSpend();

	void onCancel();

	void reloadLoyality(boolean increaseViews);

	void onLoyalityLoaded(MolotokLoyalityResponse loyality, boolean withHistory);

	void showHistory(MolotokLoyalityResponse loyality);
}

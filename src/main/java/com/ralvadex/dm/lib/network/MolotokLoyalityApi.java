/*
 * Asks the Molotok loyalty service for one card by its number.
 */
package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/** The Molotok loyalty service (at Config.molotokUrl). */
public interface MolotokLoyalityApi
{
	/**
	 * The card fills the path; pin and increaseViews go as query parameters.
	 */
	@GET("/cards/{card}")
	MolotokLoyalityResponse getCard(@Path("card") String card, @Query("pin") String pin, @Query("increaseViews") boolean increaseViews);
}

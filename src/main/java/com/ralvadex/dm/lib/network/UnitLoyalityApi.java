package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;

/** The Unit loyalty service (at Config.unitUrl): the body holds "card", "pin" and "increaseViews". */
public interface UnitLoyalityApi
{
	@POST("/balance")
	MolotokLoyalityResponse getBalance(@Body Map<String, Object> request);
}

/*
 * Callback for a loyalty request: loading state, start and finish notifications, and the response,
 * optionally flagged as history.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;

public interface LoyalityCallback {
    void setLoading(boolean onlyForCenter);
    void onStarted();
    void onFinished();
    void onResponse(MolotokLoyalityResponse response);

    void onResponse(MolotokLoyalityResponse response, boolean isHistory);
}

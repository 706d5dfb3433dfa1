package com.ralvadex.dm.lib.domain;

import java.util.List;

/** A loyalty card as the loyalty services send it: balance, QR code text and history. */
public class MolotokLoyalityResponse
{
	public float Balance;
	public String QR;
	public List<MolotokHistoryItem> History;
}

package com.ralvadex.dm.lib.domain;

/** One line of a loyalty card's history, as the loyalty services send it. */
public class MolotokHistoryItem
{
	public String Period;
	public String Document;
	public float Change;
	public float Balance;
}

package com.ralvadex.dm.lib.domain;

/**
 * A news item of the dealer server.
 */
public class NewsItem
{
	public String title;
}

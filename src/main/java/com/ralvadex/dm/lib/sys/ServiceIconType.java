package com.ralvadex.dm.lib.sys;

/**
 * The service tiles whose icon MediaUtils.getIconResId picks.
 */
public enum ServiceIconType
{
	TO, SO, TD, CREDIT, INSURANCE, CALL_ME
}

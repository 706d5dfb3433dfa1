package com.ralvadex.dm.lib.domain;

/**
 * One tile of the dashboard: icon, title, the DashboardItemType id, and whether to draw a mark.
 */
public class DashboardItem
{
	private final int icon;
	private final String title;
	private final int id;
	private boolean drawIndicatorFlag;

	public DashboardItem(int icon, String title, int id)
	{
		this.icon = icon;
		this.title = title;
		this.id = id;
	}

	public int getIcon()
	{
		return icon;
	}

	public String getTitle()
	{
		return title;
	}

	public int getId()
	{
		return id;
	}

	public boolean isDrawIndicatorFlag()
	{
		return drawIndicatorFlag;
	}

	public void setDrawIndicatorFlag(boolean drawIndicatorFlag)
	{
		this.drawIndicatorFlag = drawIndicatorFlag;
	}
}

package com.ralvadex.dm.lib;

/**
 * The kinds of dashboard items. Each has a fixed id, which the dashboard items carry.
 */
public enum DashboardItemType
{
	STOCK_CATALOG(1),
	TO(2),
	SO(3),
	TD(4),
	HISTORY(5),
	CAR_CREDIT(6),
	CAR_INSURANCE(7),
	ORDER_CALL(8),
	AUTO_PARTS(9),
	WORK_ORDER(10),
	FINES(11),
	INTEGRATION(12),
	INTEGRATION_2(13),
	SITE(14),
	INDICATORS(15),
	PAYMENT(16),
	SEASON_WORKS(17),
	QR_CODE(18),
	CUSTOM_SITE(19),
	CUSTOM_SITE_2(20),
	ACCESSORIES(21),
	SERVICE_BOOK(22),
	INDICATORS_NEW(23),
	CATALOG_NEW(24),
	CATALOG_OLD(25);

	private final int id;

	DashboardItemType(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/** The type with the given id, or null. */
	public static DashboardItemType fromId(int id)
	{
		for (DashboardItemType type : values())
		{
			if (type.id == id)
			{
				return type;
			}
		}
		return null;
	}
}

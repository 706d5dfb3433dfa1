/*
 * Holds the app's settings as public static fields that the rest of the code reads directly:
 * service URLs, display switches and feature switches, plus getters for the stock catalogue flags.
 * Nothing here checks the values; each field holds whatever was last assigned to it.
 */
package com.ralvadex.dm.lib.sys;

/**
 * The app's settings. Every field can be changed at run time.
 */
public class Config
{
	public static String serverUrl = "http://127.0.0.1:18765/";
	/**
	 * These URLs are computed from serverUrl once, when the class is initialised, by plain
	 * concatenation: a serverUrl ending in "/" plus "molotok" gives ".../molotok". Assigning
	 * serverUrl later leaves them unchanged, so they must be assigned as well.
	 */
	public static String molotokUrl = serverUrl + "molotok";
	public static String unitUrl = serverUrl + "unit";
	public static String kmrLoginUrl = serverUrl + "kmr/login";

	/** Comma-separated DashboardItemType names; null gives the default order. */
	public static String dashboardItems = null;

	public static boolean isMoto = false;
	public static boolean isBrp = false;
	public static boolean FENIX = true;
	public static boolean customFont = false;
	public static boolean useSpecialTextColor = false;
	public static boolean hideIndicatorFilters = false;
	public static boolean useBaiduLocation = false;
	public static boolean useMolotokLoyality = true;
	public static boolean useUnitLoyality = false;

	public static boolean accessoriesAvailable = false;
	public static boolean accessoriesEnabled = false;
	public static boolean autoPartsEnabled = false;
	public static boolean creditEnabled = false;
	public static boolean customSiteEnabled = false;
	public static boolean customSite2Enabled = false;
	public static boolean finesEnabled = false;
	public static boolean historyEnabled = false;
	public static boolean indicatorsEnabled = true;
	public static boolean indicatorsNewEnabled = true;
	public static boolean insuranceEnabled = false;
	public static boolean integrationEnabled = false;
	public static boolean integration2Enabled = false;
	public static boolean orderCallEnabled = true;
	public static boolean paymentEnabled = false;
	public static boolean qrCodeEnabled = true;
	public static boolean seasonWorksEnabled = false;
	public static boolean serviceBookEnabled = false;
	public static boolean serviceRegistrationEnabled = true;
	public static boolean showUsedCarsCatalog = false;
	public static boolean siteEnabled = false;
	public static boolean soEnabled = true;
	public static boolean testDriveEnabled = false;
	public static boolean toEnabled = false;
	public static boolean workOrderEnabled = true;

	public static boolean stockCatalogEnabled = false;
	public static boolean stockCatalogShown = false;
	public static boolean newCarsInStock = false;
	public static boolean usedCarsInStock = false;
	public static boolean newCarsCatalogEnabled = false;
	public static boolean usedCarsCatalogEnabled = false;

	/**
	 * The getters return the fields as they are at call time, so a later assignment changes what
	 * they answer.
	 */
	public static boolean isStockCatalogEnabled()
	{
		return stockCatalogEnabled;
	}

	public static boolean isStockCatalogShown()
	{
		return stockCatalogShown;
	}

	public static boolean hasNewCarsInStock()
	{
		return newCarsInStock;
	}

	public static boolean hasUsedCarsInStock()
	{
		return usedCarsInStock;
	}

	public static boolean isNewCarsCatalogEnabled()
	{
		return newCarsCatalogEnabled;
	}

	public static boolean isUsedCarsCatalogEnabled()
	{
		return usedCarsCatalogEnabled;
	}
}

/*
 * Robolectric tests for the dashboard: which tiles DashboardItems.getDashboardItems builds from a
 * comma-separated type list and the Config flags, which titles and ids it picks, and what tapping
 * a tile starts. Config fields are static, so resetConfig sets every flag these tests touch back
 * to null or false after each test.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.sys.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
	@After
	public void resetConfig()
	{
		Config.dashboardItems = null;
		Config.isMoto = Config.isBrp = false;
		Config.finesEnabled = Config.creditEnabled = false;
		Config.accessoriesEnabled = Config.accessoriesAvailable = false;
		Config.stockCatalogEnabled = Config.stockCatalogShown = false;
		Config.newCarsInStock = Config.usedCarsInStock = false;
	}

	@Test
	public void startShowsDefaultItemsInOrder()
	{
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.ActivityDashboard_Grid);
		List<String> shown = new ArrayList<>();
		// Titles are read by inflating each position through the adapter, so the order checked is
		// the adapter's order; with dashboardItems null the default list applies, and "Indicators"
		// appears twice in it.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.DashboardItem_Title);
			shown.add(title.getText().toString());
		}
		assertEquals(Arrays.asList("Loyalty card", "Service registration", "Indicators", "Work orders",
				"Order a call", "Indicators"), shown);
	}

	@Test
	public void tapOpensTheItemsScreen()
	{
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.ActivityDashboard_Grid);
		grid.performItemClick(null, 1, 1);
		// getNextStartedActivity removes the intent it returns, so the second tap below is checked
		// on its own; the default of -1 would expose a missing state extra.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ServiceRegistrationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(RegistrationState.SO.getId(), next.getIntExtra("state", -1));
		grid.performItemClick(null, 0, 0);
		assertEquals(LoyalityDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void itemWithoutScreenOpensNothing()
	{
		Config.finesEnabled = true;
		// Only FINES is requested, so position 1 is its tile; a null next intent means that
		// tapping it starts nothing.
		Config.dashboardItems = "FINES";
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.ActivityDashboard_Grid);
		grid.performItemClick(null, 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void motoWinsOverBrpAndBrpOverAuto()
	{
		Config.creditEnabled = true;
		Config.isBrp = true;
		// Index 1 holds the requested tile in these calls; isMoto is set while isBrp stays true,
		// so the second title shows that moto outranks BRP.
		assertEquals("BRP loan", items("CAR_CREDIT").get(1).getTitle());
		Config.isMoto = true;
		assertEquals("Motorcycle loan", items("CAR_CREDIT").get(1).getTitle());
	}

	@Test
	public void stockCatalogIdFollowsStock()
	{
		Config.stockCatalogEnabled = Config.stockCatalogShown = true;
		Config.usedCarsInStock = true;
		DashboardItem used = items("STOCK_CATALOG").get(1);
		assertEquals("Used cars", used.getTitle());
		assertEquals(DashboardItemType.CATALOG_OLD.getId(), used.getId());
		// Used stock alone picks CATALOG_OLD; adding new stock switches both the title and the id
		// to the new catalog, so new stock takes precedence.
		Config.newCarsInStock = true;
		DashboardItem both = items("STOCK_CATALOG").get(1);
		assertEquals("Cars in stock", both.getTitle());
		assertEquals(DashboardItemType.CATALOG_NEW.getId(), both.getId());
		Config.newCarsInStock = Config.usedCarsInStock = false;
		assertEquals(2, items("STOCK_CATALOG").size());
	}

	@Test
	public void accessoriesNeedBothFlags()
	{
		Config.accessoriesEnabled = true;
		// accessoriesEnabled alone still gives two items; the "Accessories" title at index 1 is
		// asserted only after accessoriesAvailable is also set.
		assertEquals(2, items("ACCESSORIES").size());
		Config.accessoriesAvailable = true;
		assertEquals("Accessories", items("ACCESSORIES").get(1).getTitle());
	}

	@Test
	public void unknownTypeNameThrows()
	{
		// The valid TD before the bad name does not rescue the call: one unknown name fails the
		// whole list.
		assertThrows(IllegalArgumentException.class, () -> items("TD,NO_SUCH_TYPE"));
	}

	private static List<DashboardItem> items(String types)
	{
		// Uses the application's resources, which hold the same titles the activity shows, so
		// these calls need no activity.
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		return DashboardItems.getDashboardItems(types, resources);
	}
}

/*
 * Robolectric tests of the two indicator screens: IndicatorsActivity's eight-tile grid with text
 * dialogs, and IndicatorsNewActivity with tile and table views, a word search combined with colour
 * checkboxes, and a detail dialog for each shown item. Text searches are awaited while colour
 * changes are asserted at once, so the tests treat search as asynchronous and colour filtering as
 * immediate.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndicatorsTest
{
	private static boolean shows(View v, String text)
	{
		// Searches the view tree depth-first for a TextView whose text equals the string exactly,
		// including case.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	private static Dialog tap(GridView grid, int position)
	{
		// Passes a real item view so that listeners reading the clicked view get one; the dialog
		// shown last is taken as the one the tap opened.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void oldGridShowsIconsAndTapOpensTexts() throws Exception
	{
		Activity a = Robolectric.buildActivity(IndicatorsActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.ActivityIndicators_PanelIndicators);
		assertEquals(8, grid.getAdapter().getCount());
		ImageView icon = grid.getAdapter().getView(1, null, grid).findViewById(R.id.indicator_grid_item_image);
		// Icons load asynchronously, so the test waits for the drawable before tapping.
		TestSupport.await(() -> icon.getDrawable() != null);

		Dialog d = tap(grid, 1);
		assertTrue(d instanceof IndicatorTextDialog);
		assertTrue(shows(d.getWindow().getDecorView(), "The battery is not being charged."));
	}

	@Test
	public void newScreenSwitchesBetweenTilesAndTable()
	{
		Activity a = Robolectric.buildActivity(IndicatorsNewActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.activity_indicators_new_grid);
		assertTrue(grid.getAdapter() instanceof IndicatorGridAdapter);
		// The tile view uses five columns; the table view reuses the same GridView with a list
		// adapter.
		assertEquals(5, grid.getNumColumns());

		a.findViewById(R.id.toolbar_indicators_table_tab).performClick();
		assertTrue(grid.getAdapter() instanceof IndicatorListAdapter);
		// The table tab disables itself while its view is shown.
		assertFalse(a.findViewById(R.id.toolbar_indicators_table_tab).isEnabled());
		assertTrue(shows(grid.getAdapter().getView(0, null, grid), "Low oil pressure"));

		a.findViewById(R.id.toolbar_indicators_tiles_tab).performClick();
		assertTrue(grid.getAdapter() instanceof IndicatorGridAdapter);
	}

	@Test
	public void searchWordsAndColourFilterTogetherAndTapOpensShownItem() throws Exception
	{
		Activity a = Robolectric.buildActivity(IndicatorsNewActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.activity_indicators_new_grid);
		View switches = a.findViewById(R.id.toolbar_indicators_switches);
		View search = a.findViewById(R.id.toolbar_indicators_search_linear);
		View filters = a.findViewById(R.id.activity_indicators_new_filters);

		a.findViewById(R.id.toolbar_indicators_left_image).performClick();
		// The left image toggles between the search bar and the view switches, and only one of
		// them is visible in each state checked here.
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.GONE, switches.getVisibility());

		// Every word must appear: "low" alone matches three, "low  press" (two spaces) two.
		EditText edit = a.findViewById(R.id.toolbar_indicators_search_edit);
		edit.setText("  LOW  press ");
		// Matching ignores case as well as leading, trailing and repeated spaces, so "  LOW  press
		// " acts as the two words low and press.
		TestSupport.await(() -> grid.getAdapter().getCount() == 2);

		a.findViewById(R.id.toolbar_indicators_right_container).performClick();
		assertEquals(View.VISIBLE, filters.getVisibility());
		a.findViewById(R.id.activity_indicators_new_check_red).performClick();
		// Ticking red narrows the search result immediately, leaving the one indicator that meets
		// both filters.
		assertEquals(1, grid.getAdapter().getCount());

		Dialog d = tap(grid, 0);
		assertTrue(d instanceof IndicatorDialog);
		assertTrue(shows(d.getWindow().getDecorView(), "Low oil pressure"));
		d.findViewById(R.id.dialog_indicator_new_cancel).performClick();
		assertFalse(d.isShowing());

		// Clearing the text keeps the colour: both red indicators.
		a.findViewById(R.id.toolbar_indicators_search_clear).performClick();
		TestSupport.await(() -> grid.getAdapter().getCount() == 2);

		a.findViewById(R.id.toolbar_indicators_right_container).performClick();
		// The controls that opened the filters and the search also close them, bringing the view
		// switches back.
		assertEquals(View.GONE, filters.getVisibility());
		a.findViewById(R.id.toolbar_indicators_left_image).performClick();
		assertEquals(View.VISIBLE, switches.getVisibility());
		assertEquals(View.GONE, search.getVisibility());
	}

	@Test
	public void searchAfterColourSwitchFollowsTheText() throws Exception
	{
		Activity a = Robolectric.buildActivity(IndicatorsNewActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.activity_indicators_new_grid);
		EditText edit = a.findViewById(R.id.toolbar_indicators_search_edit);
		a.findViewById(R.id.activity_indicators_new_check_red).performClick();
		edit.setText("low");
		TestSupport.await(() -> grid.getAdapter().getCount() == 1);
		a.findViewById(R.id.activity_indicators_new_check_gray).performClick();
		// Switching to gray applies at once with "low" still in effect, giving three items.
		assertEquals(3, grid.getAdapter().getCount());

		// The text's result equals the one before the switch, yet must replace the switch's list.
		edit.setText("low oil");
		TestSupport.await(() -> grid.getAdapter().getCount() == 1);
		// Tapping the only item and checking its title confirms that the list follows "low oil"
		// and is not left over from before.
		assertTrue(shows(tap(grid, 0).getWindow().getDecorView(), "Low oil pressure"));
	}
}

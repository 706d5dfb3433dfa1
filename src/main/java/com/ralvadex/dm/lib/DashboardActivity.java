/*
 * Builds the item list from the configured dashboard items and the resources, shows it in a grid
 * through ItemAdapter, and opens the item at the tapped position. open maps the item's id to a
 * DashboardItemType and picks the screen to start. Types with no screen here start nothing. The
 * same final list backs both the adapter and the click handler, so a position indexes both.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.sys.Config;

import java.util.List;

/**
 * The launcher: the dashboard's items in a grid, each opening its screen when the project has one.
 */
public class DashboardActivity extends BaseActivity
{
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final List<DashboardItem> items = DashboardItems.getDashboardItems(Config.dashboardItems, getResources());
		grid = (GridView)findViewById(R.id.ActivityDashboard_Grid);
		grid.setAdapter(new ItemAdapter(items));
		// pos is the adapter position, which equals the list index because the adapter wraps this
		// same list.
		grid.setOnItemClickListener((parent, view, pos, id) -> open(items.get(pos)));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_dashboard;
	}

	private void open(DashboardItem item)
	{
		Intent intent;
		switch (DashboardItemType.fromId(item.getId()))
		{
			case INDICATORS:
				intent = new Intent(this, IndicatorsActivity.class);
				break;
			case INDICATORS_NEW:
				intent = new Intent(this, IndicatorsNewActivity.class);
				break;
			case WORK_ORDER:
				intent = new Intent(this, WorkOrderActivity.class);
				break;
			case ORDER_CALL:
				intent = new Intent(this, OrderCallActivity.class);
				break;
			case SO:
				intent = new Intent(this, ServiceRegistrationActivity.class);
				// ServiceRegistrationActivity reads "state"; here it gets SO's id, 1.
				intent.putExtra("state", RegistrationState.SO.getId());
				break;
			case QR_CODE:
				intent = new Intent(this, LoyalityDetailActivity.class);
				break;
			default:
				// No screen for this type in the project.
				return;
		}
		startActivity(intent);
	}

	private class ItemAdapter extends ArrayAdapter<DashboardItem>
	{
		ItemAdapter(List<DashboardItem> items)
		{
			// Resource id 0 is never used, because getView inflates item_dashboard itself.
			super(DashboardActivity.this, 0, items);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// Recycled views are reused as they are; icon, title and mark are all set below, so
			// nothing from the previous item remains.
			if (view == null)
			{
				view = getLayoutInflater().inflate(R.layout.item_dashboard, parent, false);
			}
			DashboardItem item = getItem(position);
			((ImageView)view.findViewById(R.id.DashboardItem_Icon)).setImageResource(item.getIcon());
			((TextView)view.findViewById(R.id.DashboardItem_Title)).setText(item.getTitle());
			// GONE, unlike INVISIBLE, also frees the mark's space.
			view.findViewById(R.id.DashboardItem_Mark).setVisibility(item.isDrawIndicatorFlag() ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}

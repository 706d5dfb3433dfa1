/*
 * Shows the user's service orders. onCreate starts a background request that fetches orders and
 * vehicles together, and only when it succeeds does onSuccess build the OrderAdapter and call
 * initViews to bind the list and its click handler. A null or empty order list yields an adapter
 * over an empty list, so the empty view shows. Tapping a row opens AppealActivity with that order
 * only when Config.FENIX is set.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.adapters.OrderAdapter;
import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.NetworkRequest;
import com.ralvadex.dm.lib.network.RequestCallback;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderActivity extends BaseActivity
{
    private ListView orderList;
    /**
     * Null until the request succeeds; after that it holds whatever the API returned, possibly
     * null or empty.
     */
    List<Order> orders;
    OrderAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadOrders();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_service_orders;
    }

    protected void initViews()
    {
        hideProgress();

        orderList = (ListView)findViewById(R.id.ActivityOrders_List);
        orderList.setEmptyView(findViewById(R.id.ActivityOrders_TextNoHistory));
        // adapter is already built when initViews runs, because initViews is only called from
        // onSuccess.
        orderList.setAdapter(adapter);

        setListeners();
    }

    protected void setListeners()
    {
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (!Config.FENIX)
                    return;

                Intent intent = new Intent(WorkOrderActivity.this, AppealActivity.class);
                // The tapped position indexes orders directly, and both the id and the whole order
                // go to AppealActivity.
                intent.putExtra("id", orders.get(position).id);
                intent.putExtra("order", orders.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Handling home does not consume the event; it still falls through to super.
                MediaUtils.goBack(this);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadOrders()
    {
        getRequestManager().execute(new NetworkRequest<WorkOrderData>(WorkOrderData.class)
        {
            @Override
            public WorkOrderData loadData() throws Exception
            {
                WorkOrderData data = new WorkOrderData(WorkOrderActivity.this);
                // Both lists are fetched in sequence inside loadData; if either call throws,
                // loadData throws and returns no partial data.
                data.orders = getService().getApi().getUserOrders().getList();
                data.vehicles = getService().getApi().getUserVehicles().getList();
                return data;
            }
        }, new RequestCallback<WorkOrderData>()
        {
            @Override
            public void onSuccess(WorkOrderData data)
            {
                orders = data.orders;
                List<UserVehicle> vehicles = data.vehicles;
                // An empty list replaces null so OrderAdapter always gets a non-null list, while
                // orders itself stays null in that case.
                if (orders == null || orders.isEmpty())
                    adapter = new OrderAdapter(context, new ArrayList<Order>(), vehicles);
                else
                    adapter = new OrderAdapter(context, orders, vehicles);

                initViews();
            }
        });
    }
}

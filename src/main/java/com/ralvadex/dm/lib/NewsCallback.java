/*
 * onSuccess copies each news title into a list of strings and shows it in the activity's list. The
 * empty view is attached, so no titles shows the empty text. onFailure shows a no-network dialog
 * whose cancel listener comes from NewsCancelListener.create(this). noNetwork dismisses the dialog
 * and finishes the activity.
 */
package com.ralvadex.dm.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The news load's callback: lists the titles; on failure shows a no-network dialog whose cancel
 * (through NewsCancelListener) closes the screen.
 */
final class NewsCallback extends RequestCallback<ListResponse<NewsItem>>
{
	private final NewsActivity activity;

	NewsCallback(NewsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(ListResponse<NewsItem> result)
	{
		List<String> titles = new ArrayList<>();
		// A null result or null list leaves titles empty, so the empty view shows instead.
		if (result != null && result.getList() != null)
		{
			for (NewsItem item : result.getList())
			{
				titles.add(item.title);
			}
		}
		ListView list = (ListView)activity.findViewById(R.id.News_List);
		// The empty view is set before the adapter, so it takes over as soon as an empty adapter
		// is attached.
		list.setEmptyView(activity.findViewById(R.id.News_Empty));
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onFailure(BaseActivity base, Exception e)
	{
		new AlertDialog.Builder(base)
				.setMessage(R.string.News_NoNetwork)
				.setOnCancelListener(NewsCancelListener.create(this))
				.show();
	}

	void noNetwork(DialogInterface dialog)
	{
		dialog.dismiss();
		activity.finish();
	}
}

/*
 * onCreate sets the layout through super.onCreate and only then starts NewsRequest through the
 * request manager, with a NewsCallback for this activity. That order matters because the callback
 * looks up the list views in this layout.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.NetworkRequest;

/**
 * The dealer's news: loaded from the server, shown by NewsCallback (which also handles a failed
 * load).
 */
public class NewsActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupToolbar();
		getRequestManager().execute(new NewsRequest(), new NewsCallback(this));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_news;
	}

	private static class NewsRequest extends NetworkRequest<ListResponse<NewsItem>>
	{
		@SuppressWarnings("unchecked")
		NewsRequest()
		{
			// A class literal cannot name ListResponse<NewsItem>, so the raw class is cast through
			// Class<?>. At run time it is the plain ListResponse class, hence the unchecked
			// suppression.
			super((Class<ListResponse<NewsItem>>)(Class<?>)ListResponse.class);
		}

		@Override
		public ListResponse<NewsItem> loadData() throws Exception
		{
			return getService().getApi().getNews();
		}
	}
}

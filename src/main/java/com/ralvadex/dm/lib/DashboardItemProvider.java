package com.ralvadex.dm.lib;

import android.content.res.Resources;

import com.ralvadex.dm.lib.domain.DashboardItem;

import java.util.List;

/**
 * Provider for dashboard items. Responsible for creating the dashboard items
 * of one type, or an empty list if they should not be displayed.
 */
interface DashboardItemProvider {

    /**
     * Creates and returns a list of dashboard items in any number.
     * 
     * @param resources
     *            The resources to read titles from.
     * 
     * @return A list of dashboard items created. Null is not valid.
     */
    List<DashboardItem> createItems(final Resources resources);

}

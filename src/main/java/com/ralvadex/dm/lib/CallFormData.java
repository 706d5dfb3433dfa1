/*
 * Holds a user, a list of ordered departments and a list of dealers in public mutable fields, tied
 * to the OrderCallActivity passed at construction.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.OrderedDepartment;
import com.ralvadex.dm.lib.domain.User;

import java.util.List;

class CallFormData
{
    public User user;
    public List<OrderedDepartment> departments;
    public List<Dealer> dealers;

    final OrderCallActivity activity;

    CallFormData(OrderCallActivity activity)
    {
        this.activity = activity;
    }
}

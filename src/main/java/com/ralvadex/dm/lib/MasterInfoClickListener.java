/*
 * Click listener that forwards every click, with the clicked view, to
 * MasterInfoActivity.callMasterWork; instances come only from the static create factory, since the
 * constructor is private.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class MasterInfoClickListener implements View.OnClickListener
{
   private final MasterInfoActivity activity;

   private MasterInfoClickListener(MasterInfoActivity activity)
   {
      this.activity = activity;
   }

   public static View.OnClickListener create(MasterInfoActivity activity)
   {
      return new MasterInfoClickListener(activity);
   }

   @Override
   public void onClick(View view)
   {
      activity.callMasterWork(view);
   }
}

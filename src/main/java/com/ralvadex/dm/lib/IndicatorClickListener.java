package com.ralvadex.dm.lib;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards a click to activity.toggleSearch with the clicked view and the header, icon and panel this
 * listener was built with.
 */
final class IndicatorClickListener implements View.OnClickListener
{
   private final IndicatorsNewActivity activity;
   private final View header;
   private final ImageView icon;
   private final View panel;

   private IndicatorClickListener(IndicatorsNewActivity activity, View header, ImageView icon, View panel)
   {
      this.activity = activity;
      this.header = header;
      this.icon = icon;
      this.panel = panel;
   }

   /**
    * Each call returns a new listener instance.
    */
   public static View.OnClickListener create(IndicatorsNewActivity activity, View header, ImageView icon, View panel)
   {
      return new IndicatorClickListener(activity, header, icon, panel);
   }

   @Override public void onClick(View clickedView)
   {
      activity.toggleSearch(header, icon, panel, clickedView);
   }
}

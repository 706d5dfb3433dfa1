package com.ralvadex.dm.lib;

import rx.functions.Func1;

/**
 * Maps a String to activity.filterByText. Any other input type throws ClassCastException.
 */
final class IndicatorStringFunction implements Func1
{
   private final IndicatorsNewActivity activity;

   private IndicatorStringFunction(IndicatorsNewActivity activity)
   {
      this.activity = activity;
   }

   public static Func1 create(IndicatorsNewActivity activity)
   {
      return new IndicatorStringFunction(activity);
   }

   @Override
   public Object call(Object text)
   {
      return activity.filterByText((String) text);
   }
}

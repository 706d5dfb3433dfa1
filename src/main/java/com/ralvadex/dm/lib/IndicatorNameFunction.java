/*
 * Stateless singleton Func1 that casts its input to CharSequence and returns
 * IndicatorsNewActivity.normalize of it; any other input type throws ClassCastException.
 */
package com.ralvadex.dm.lib;

import rx.functions.Func1;

final class IndicatorNameFunction implements Func1
{
   private static final IndicatorNameFunction INSTANCE = new IndicatorNameFunction();

   private IndicatorNameFunction() {
   }

   public static Func1 get()
   {
      return INSTANCE;
   }

   @Override
   public Object call(Object input)
   {
      return IndicatorsNewActivity.normalize((CharSequence) input);
   }
}

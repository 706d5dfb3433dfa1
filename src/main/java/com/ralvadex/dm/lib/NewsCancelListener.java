/*
 * Dialog cancel listener that hands the cancelled dialog to NewsCallback.noNetwork; it is built
 * only through the static create factory, as the constructor is private.
 */
package com.ralvadex.dm.lib;

import android.content.DialogInterface;

final class NewsCancelListener implements DialogInterface.OnCancelListener
{
   private final NewsCallback owner;

   private NewsCancelListener(NewsCallback owner)
   {
      this.owner = owner;
   }

   public static DialogInterface.OnCancelListener create(NewsCallback owner)
   {
      return new NewsCancelListener(owner);
   }

   @Override
   public void onCancel(DialogInterface dialog)
   {
      owner.noNetwork(dialog);
   }
}

package com.ralvadex.dm.lib;

import android.content.DialogInterface;

/**
 * Forwards a cancelled dialog to owner.noNetwork. create returns a new instance on every call.
 */
final class NewsCancelListener implements DialogInterface.OnCancelListener
{
   private final NewsActivity$1 owner;

   private NewsCancelListener(NewsActivity$1 owner)
   {
      this.owner = owner;
   }

   public static DialogInterface.OnCancelListener create(NewsActivity$1 owner)
   {
      return new NewsCancelListener(owner);
   }

   @Override
   public void onCancel(DialogInterface dialog)
   {
      owner.noNetwork(dialog);
   }
}

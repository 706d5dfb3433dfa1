package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.e.ErrorDialog;

class ForgotPasswordActivity$1
    implements android.view.View.OnClickListener
{

    ForgotPasswordActivity$1(ForgotPasswordActivity forgotpasswordactivity)
    {
        activity = forgotpasswordactivity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity.emailEdit.getText().toString().length() > 5)
        {
            (new com.ralvadex.dm.lib.SendResetEmailTask(activity, activity)).execute(new Void[0]);
            // The button stays disabled after the task starts, so more taps cannot start another
            // request.
            activity.sendButton.setEnabled(false);
        } else
        {
            (new ErrorDialog(activity, R.string.Message_ForgotPasswordBadEmail)).display();
        }
    }
    
    final ForgotPasswordActivity activity;
}

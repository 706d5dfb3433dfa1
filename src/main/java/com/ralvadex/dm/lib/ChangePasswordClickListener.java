/*
 * Handles the send button when ForgotPasswordActivity is in reset-code mode. It starts a password
 * change only when both password fields hold the same text, and otherwise shows an error.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.e.ErrorDialog;

class ChangePasswordClickListener
    implements View.OnClickListener
{

    ChangePasswordClickListener(ForgotPasswordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // The passwords are compared exactly and with case. The change request carries the
        // activity's resetCode.
        if (activity.passwordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString()))
        {
            // The activity serves as both context and task listener, so the result comes back to
            // its onPasswordChanged.
            new ChangePasswordTask(activity, activity, activity.resetCode).execute();
        } else
        {
            new ErrorDialog(activity, R.string.Message_ForgotPasswordBadPasswords).display();
        }
    }
    
    final ForgotPasswordActivity activity;
}

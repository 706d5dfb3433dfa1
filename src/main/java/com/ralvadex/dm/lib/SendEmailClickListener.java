/*
 * Click handler for the forgot-password send button: an email longer than five characters starts a
 * SendResetEmailTask, anything shorter shows a bad-email error.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.e.ErrorDialog;

class SendEmailClickListener
    implements View.OnClickListener
{

    SendEmailClickListener(ForgotPasswordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity.emailEdit.getText().toString().length() > 5)
        {
            new SendResetEmailTask(activity, activity).execute();
            // Disabling the button keeps another tap from starting a second task.
            activity.sendButton.setEnabled(false);
        } else
        {
            new ErrorDialog(activity, R.string.Message_ForgotPasswordBadEmail).display();
        }
    }
    
    final ForgotPasswordActivity activity;
}

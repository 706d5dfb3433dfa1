/*
 * Works in one of two modes, chosen in onCreate from the reset code in the launching link. The
 * unused fields are hidden, and either SendEmailClickListener or ChangePasswordClickListener is
 * attached to the single send button. Those listeners read the package-private fields directly and
 * start SendResetEmailTask or ChangePasswordTask with this activity as listener. The tasks call
 * back onResetEmailSent or onPasswordChanged. A failure shows an error and re-enables the send
 * button.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvadex.dm.lib.e.ErrorDialog;
import com.ralvadex.dm.lib.e.MessageDialog;

/**
 * Opened plainly, asks for the e-mail address to send a reset link to. Opened from that link
 * (its "code" query parameter is the reset code), asks for the new password twice.
 */
public class ForgotPasswordActivity extends BaseActivity
	implements SendResetEmailTask.Listener, ChangePasswordTask.Listener
{
	EditText emailEdit;
	Button sendButton;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	/**
	 * Null or empty when the screen was not opened from a reset link; set once in onCreate and
	 * read by ChangePasswordClickListener.
	 */
	String resetCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupToolbar();
		emailEdit = (EditText)findViewById(R.id.ForgotPassword_Email);
		passwordEdit = (EditText)findViewById(R.id.ForgotPassword_Password);
		confirmPasswordEdit = (EditText)findViewById(R.id.ForgotPassword_ConfirmPassword);
		sendButton = (Button)findViewById(R.id.ForgotPassword_Send);
		
		Uri link = getIntent().getData();
		// getData is null when the launching intent carries no URI.
		resetCode = link == null ? null : link.getQueryParameter("code");
		// A link without a code, or with an empty one, falls back to the e-mail mode.
		if (resetCode == null || resetCode.isEmpty())
		{
			passwordEdit.setVisibility(View.GONE);
			confirmPasswordEdit.setVisibility(View.GONE);
			sendButton.setOnClickListener(new SendEmailClickListener(this));
		}
		else
		{
			emailEdit.setVisibility(View.GONE);
			// The button is the same in both modes; only its label and listener change.
			sendButton.setText(R.string.ForgotPassword_Change);
			sendButton.setOnClickListener(new ChangePasswordClickListener(this));
		}
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_forgot_password;
	}
	
	@Override
	public String getEmail()
	{
		// The e-mail is trimmed, while getNewPassword returns the password exactly as typed.
		return emailEdit.getText().toString().trim();
	}
	
	@Override
	public String getNewPassword()
	{
		return passwordEdit.getText().toString();
	}
	
	@Override
	public void onResetEmailSent(boolean sent)
	{
		if (sent)
		{
			new MessageDialog(this, R.string.Message_ForgotPasswordEmailSent).display();
		}
		else
		{
			new ErrorDialog(this, R.string.Message_ForgotPasswordSendFailed).display();
			// Re-enabled only on failure. After a success, the button stays disabled as
			// SendEmailClickListener left it, so this screen cannot request a second mail.
			sendButton.setEnabled(true);
		}
	}
	
	@Override
	public void onPasswordChanged(boolean changed)
	{
		if (changed)
		{
			Toast.makeText(this, R.string.Message_ForgotPasswordChanged, Toast.LENGTH_LONG).show();
			// RESULT_OK tells the caller that the password was changed.
			setResult(Activity.RESULT_OK);
			finish();
		}
		else
		{
			new ErrorDialog(this, R.string.Message_ForgotPasswordChangeFailed).display();
			sendButton.setEnabled(true);
		}
	}
}

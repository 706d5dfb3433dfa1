/*
 * Wraps an AlertDialog.Builder prepared at construction; each display call builds and shows a new
 * dialog from it.
 */
package com.ralvadex.dm.lib.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with an OK button.
 */
public class MessageDialog
{
	private final AlertDialog.Builder builder;

	public MessageDialog(Context context, int messageRes)
	{
		// With no listener, OK only closes the dialog.
		this(context, messageRes, null);
	}

	public MessageDialog(Context context, int messageRes, DialogInterface.OnClickListener onOk)
	{
		builder = new AlertDialog.Builder(context)
				.setMessage(messageRes)
				.setPositiveButton(android.R.string.ok, onOk);
	}

	public void display()
	{
		builder.show();
	}
}

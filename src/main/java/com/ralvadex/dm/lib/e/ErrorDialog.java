package com.ralvadex.dm.lib.e;

import android.content.Context;

/**
 * An error message with an OK button.
 */
public class ErrorDialog extends MessageDialog
{
	public ErrorDialog(Context context, int messageRes)
	{
		super(context, messageRes);
	}
}

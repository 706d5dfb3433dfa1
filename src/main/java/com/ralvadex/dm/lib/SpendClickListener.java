package com.ralvadex.dm.lib;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The spend button: shows the QR code last loaded (as text) with the user's picture, taken from
 * the base64 image or, without one, an avatar for the user's sex.
 */
final class SpendClickListener implements View.OnClickListener
{
	private final LoyalityDetailActivity activity;

	SpendClickListener(LoyalityDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_loyality_spend, null);
		TextView qr = (TextView)view.findViewById(R.id.LoyalitySpend_Qr);
		ImageView image = (ImageView)view.findViewById(R.id.LoyalitySpend_UserImage);
		if (activity.lastQr != null)
		{
			qr.setText(activity.lastQr);
		} else
		{
			qr.setText(R.string.Loyality_NoQr);
		}
		if (activity.userImage != null)
		{
			byte[] bytes = Base64.decode(activity.userImage, Base64.DEFAULT);
			image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else
		if (activity.userSex != null)
		{
			image.setImageResource(activity.userSex.booleanValue() ? R.drawable.icon_avatar_male : R.drawable.icon_avatar_female);
		} else
		{
			image.setVisibility(View.GONE);
		}
		new AlertDialog.Builder(activity).setView(view).setPositiveButton(android.R.string.ok, null).show();
	}
}

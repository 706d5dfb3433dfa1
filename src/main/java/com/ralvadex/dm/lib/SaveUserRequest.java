package com.ralvadex.dm.lib;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.NetworkRequest;

import java.io.ByteArrayOutputStream;

/**
 * Saves the edited user on the server; a photo goes along as base64 JPEG in photoBase64.
 */
class SaveUserRequest extends NetworkRequest<User>
{

	SaveUserRequest(EditProfileHeaderActivity activity, Class<User> cls, User user)
	{
		super(cls);
		this.user = user;
	}

	@Override
	public User loadData() throws Exception
	{
		if (user.photo != null)
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			user.photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			user.photoBase64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		}
		return getService().getApi().saveUser(user);
	}

	final User user;
}

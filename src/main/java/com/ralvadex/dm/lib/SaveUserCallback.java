package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.RequestCallback;

/**
 * The save request's callback: the profile is saved, so the screen closes with RESULT_OK.
 */
class SaveUserCallback extends RequestCallback<User>
{

	SaveUserCallback(EditProfileHeaderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(User result)
	{
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	final EditProfileHeaderActivity activity;
}

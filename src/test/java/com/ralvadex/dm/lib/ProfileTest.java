/*
 * Robolectric tests of EditProfileHeaderActivity, opened with user JSON in the "user_data" extra.
 * Each test first checks which default avatar resource the photo shows for the given sex. One test
 * grants storage permission, feeds a picked image through a content URI and saves the names to the
 * stub server. The others check that a refused permission is not asked again and that saving with
 * these names is refused. Only the saving test starts the server.
 */
package com.ralvadex.dm.lib;

import static com.ralvadex.dm.lib.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ralvadex.dm.stub.StubServer;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest
{
	/**
	 * Set by open and read by the test that called it.
	 */
	EditProfileHeaderActivity a;

	ImageView open(String json, int avatar)
	{
		a = Robolectric.buildActivity(EditProfileHeaderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				EditProfileHeaderActivity.class).putExtra("user_data", json)).setup().get();
		ImageView photo = a.findViewById(ActivityProfile_PhotoUserEdit);
		// Seen across the tests: sex false gives the female avatar, sex true the male one, and no
		// sex the plain icon.
		assertEquals(avatar, shadowOf(photo.getDrawable()).getCreatedFromResId());
		return photo;
	}

	@Test
	public void savesNamesAndPickedPhoto() throws Exception
	{
		TestSupport.startServer();
		ImageView photo = open("{'firstName':'Имя','lastName':'Orlova','sex':false}", R.drawable.icon_empty_avatar_female);
		EditText first = a.findViewById(ActivityProfile_EditFirstName);
		// For this stored first name the edit field is expected to start empty.
		assertEquals("", first.getText().toString());
		// Granting the permission before the click lets the photo tap go straight to the picker
		// instead of a permission request.
		shadowOf(a.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
		photo.performClick();
		Uri uri = Uri.parse("content://media/1");
		// The URI is mapped to a real PNG so the activity can decode it; the path is relative, so
		// the test must run from the module directory.
		shadowOf(a.getContentResolver()).registerInputStream(uri, new FileInputStream("src/main/res/drawable/icon_photo_edit.png"));
		// Answers the picker intent the activity started with RESULT_OK and the URI as data, which
		// reaches its onActivityResult.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		// -1 means the drawable was not created from a resource, that is, it is the picked image.
		assertEquals(-1, shadowOf(photo.getDrawable()).getCreatedFromResId());

		first.setText("Olga");
		a.findViewById(ActivityEditProfileHeader_ButtonAction).performClick();
		// Saving goes through the server in the background, so the test polls until the activity
		// finishes before reading its result and the store.
		TestSupport.await(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		JsonObject user = StubServer.store().getAsJsonObject("user");
		assertEquals("Olga Orlova", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
		assertTrue(user.has("photoBase64"));
	}

	@Test
	public void refusedPermissionIsNotAskedAgain()
	{
		ImageView photo = open("{'firstName':'Ivan','lastName':'Petrov'}", R.drawable.icon_empty_avatar);
		photo.performClick();
		PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
		// -1 is PackageManager.PERMISSION_DENIED; the request code and permissions are passed back
		// as the activity asked for them.
		a.onRequestPermissionsResult(565, asked.requestedPermissions, new int[] {-1});
		assertEquals(a.getString(R.string.LocationTracking_PermissionDeniedToast), ShadowToast.getTextOfLatestToast());
		photo.performClick();
		// assertSame proves no new permission request was recorded after the refusal.
		assertSame(asked, shadowOf(a).getLastRequestedPermission());
	}

	@Test
	public void emptyNameIsRefused()
	{
		open("{'firstName':'Ivan','lastName':'Фамилия','sex':true}", R.drawable.icon_empty_avatar_male);
		// With these stored names the save is expected to stop at an error dialog and leave the
		// screen open.
		a.findViewById(ActivityEditProfileHeader_ButtonAction).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(a.isFinishing());
	}
}

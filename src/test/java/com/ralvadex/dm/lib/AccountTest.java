/*
 * Robolectric tests for password reset and the web login screen. A reset email makes the test
 * server record a code, which is then sent back through the app's deep link together with the new
 * password, and the server's store is checked. Refusals are read from the latest alert dialog.
 * KmrLoginActivity's result is checked after its WebViewClient receives either a URL or a load
 * error.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest
{
	static ForgotPasswordActivity open(String code, String password, String confirm)
	{
		// Builds the reset link the way a deep link carries it; the next assertion checks that the
		// package manager routes such a link to ForgotPasswordActivity.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ralvadexdm://reset-password?code=" + code));
		ForgotPasswordActivity b = Robolectric.buildActivity(ForgotPasswordActivity.class, link).setup().get();
		assertEquals(ForgotPasswordActivity.class.getName(), b.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		b.passwordEdit.setText(password);
		b.confirmPasswordEdit.setText(confirm);
		b.sendButton.performClick();
		return b;
	}

	static String dialogText()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void mailedCodeSetsNewPassword() throws Exception
	{
		TestSupport.startServer();
		ForgotPasswordActivity a = Robolectric.setupActivity(ForgotPasswordActivity.class);
		a.emailEdit.setText("anna.smirnova@example.com");
		a.sendButton.performClick();
		JsonObject codes = StubServer.store().getAsJsonObject("resetCodes");
		// The code is the only key in resetCodes, so the await lasts until the email request is
		// handled, and that key then becomes the link's code.
		TestSupport.await(() -> codes.size() == 1);
		ForgotPasswordActivity b = open(codes.keySet().iterator().next(), "n3w-Pass", "n3w-Pass");
		TestSupport.await(b::isFinishing);
		assertEquals("n3w-Pass", StubServer.store().getAsJsonObject("passwords").get("anna.smirnova@example.com").getAsString());
	}

	@Test
	public void shortEmailAndUnequalPasswordsAreRefused()
	{
		ForgotPasswordActivity a = Robolectric.setupActivity(ForgotPasswordActivity.class);
		a.emailEdit.setText("a@b.c");
		a.sendButton.performClick();
		// Asserted right after the click with no server started, so both refusals happen before
		// any request; "one" and "One" differ only in case and still count as unequal.
		assertEquals(a.getString(R.string.Message_ForgotPasswordBadEmail), dialogText());
		open("c0de", "one", "One");
		assertEquals(a.getString(R.string.Message_ForgotPasswordBadPasswords), dialogText());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception
	{
		TestSupport.startServer();
		ForgotPasswordActivity b = open("nope", "hacked", "hacked");
		TestSupport.await(() -> b.getString(R.string.Message_ForgotPasswordChangeFailed).equals(dialogText()));
		// After a refused code the button is enabled again and the screen stays open, while the
		// other account's stored password is untouched.
		assertTrue(b.sendButton.isEnabled() && !b.isFinishing());
		assertEquals("old-secret", StubServer.store().getAsJsonObject("passwords").get("ivan.petrov@example.com").getAsString());
	}

	static KmrLoginActivity kmr(String url)
	{
		KmrLoginActivity k = Robolectric.setupActivity(KmrLoginActivity.class);
		WebView web = (WebView) ((ViewGroup) k.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Config.kmrLoginUrl, shadowOf(web).getLastLoadedUrl());
		// A null url simulates a failed page load; any other url is passed to the client as a
		// navigation.
		if (url == null)
			shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", Config.kmrLoginUrl);
		else
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		return k;
	}

	@Test
	public void kmrLoginEndsAtBlank()
	{
		KmrLoginActivity k = kmr("about:blank");
		assertTrue(k.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(k).getResultCode());
	}

	@Test
	public void kmrLoadErrorCancels()
	{
		KmrLoginActivity k = kmr(null);
		// Button -1 is the dialog's positive button; idling the main looper runs any work the
		// click queued before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(k.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(k).getResultCode());
	}
}

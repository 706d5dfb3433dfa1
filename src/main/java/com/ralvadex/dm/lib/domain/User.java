/*
 * The user's profile as the server sends it; photo is transient and holds the decoded photoBase64.
 */
package com.ralvadex.dm.lib.domain;

import android.graphics.Bitmap;

public class User
{
	public String firstName;
	public String lastName;
	public String phone;
	public String email;
	public Boolean sex;
	public transient Bitmap photo;
	public String photoBase64;
	public boolean loyality;
}

// Stand-in for Google Play services' location client (it needs the Google Play services app,
// which no machine here has). Only the type is used.
package com.google.android.gms.common;

public class ConnectionResult
{
}

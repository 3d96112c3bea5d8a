// Stand-in for Google Play services: plays a device on which Play services are present and up to
// date.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  public int isGooglePlayServicesAvailable(Context context) {
    return ConnectionResult.SUCCESS;
  }

  public String getErrorString(int errorCode) {
    return errorCode == ConnectionResult.SUCCESS ? "SUCCESS" : "Play services error " + errorCode;
  }

  /** Nothing is ever wrong with the stand-in's Play services, so there is no dialog to show. */
  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
    return null;
  }
}

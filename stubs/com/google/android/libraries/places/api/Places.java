// Stand-in for Google's Places SDK (not served in a form that fits this app): only what Meteo calls.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
  private static String apiKey;

  private Places() {}

  public static synchronized void initialize(Context context, String key) {
    apiKey = key;
  }

  public static synchronized boolean isInitialized() {
    return apiKey != null;
  }
}

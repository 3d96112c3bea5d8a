// Stand-in for Google Play services: the location API a client may add.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
  public static final Api API = new Api();

  private LocationServices() {}
}

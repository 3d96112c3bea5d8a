// Stand-in for Google's Places SDK: a picked place, holding only the coordinates Meteo asks for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
  public enum Field { LAT_LNG }

  private final LatLng latLng;

  public Place(LatLng latLng) {
    this.latLng = latLng;
  }

  public LatLng getLatLng() {
    return latLng;
  }
}

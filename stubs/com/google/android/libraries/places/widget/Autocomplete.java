// Stand-in for Google's Places SDK: builds the Intent of the autocomplete screen and reads the
// picked place back from that screen's result. No such screen ships here; whoever plays it answers
// with an Intent that holds EXTRA_LATITUDE and EXTRA_LONGITUDE.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
  public static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.widget.AUTOCOMPLETE";
  public static final String EXTRA_MODE = "places/mode";
  public static final String EXTRA_FIELDS = "places/fields";
  public static final String EXTRA_TYPE_FILTER = "places/type_filter";
  public static final String EXTRA_LATITUDE = "places/latitude";
  public static final String EXTRA_LONGITUDE = "places/longitude";

  private Autocomplete() {}

  /** Reads the picked place; a result without coordinates gives a place whose LatLng is null. */
  public static Place getPlaceFromIntent(Intent intent) {
    if (!intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) {
      return new Place(null);
    }
    return new Place(new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
  }

  public static final class IntentBuilder {
    private final AutocompleteActivityMode mode;
    private final List<Place.Field> fields;
    private TypeFilter typeFilter;

    public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
      this.mode = mode;
      this.fields = fields;
    }

    public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
      this.typeFilter = typeFilter;
      return this;
    }

    public Intent build(Context context) {
      String[] names = new String[fields.size()];
      for (int i = 0; i < names.length; i++) names[i] = fields.get(i).name();
      Intent intent = new Intent(ACTION_AUTOCOMPLETE).setPackage(context.getPackageName())
          .putExtra(EXTRA_MODE, mode.name())
          .putExtra(EXTRA_FIELDS, names);
      if (typeFilter != null) intent.putExtra(EXTRA_TYPE_FILTER, typeFilter.name());
      return intent;
    }
  }
}

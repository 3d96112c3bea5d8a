// Stand-in for Google's Places SDK: the kinds of place autocomplete may suggest.
package com.google.android.libraries.places.api.model;

public enum TypeFilter { CITIES }

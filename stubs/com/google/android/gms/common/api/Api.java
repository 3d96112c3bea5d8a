// Stand-in for Google Play services: an API a client may add.
package com.google.android.gms.common.api;

public final class Api {
}

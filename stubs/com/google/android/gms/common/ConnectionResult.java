// Stand-in for Google Play services: the outcome of a connection or availability check.
package com.google.android.gms.common;

public final class ConnectionResult {
  public static final int SUCCESS = 0;

  private final String errorMessage;

  public ConnectionResult(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}

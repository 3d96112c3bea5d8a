// Stand-in for Google Play services' client: plays a device with Play services, so connect()
// reports onConnected to every registered callback, on the main thread as the real client does.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  private final List<ConnectionCallbacks> callbacks;

  private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
    this.callbacks = callbacks;
  }

  public void connect() {
    new Handler(Looper.getMainLooper()).post(() -> {
      for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
    });
  }

  /** Nothing is held open here, so there is nothing to close. */
  public void disconnect() {}

  public static final class Builder {
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

    public Builder(Context context) {}

    public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
      callbacks.add(callback);
      return this;
    }

    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      return this;
    }

    public Builder addApi(Api api) {
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(new ArrayList<>(callbacks));
    }
  }
}

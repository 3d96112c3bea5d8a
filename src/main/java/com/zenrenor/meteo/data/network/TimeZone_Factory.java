/*
 * Supplies TimeZone objects to Dagger; get() and both static methods construct a new TimeZone on
 * each call, with no dependencies to resolve.
 */
package com.zenrenor.meteo.data.network;

import dagger.internal.Factory;

public final class TimeZone_Factory implements Factory<TimeZone> {
  /**
   * The factory holds no fields, so a single shared instance serves all callers.
   */
  private static final TimeZone_Factory INSTANCE = new TimeZone_Factory();

  @Override
  public TimeZone get() {
    return provideInstance();
  }

  public static TimeZone provideInstance() {
    return new TimeZone();
  }

  public static TimeZone_Factory create() {
    return INSTANCE;
  }

  public static TimeZone newTimeZone() {
    return new TimeZone();
  }
}

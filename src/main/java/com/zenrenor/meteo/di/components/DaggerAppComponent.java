/*
 * Builds the app's object graph from a RoomModule and an AppModule, and injects the application,
 * its activities and its fragments. The root keeps cached providers for the database, location
 * DAO, the three network clients, the GPS tracker, the context and shared preferences. It also
 * keeps uncached providers that return a new subcomponent builder on each call. Injecting MeteoApp
 * hands it an activity dispatcher keyed by class: for MainActivity or WidgetConfig it takes a
 * fresh builder, seeds it with the instance, builds a subcomponent and calls its inject.
 * MainActivity's subcomponent in turn receives a ViewModelFactory and a fragment dispatcher keyed
 * by five fragment and dialog classes. Every subcomponent reads the root's provider fields, so the
 * cached objects are shared across all screens.
 */
package com.zenrenor.meteo.di.components;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.zenrenor.meteo.ForecastFragment;
import com.zenrenor.meteo.ForecastFragment_MembersInjector;
import com.zenrenor.meteo.MainActivity;
import com.zenrenor.meteo.MainActivity_MembersInjector;
import com.zenrenor.meteo.MeteoApp;
import com.zenrenor.meteo.MeteoApp_MembersInjector;
import com.zenrenor.meteo.TodayFragment;
import com.zenrenor.meteo.TodayFragment_MembersInjector;
import com.zenrenor.meteo.TomorrowFragment;
import com.zenrenor.meteo.TomorrowFragment_MembersInjector;
import com.zenrenor.meteo.data.database.AppDatabase;
import com.zenrenor.meteo.data.database.dao.LocationDao;
import com.zenrenor.meteo.data.network.OpenWeather;
import com.zenrenor.meteo.data.network.OpenWeather_Factory;
import com.zenrenor.meteo.data.network.TimeZone;
import com.zenrenor.meteo.data.network.TimeZone_Factory;
import com.zenrenor.meteo.data.network.WeatherUnlocked;
import com.zenrenor.meteo.data.network.WeatherUnlocked_Factory;
import com.zenrenor.meteo.data.repository.DatabaseRepository_Factory;
import com.zenrenor.meteo.data.repository.WeatherRepository_Factory;
import com.zenrenor.meteo.data.utils.GpsTracker;
import com.zenrenor.meteo.di.modules.ActivityBuilderModule_MainActivity;
import com.zenrenor.meteo.di.modules.ActivityBuilderModule_WidgetConfig;
import com.zenrenor.meteo.di.modules.AppModule;
import com.zenrenor.meteo.di.modules.AppModule_ProvideContextFactory;
import com.zenrenor.meteo.di.modules.AppModule_ProvideGpsTrackerFactory;
import com.zenrenor.meteo.di.modules.AppModule_ProvideSharedPreferencesFactory;
import com.zenrenor.meteo.di.modules.FragmentBuilderModule_ForecastFragment;
import com.zenrenor.meteo.di.modules.FragmentBuilderModule_LocationFragment;
import com.zenrenor.meteo.di.modules.FragmentBuilderModule_SettingsFragment;
import com.zenrenor.meteo.di.modules.FragmentBuilderModule_TodayFragment;
import com.zenrenor.meteo.di.modules.FragmentBuilderModule_TomorrowFragment;
import com.zenrenor.meteo.di.modules.RoomModule;
import com.zenrenor.meteo.di.modules.RoomModule_ProvidesDatabaseFactory;
import com.zenrenor.meteo.di.modules.RoomModule_ProvidesLocationDaoFactory;
import com.zenrenor.meteo.utils.LocationBottomSheetDialog;
import com.zenrenor.meteo.utils.LocationBottomSheetDialog_MembersInjector;
import com.zenrenor.meteo.utils.SettingsBottomSheetDialog;
import com.zenrenor.meteo.viewmodel.MainViewModel;
import com.zenrenor.meteo.viewmodel.MainViewModel_Factory;
import com.zenrenor.meteo.viewmodel.ViewModelFactory;
import com.zenrenor.meteo.widgets.WidgetConfig;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Reached only through builder(), because the constructor is private and initialize must fill
 * every provider field before any inject call reads it. The class-wide suppression covers the raw
 * Provider casts that fit specific builder providers into the injector maps.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Unlike the DoubleCheck fields, get() here builds a new builder every time, so each activity
  // injection starts from an unseeded builder.
  private Provider<ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  // Same uncached builder pattern as MainActivity, registered as the second key of the activity
  // injector map.
  private Provider<ActivityBuilderModule_WidgetConfig.WidgetConfigSubcomponent.Builder> widgetConfigSubcomponentBuilderProvider;

  // The DAO provider below is created from this one, so the DAO and meteoDatabase() both rest on a
  // single cached database.
  private Provider<AppDatabase> providesDatabaseProvider;

  // Returned by locationDao() and passed to every subcomponent's DatabaseRepository factory, so
  // all screens share one DAO.
  private Provider<LocationDao> providesLocationDaoProvider;

  // All subcomponents pass this same cached provider into their WeatherRepository factory, so the
  // client is created once per component.
  private Provider<WeatherUnlocked> weatherUnlockedProvider;

  private Provider<OpenWeather> openWeatherProvider;

  private Provider<TimeZone> timeZoneProvider;

  // The GPS tracker, context and preferences providers are cached and read by every MainViewModel
  // factory in the subcomponents.
  private Provider<GpsTracker> provideGpsTrackerProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // Fragment builder providers live on the root rather than inside MainActivity's subcomponent;
  // MainActivity's fragment map reaches them through DaggerAppComponent.this.
  private Provider<FragmentBuilderModule_TodayFragment.TodayFragmentSubcomponent.Builder> todayFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilderModule_TomorrowFragment.TomorrowFragmentSubcomponent.Builder> tomorrowFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilderModule_ForecastFragment.ForecastFragmentSubcomponent.Builder> forecastFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilderModule_SettingsFragment.SettingsBottomSheetDialogSubcomponent.Builder> settingsBottomSheetDialogSubcomponentBuilderProvider;

  private Provider<FragmentBuilderModule_LocationFragment.LocationBottomSheetDialogSubcomponent.Builder> locationBottomSheetDialogSubcomponentBuilderProvider;

  // Only Builder.build calls this, after it has checked that both modules are set.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  // Entry point: set both modules on the returned builder, then call build.
  public static Builder builder() {
    return new Builder();
  }

  // The raw casts are needed because a provider of a specific builder type is not a
  // Provider<AndroidInjector.Factory<? extends Activity>> under Java generics, even though each
  // builder is such a factory. A new map is made on each call. ImmutableMap.of rejects duplicate
  // keys, and the two keys here are different classes.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>of(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider, WidgetConfig.class, (Provider) widgetConfigSubcomponentBuilderProvider);
  }

  // Each call builds a new dispatcher over the map above. Example: dispatching a MainActivity
  // looks up MainActivity.class and gets a new MainActivitySubcomponentBuilder. The dagger-android
  // builder's create then calls seedInstance and build, and the resulting subcomponent injects the
  // activity.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Order matters here. providesDatabaseProvider must be assigned before
  // providesLocationDaoProvider, because the DAO factory takes the database provider reference
  // when it is created; reversing them would pass null. builder.roomModule and builder.appModule
  // are non-null because build checked them.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous and not wrapped in DoubleCheck, so a get() never returns a builder already seeded
    // by an earlier injection.
    this.mainActivitySubcomponentBuilderProvider = new Provider<ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder>() {
      @Override
      public ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.widgetConfigSubcomponentBuilderProvider = new Provider<ActivityBuilderModule_WidgetConfig.WidgetConfigSubcomponent.Builder>() {
      @Override
      public ActivityBuilderModule_WidgetConfig.WidgetConfigSubcomponent.Builder get() {
        return new WidgetConfigSubcomponentBuilder();
      }
    };
    // DoubleCheck makes the first get() run the module's factory and makes later calls return that
    // same object.
    this.providesDatabaseProvider = DoubleCheck.provider(RoomModule_ProvidesDatabaseFactory.create(builder.roomModule));
    this.providesLocationDaoProvider = DoubleCheck.provider(RoomModule_ProvidesLocationDaoFactory.create(builder.roomModule, providesDatabaseProvider));
    // These three factories take no module, unlike the Room and App bindings.
    this.weatherUnlockedProvider = DoubleCheck.provider(WeatherUnlocked_Factory.create());
    this.openWeatherProvider = DoubleCheck.provider(OpenWeather_Factory.create());
    this.timeZoneProvider = DoubleCheck.provider(TimeZone_Factory.create());
    // Each AppModule binding reads builder.appModule, which is set once at build time and shared
    // by all three factories.
    this.provideGpsTrackerProvider = DoubleCheck.provider(AppModule_ProvideGpsTrackerFactory.create(builder.appModule));
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));
    // Uncached, like the activity builder providers: every fragment or dialog injection gets a new
    // builder.
    this.todayFragmentSubcomponentBuilderProvider = new Provider<FragmentBuilderModule_TodayFragment.TodayFragmentSubcomponent.Builder>() {
      @Override
      public FragmentBuilderModule_TodayFragment.TodayFragmentSubcomponent.Builder get() {
        return new TodayFragmentSubcomponentBuilder();
      }
    };
    this.tomorrowFragmentSubcomponentBuilderProvider = new Provider<FragmentBuilderModule_TomorrowFragment.TomorrowFragmentSubcomponent.Builder>() {
      @Override
      public FragmentBuilderModule_TomorrowFragment.TomorrowFragmentSubcomponent.Builder get() {
        return new TomorrowFragmentSubcomponentBuilder();
      }
    };
    this.forecastFragmentSubcomponentBuilderProvider = new Provider<FragmentBuilderModule_ForecastFragment.ForecastFragmentSubcomponent.Builder>() {
      @Override
      public FragmentBuilderModule_ForecastFragment.ForecastFragmentSubcomponent.Builder get() {
        return new ForecastFragmentSubcomponentBuilder();
      }
    };
    this.settingsBottomSheetDialogSubcomponentBuilderProvider = new Provider<FragmentBuilderModule_SettingsFragment.SettingsBottomSheetDialogSubcomponent.Builder>() {
      @Override
      public FragmentBuilderModule_SettingsFragment.SettingsBottomSheetDialogSubcomponent.Builder get(
          ) {
        return new SettingsBottomSheetDialogSubcomponentBuilder();
      }
    };
    this.locationBottomSheetDialogSubcomponentBuilderProvider = new Provider<FragmentBuilderModule_LocationFragment.LocationBottomSheetDialogSubcomponent.Builder>() {
      @Override
      public FragmentBuilderModule_LocationFragment.LocationBottomSheetDialogSubcomponent.Builder get(
          ) {
        return new LocationBottomSheetDialogSubcomponentBuilder();
      }
    };
  }

  // Call this once the application object exists; it leaves MeteoApp holding the activity
  // dispatcher.
  @Override
  public void inject(MeteoApp app) {
    injectMeteoApp(app);
  }

  // Goes through the cached provider, so repeated calls return the same database the DAO was
  // created from.
  @Override
  public AppDatabase meteoDatabase() {
    return providesDatabaseProvider.get();
  }

  @Override
  public LocationDao locationDao() {
    return providesLocationDaoProvider.get();
  }

  // Each call builds a new activity map and dispatcher and stores it in the app through the
  // members injector.
  @CanIgnoreReturnValue
  private MeteoApp injectMeteoApp(MeteoApp instance) {
    MeteoApp_MembersInjector.injectActivityDispatchingInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  // Collects the two required modules. The setters may be called in any order, and a repeated call
  // replaces the earlier module.
  public static final class Builder {
    private RoomModule roomModule;

    private AppModule appModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException, naming the missing module class, when either module was never
     * set; roomModule is checked first.
     */
    public AppComponent build() {
      if (roomModule == null) {
        throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * here rather than in build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }
  }

  // The dagger-android create path calls seedInstance and then build. A null activity fails in
  // seedInstance with NullPointerException, and building without a seed fails with
  // IllegalStateException.
  private final class MainActivitySubcomponentBuilder extends ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBuilderModule_MainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // One instance per injected activity. Its repository and view-model factories are new for each
  // activity, while the network clients, DAO and AppModule objects underneath come from the root's
  // cached providers.
  private final class MainActivitySubcomponentImpl implements ActivityBuilderModule_MainActivity.MainActivitySubcomponent {
    /**
     * Not wrapped in DoubleCheck, so this subcomponent adds no caching of its own on top of the
     * factory.
     */
    private WeatherRepository_Factory weatherRepositoryProvider;

    private DatabaseRepository_Factory databaseRepositoryProvider;

    private MainViewModel_Factory mainViewModelProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    /**
     * A one-entry map, so MainViewModel is the only ViewModel key the injected factory holds.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(MainViewModel.class, (Provider) mainViewModelProvider);
    }

    /**
     * Builds a new ViewModelFactory on every call around the map above.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Five distinct keys map each fragment or dialog class to the root's uncached builder provider
     * for it. Any other Fragment subclass has no entry in this map.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(TodayFragment.class, (Provider) DaggerAppComponent.this.todayFragmentSubcomponentBuilderProvider, TomorrowFragment.class, (Provider) DaggerAppComponent.this.tomorrowFragmentSubcomponentBuilderProvider, ForecastFragment.class, (Provider) DaggerAppComponent.this.forecastFragmentSubcomponentBuilderProvider, SettingsBottomSheetDialog.class, (Provider) DaggerAppComponent.this.settingsBottomSheetDialogSubcomponentBuilderProvider, LocationBottomSheetDialog.class, (Provider) DaggerAppComponent.this.locationBottomSheetDialogSubcomponentBuilderProvider);
    }

    /**
     * A new dispatcher per call; MainActivity keeps it so that its fragments can reach their
     * subcomponents.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The two repository factories must be assigned before mainViewModelProvider, because the
     * view-model factory takes them when it is created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.weatherRepositoryProvider = WeatherRepository_Factory.create(DaggerAppComponent.this.weatherUnlockedProvider, DaggerAppComponent.this.openWeatherProvider, DaggerAppComponent.this.timeZoneProvider);
      this.databaseRepositoryProvider = DatabaseRepository_Factory.create(DaggerAppComponent.this.providesLocationDaoProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(weatherRepositoryProvider, databaseRepositoryProvider, DaggerAppComponent.this.provideGpsTrackerProvider, DaggerAppComponent.this.provideContextProvider, DaggerAppComponent.this.provideSharedPreferencesProvider);

    }

    /**
     * Entry point used by the activity dispatcher after build.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets two members on the activity: the ViewModelFactory and the fragment dispatcher built
     * above.
     */
    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      MainActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  // Same seeding rules as the MainActivity builder: a null instance throws NullPointerException,
  // and a missing one throws IllegalStateException in build.
  private final class WidgetConfigSubcomponentBuilder extends ActivityBuilderModule_WidgetConfig.WidgetConfigSubcomponent.Builder {
    private WidgetConfig seedInstance;

    @Override
    public ActivityBuilderModule_WidgetConfig.WidgetConfigSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WidgetConfig.class.getCanonicalName() + " must be set");
      }
      return new WidgetConfigSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WidgetConfig instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Holds no providers, and its inject sets nothing on the activity. Because it is registered, the
  // activity dispatcher has an entry for WidgetConfig.
  private final class WidgetConfigSubcomponentImpl implements ActivityBuilderModule_WidgetConfig.WidgetConfigSubcomponent {
    private WidgetConfigSubcomponentImpl(WidgetConfigSubcomponentBuilder builder) {

    }

    /**
     * Deliberately empty: WidgetConfig receives no members from this graph.
     */
    @Override
    public void inject(WidgetConfig config) {

    }
  }

  // Same pattern as the activity builders: the seed is required and non-null before build
  // succeeds.
  private final class TodayFragmentSubcomponentBuilder extends FragmentBuilderModule_TodayFragment.TodayFragmentSubcomponent.Builder {
    private TodayFragment seedInstance;

    @Override
    public FragmentBuilderModule_TodayFragment.TodayFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TodayFragment.class.getCanonicalName() + " must be set");
      }
      return new TodayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TodayFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Builds the same repository and MainViewModel factory chain as MainActivity's subcomponent, but
  // injects only a ViewModelFactory and no dispatcher. Each fragment injection gets its own chain
  // over the root's cached providers.
  private final class TodayFragmentSubcomponentImpl implements FragmentBuilderModule_TodayFragment.TodayFragmentSubcomponent {
    private WeatherRepository_Factory weatherRepositoryProvider;

    private DatabaseRepository_Factory databaseRepositoryProvider;

    private MainViewModel_Factory mainViewModelProvider;

    private TodayFragmentSubcomponentImpl(TodayFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(MainViewModel.class, (Provider) mainViewModelProvider);
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * The repositories are assigned first because MainViewModel_Factory.create takes both of them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TodayFragmentSubcomponentBuilder builder) {
      this.weatherRepositoryProvider = WeatherRepository_Factory.create(DaggerAppComponent.this.weatherUnlockedProvider, DaggerAppComponent.this.openWeatherProvider, DaggerAppComponent.this.timeZoneProvider);
      this.databaseRepositoryProvider = DatabaseRepository_Factory.create(DaggerAppComponent.this.providesLocationDaoProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(weatherRepositoryProvider, databaseRepositoryProvider, DaggerAppComponent.this.provideGpsTrackerProvider, DaggerAppComponent.this.provideContextProvider, DaggerAppComponent.this.provideSharedPreferencesProvider);

    }

    @Override
    public void inject(TodayFragment fragment) {
      injectTodayFragment(fragment);
    }

    /**
     * Sets only the ViewModelFactory on the fragment.
     */
    @CanIgnoreReturnValue
    private TodayFragment injectTodayFragment(TodayFragment instance) {
      TodayFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  // Seeding rules match the other builders: a null seed fails immediately, and a missing seed
  // fails at build.
  private final class TomorrowFragmentSubcomponentBuilder extends FragmentBuilderModule_TomorrowFragment.TomorrowFragmentSubcomponent.Builder {
    private TomorrowFragment seedInstance;

    @Override
    public FragmentBuilderModule_TomorrowFragment.TomorrowFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TomorrowFragment.class.getCanonicalName() + " must be set");
      }
      return new TomorrowFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TomorrowFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Identical wiring to the Today subcomponent: a per-fragment chain of repository and view-model
  // factories over the shared root providers.
  private final class TomorrowFragmentSubcomponentImpl implements FragmentBuilderModule_TomorrowFragment.TomorrowFragmentSubcomponent {
    private WeatherRepository_Factory weatherRepositoryProvider;

    private DatabaseRepository_Factory databaseRepositoryProvider;

    private MainViewModel_Factory mainViewModelProvider;

    private TomorrowFragmentSubcomponentImpl(TomorrowFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(MainViewModel.class, (Provider) mainViewModelProvider);
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * The order is kept: repositories first, then the view-model factory that depends on them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TomorrowFragmentSubcomponentBuilder builder) {
      this.weatherRepositoryProvider = WeatherRepository_Factory.create(DaggerAppComponent.this.weatherUnlockedProvider, DaggerAppComponent.this.openWeatherProvider, DaggerAppComponent.this.timeZoneProvider);
      this.databaseRepositoryProvider = DatabaseRepository_Factory.create(DaggerAppComponent.this.providesLocationDaoProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(weatherRepositoryProvider, databaseRepositoryProvider, DaggerAppComponent.this.provideGpsTrackerProvider, DaggerAppComponent.this.provideContextProvider, DaggerAppComponent.this.provideSharedPreferencesProvider);

    }

    @Override
    public void inject(TomorrowFragment fragment) {
      injectTomorrowFragment(fragment);
    }

    /**
     * Sets only the ViewModelFactory on the fragment.
     */
    @CanIgnoreReturnValue
    private TomorrowFragment injectTomorrowFragment(TomorrowFragment instance) {
      TomorrowFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  // Builders for ForecastFragment follow the same seed-then-build contract.
  private final class ForecastFragmentSubcomponentBuilder extends FragmentBuilderModule_ForecastFragment.ForecastFragmentSubcomponent.Builder {
    private ForecastFragment seedInstance;

    @Override
    public FragmentBuilderModule_ForecastFragment.ForecastFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForecastFragment.class.getCanonicalName() + " must be set");
      }
      return new ForecastFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForecastFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Same per-fragment repository and view-model factory chain as the other fragment subcomponents.
  private final class ForecastFragmentSubcomponentImpl implements FragmentBuilderModule_ForecastFragment.ForecastFragmentSubcomponent {
    private WeatherRepository_Factory weatherRepositoryProvider;

    private DatabaseRepository_Factory databaseRepositoryProvider;

    private MainViewModel_Factory mainViewModelProvider;

    private ForecastFragmentSubcomponentImpl(ForecastFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(MainViewModel.class, (Provider) mainViewModelProvider);
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * The repositories must exist before MainViewModel_Factory.create reads them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ForecastFragmentSubcomponentBuilder builder) {
      this.weatherRepositoryProvider = WeatherRepository_Factory.create(DaggerAppComponent.this.weatherUnlockedProvider, DaggerAppComponent.this.openWeatherProvider, DaggerAppComponent.this.timeZoneProvider);
      this.databaseRepositoryProvider = DatabaseRepository_Factory.create(DaggerAppComponent.this.providesLocationDaoProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(weatherRepositoryProvider, databaseRepositoryProvider, DaggerAppComponent.this.provideGpsTrackerProvider, DaggerAppComponent.this.provideContextProvider, DaggerAppComponent.this.provideSharedPreferencesProvider);

    }

    @Override
    public void inject(ForecastFragment fragment) {
      injectForecastFragment(fragment);
    }

    /**
     * Sets only the ViewModelFactory on the fragment.
     */
    @CanIgnoreReturnValue
    private ForecastFragment injectForecastFragment(ForecastFragment instance) {
      ForecastFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  // The seed is still required here even though the built subcomponent never reads it.
  private final class SettingsBottomSheetDialogSubcomponentBuilder extends FragmentBuilderModule_SettingsFragment.SettingsBottomSheetDialogSubcomponent.Builder {
    private SettingsBottomSheetDialog seedInstance;

    @Override
    public FragmentBuilderModule_SettingsFragment.SettingsBottomSheetDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsBottomSheetDialog.class.getCanonicalName() + " must be set");
      }
      return new SettingsBottomSheetDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsBottomSheetDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // No providers are held and inject sets nothing. The entry in MainActivity's fragment map gives
  // the dispatcher a subcomponent for this dialog class.
  private final class SettingsBottomSheetDialogSubcomponentImpl implements FragmentBuilderModule_SettingsFragment.SettingsBottomSheetDialogSubcomponent {
    private SettingsBottomSheetDialogSubcomponentImpl(SettingsBottomSheetDialogSubcomponentBuilder builder) {

    }

    /**
     * Intentionally empty: the settings dialog receives no members from this graph.
     */
    @Override
    public void inject(SettingsBottomSheetDialog dialog) {

    }
  }

  // Follows the shared builder contract: a non-null seed must be set before build.
  private final class LocationBottomSheetDialogSubcomponentBuilder extends FragmentBuilderModule_LocationFragment.LocationBottomSheetDialogSubcomponent.Builder {
    private LocationBottomSheetDialog seedInstance;

    @Override
    public FragmentBuilderModule_LocationFragment.LocationBottomSheetDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LocationBottomSheetDialog.class.getCanonicalName() + " must be set");
      }
      return new LocationBottomSheetDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LocationBottomSheetDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Unlike the settings dialog, this dialog gets the full repository and view-model chain, built
  // fresh for each dialog instance over the root's cached providers.
  private final class LocationBottomSheetDialogSubcomponentImpl implements FragmentBuilderModule_LocationFragment.LocationBottomSheetDialogSubcomponent {
    private WeatherRepository_Factory weatherRepositoryProvider;

    private DatabaseRepository_Factory databaseRepositoryProvider;

    private MainViewModel_Factory mainViewModelProvider;

    private LocationBottomSheetDialogSubcomponentImpl(
        LocationBottomSheetDialogSubcomponentBuilder builder) {

      initialize(builder);

    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(MainViewModel.class, (Provider) mainViewModelProvider);
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Repositories are assigned before the view-model factory that takes them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LocationBottomSheetDialogSubcomponentBuilder builder) {
      this.weatherRepositoryProvider = WeatherRepository_Factory.create(DaggerAppComponent.this.weatherUnlockedProvider, DaggerAppComponent.this.openWeatherProvider, DaggerAppComponent.this.timeZoneProvider);
      this.databaseRepositoryProvider = DatabaseRepository_Factory.create(DaggerAppComponent.this.providesLocationDaoProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(weatherRepositoryProvider, databaseRepositoryProvider, DaggerAppComponent.this.provideGpsTrackerProvider, DaggerAppComponent.this.provideContextProvider, DaggerAppComponent.this.provideSharedPreferencesProvider);

    }

    @Override
    public void inject(LocationBottomSheetDialog dialog) {
      injectLocationBottomSheetDialog(dialog);
    }

    /**
     * Sets only the ViewModelFactory, whose one-entry map yields MainViewModel for this dialog.
     */
    @CanIgnoreReturnValue
    private LocationBottomSheetDialog injectLocationBottomSheetDialog(
        LocationBottomSheetDialog instance) {
      LocationBottomSheetDialog_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }
}

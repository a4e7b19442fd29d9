/*
 * Builds the app's dependency graph from a single ApplicationModule and fills annotated members of
 * activities, adapters, receivers, services, workers, view models and repositories.
 * Builder.build() passes the module to initialize(), which wraps nine module factories in
 * DoubleCheck so each of those objects is made once, on its first get(), and then shared by every
 * later injection through this component. Each inject overload that has members to set delegates
 * to a private helper. The helper sets them through the matching MembersInjector, taking cached
 * values from the providers or calling the module directly for values this component does not
 * cache. A module must be given to the builder before build(), or construction fails.
 */
package com.renvovo.checkclock.di;

import android.content.SharedPreferences;

import com.renvovo.checkclock.App;
import com.renvovo.checkclock.helper.MySharedPreferences;
import com.renvovo.checkclock.repository.FirebaseRepository;
import com.renvovo.checkclock.repository.FirebaseRepository_MembersInjector;
import com.renvovo.checkclock.repository.LocalRepository;
import com.renvovo.checkclock.repository.LocalRepository_MembersInjector;
import com.renvovo.checkclock.service.BootCompleteReceiver;
import com.renvovo.checkclock.service.BootCompleteReceiver_MembersInjector;
import com.renvovo.checkclock.service.MyFirebaseMessagingService;
import com.renvovo.checkclock.service.MyFirebaseMessagingService_MembersInjector;
import com.renvovo.checkclock.service.TrackerReceiver;
import com.renvovo.checkclock.service.TrackerReceiver_MembersInjector;
import com.renvovo.checkclock.service.TrackerService;
import com.renvovo.checkclock.ui.do_absent.BapAbsentActivity;
import com.renvovo.checkclock.ui.do_absent.BapAbsentActivity_MembersInjector;
import com.renvovo.checkclock.ui.do_absent.DoAbsentActivity;
import com.renvovo.checkclock.ui.izin.IzinActivity;
import com.renvovo.checkclock.ui.login.LoginActivity;
import com.renvovo.checkclock.ui.main.MainActivity;
import com.renvovo.checkclock.ui.main.MainFragment;
import com.renvovo.checkclock.ui.main.MyMapFragment;
import com.renvovo.checkclock.ui.main.NotifKSActivity;
import com.renvovo.checkclock.ui.sales.SalesProductItemActivity;
import com.renvovo.checkclock.ui.sales.SalesRecordActivity;
import com.renvovo.checkclock.ui.sales.ScannerActivity;
import com.renvovo.checkclock.ui.sales.ScannerActivity_MembersInjector;
import com.renvovo.checkclock.ui.sales.menuhistory.SalesHistoryActivity;
import com.renvovo.checkclock.ui.sales.order.SalesFormOrderActivity;
import com.renvovo.checkclock.ui.sales.order.SalesFormReviewOrderActivity;
import com.renvovo.checkclock.ui.sales.order.SalesOrderActivity;
import com.renvovo.checkclock.ui.sales.promo.AddPlenogramActivity;
import com.renvovo.checkclock.ui.sales.promo.AddPromoActivity;
import com.renvovo.checkclock.ui.sales.promo.PromoListActivity;
import com.renvovo.checkclock.ui.sales.target.FormRecordAdapter;
import com.renvovo.checkclock.ui.sales.target.FormRecordAdapter_MembersInjector;
import com.renvovo.checkclock.ui.sales.target.SalesTargetAdapter;
import com.renvovo.checkclock.ui.sales.target.SalesTargetAdapter_MembersInjector;
import com.renvovo.checkclock.ui.sales.target.SalesTargetDetailActivity;
import com.renvovo.checkclock.ui.sales.target.TargetActivity;
import com.renvovo.checkclock.ui.sales.updateprice.UpdatePriceActivity;
import com.renvovo.checkclock.ui.sales.updatestock.UpdateStockActivity;
import com.renvovo.checkclock.ui.sales.updatestock.UpdateStockActivity_MembersInjector;
import com.renvovo.checkclock.ui.schedule.DetailScheduleActivity;
import com.renvovo.checkclock.ui.schedule.ScheduleActivity;
import com.renvovo.checkclock.ui.splash.SplashActivity;
import com.renvovo.checkclock.ui.storelist.MapActivity;
import com.renvovo.checkclock.ui.storelist.StoreListActivity;
import com.renvovo.checkclock.ui.storelist.StoreRecyclerViewAdapter;
import com.renvovo.checkclock.ui.storelist.StoreRecyclerViewAdapter_MembersInjector;
import com.renvovo.checkclock.ui.webview.WebViewActivity;
import com.renvovo.checkclock.viewmodel.FirebaseModel;
import com.renvovo.checkclock.viewmodel.FirebaseModel_MembersInjector;
import com.renvovo.checkclock.viewmodel.LocalModel;
import com.renvovo.checkclock.viewmodel.LocalModel_MembersInjector;
import com.renvovo.checkclock.worker.AutoActivateTrackingWorker;
import com.renvovo.checkclock.worker.AutoActivateTrackingWorker_MembersInjector;
import com.renvovo.checkclock.worker.SendTrackingWorker;
import com.renvovo.checkclock.worker.SendTrackingWorker_MembersInjector;
import com.renvovo.checkclock.worker.TrackerWorker;
import com.renvovo.checkclock.worker.TrackerWorker_MembersInjector;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.nlopez.smartlocation.SmartLocation;

import javax.inject.Provider;

/**
 * Cached objects live per component instance, so two components built from separate builders hold
 * separate LocalRepository, FirebaseRepository and other cached objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is assigned once in initialize() and read during injection; after the
   * first get() it returns the same object every time.
   */
  private Provider<LocalRepository> provideLocalRepositoryProvider;

  /**
   * Supplies the FirebaseRepository passed to TrackerReceiver, SendTrackingWorker, FirebaseModel
   * and LocalModel.
   */
  private Provider<FirebaseRepository> provideMenuRepositoryProvider;

  private Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  private Provider<Gson> provideGSONProvider;

  private Provider<MySharedPreferences> provideMySharedPreferencesProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<FirebaseMessaging> provideFirebaseMessagingProvider;

  /**
   * Read only by injectLocalRepository, so the location control is created the first time a
   * LocalRepository is injected.
   */
  private Provider<SmartLocation.LocationControl> provideLocationControlProvider;

  /**
   * Kept so the helpers can call module methods directly for values with no cached provider:
   * scanner view, context, FirebaseAuth, the retrofit value and the two GraphQL servers.
   */
  private ApplicationModule applicationModule;

  /**
   * Private, so the only way in is Builder.build(), which has already rejected a missing module.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);

  }

  /**
   * Start of the only construction path; the module must then be set on the returned builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The module is stored first because the uncached helpers read this field later.
   * DoubleCheck.provider only wraps the factory and calls it on the first get(), so no repository,
   * database or other object is created here.
   */
  private void initialize(final Builder builder) {
    this.applicationModule = builder.applicationModule;
    // Example: if injectUpdateStockActivity calls get() first, it creates the repository, and a
    // later injectTrackerWorker receives that same instance instead of a new one.
    this.provideLocalRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideLocalRepositoryFactory.create(builder.applicationModule));
    this.provideMenuRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideMenuRepositoryFactory.create(builder.applicationModule));
    this.provideFirebaseDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvideFirebaseDatabaseFactory.create(builder.applicationModule));
    this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(ApplicationModule_ProvideFirebaseRemoteConfigFactory.create(builder.applicationModule));
    this.provideGSONProvider = DoubleCheck.provider(ApplicationModule_ProvideGSONFactory.create(builder.applicationModule));
    this.provideMySharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideMySharedPreferencesFactory.create(builder.applicationModule));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(builder.applicationModule));
    this.provideFirebaseMessagingProvider = DoubleCheck.provider(ApplicationModule_ProvideFirebaseMessagingFactory.create(builder.applicationModule));
    this.provideLocationControlProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationControlFactory.create(builder.applicationModule));
  }

  @Override
  public void inject(App app) {
  }

  @Override
  public void inject(TrackerService trackerService) {
  }

  @Override
  public void inject(DoAbsentActivity doAbsentActivity) {
  }

  @Override
  public void inject(IzinActivity izinActivity) {
  }

  @Override
  public void inject(LoginActivity loginActivity) {
  }

  @Override
  public void inject(MainActivity mainActivity) {
  }

  @Override
  public void inject(MainFragment mainFragment) {
  }

  @Override
  public void inject(MyMapFragment myMapFragment) {
  }

  @Override
  public void inject(NotifKSActivity notifKSActivity) {
  }

  @Override
  public void inject(SalesProductItemActivity salesProductItemActivity) {
  }

  @Override
  public void inject(SalesRecordActivity salesRecordActivity) {
  }

  @Override
  public void inject(SalesHistoryActivity salesHistoryActivity) {
  }

  @Override
  public void inject(SalesFormOrderActivity salesFormOrderActivity) {
  }

  @Override
  public void inject(SalesFormReviewOrderActivity salesFormReviewOrderActivity) {
  }

  @Override
  public void inject(SalesOrderActivity salesOrderActivity) {
  }

  @Override
  public void inject(AddPlenogramActivity addPlenogramActivity) {
  }

  @Override
  public void inject(AddPromoActivity addPromoActivity) {
  }

  @Override
  public void inject(PromoListActivity promoListActivity) {
  }

  @Override
  public void inject(SalesTargetDetailActivity salesTargetDetailActivity) {
  }

  @Override
  public void inject(TargetActivity targetActivity) {
  }

  @Override
  public void inject(UpdatePriceActivity updatePriceActivity) {
  }

  @Override
  public void inject(DetailScheduleActivity detailScheduleActivity) {
  }

  @Override
  public void inject(ScheduleActivity scheduleActivity) {
  }

  @Override
  public void inject(SplashActivity splashActivity) {
  }

  @Override
  public void inject(MapActivity mapActivity) {
  }

  @Override
  public void inject(StoreListActivity storeListActivity) {
  }

  @Override
  public void inject(WebViewActivity webViewActivity) {
  }

  /**
   * From here on, each overload delegates to a private helper that returns the same instance after
   * setting its members.
   */
  @Override
  public void inject(ScannerActivity scannerActivity) {
    injectScannerActivity(scannerActivity);
  }

  @Override
  public void inject(UpdateStockActivity updateStockActivity) {
    injectUpdateStockActivity(updateStockActivity);
  }

  @Override
  public void inject(BapAbsentActivity bapAbsentActivity) {
    injectBapAbsentActivity(bapAbsentActivity);
  }

  @Override
  public void inject(StoreRecyclerViewAdapter storeRecyclerViewAdapter) {
    injectStoreRecyclerViewAdapter(storeRecyclerViewAdapter);
  }

  @Override
  public void inject(SalesTargetAdapter salesTargetAdapter) {
    injectSalesTargetAdapter(salesTargetAdapter);
  }

  @Override
  public void inject(FormRecordAdapter formRecordAdapter) {
    injectFormRecordAdapter(formRecordAdapter);
  }

  @Override
  public void inject(TrackerReceiver trackerReceiver) {
    injectTrackerReceiver(trackerReceiver);
  }

  @Override
  public void inject(BootCompleteReceiver bootCompleteReceiver) {
    injectBootCompleteReceiver(bootCompleteReceiver);
  }

  @Override
  public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
    injectMyFirebaseMessagingService(myFirebaseMessagingService);
  }

  @Override
  public void inject(TrackerWorker trackerWorker) {
    injectTrackerWorker(trackerWorker);
  }

  @Override
  public void inject(SendTrackingWorker sendTrackingWorker) {
    injectSendTrackingWorker(sendTrackingWorker);
  }

  @Override
  public void inject(AutoActivateTrackingWorker autoActivateTrackingWorker) {
    injectAutoActivateTrackingWorker(autoActivateTrackingWorker);
  }

  @Override
  public void inject(FirebaseModel firebaseModel) {
    injectFirebaseModel(firebaseModel);
  }

  @Override
  public void inject(LocalModel localModel) {
    injectLocalModel(localModel);
  }

  @Override
  public void inject(FirebaseRepository firebaseRepository) {
    injectFirebaseRepository(firebaseRepository);
  }

  @Override
  public void inject(LocalRepository localRepository) {
    injectLocalRepository(localRepository);
  }

  private ScannerActivity injectScannerActivity(ScannerActivity instance) {
    // Not cached: every ScannerActivity injection calls the module method again, so caching
    // happens only if the module does it.
    ScannerActivity_MembersInjector.injectMScannerView(instance, ApplicationModule_ProvideScannerViewFactory.proxyProvideScannerView(applicationModule));
    return instance;
  }

  private UpdateStockActivity injectUpdateStockActivity(UpdateStockActivity instance) {
    // Receives the shared LocalRepository, the same object other screens, adapters and workers get
    // from this component.
    UpdateStockActivity_MembersInjector.injectLocalRepo(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private BapAbsentActivity injectBapAbsentActivity(BapAbsentActivity instance) {
    BapAbsentActivity_MembersInjector.injectLocalRepo(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private StoreRecyclerViewAdapter injectStoreRecyclerViewAdapter(
      StoreRecyclerViewAdapter instance) {
    StoreRecyclerViewAdapter_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private SalesTargetAdapter injectSalesTargetAdapter(SalesTargetAdapter instance) {
    SalesTargetAdapter_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private FormRecordAdapter injectFormRecordAdapter(FormRecordAdapter instance) {
    FormRecordAdapter_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private TrackerReceiver injectTrackerReceiver(TrackerReceiver instance) {
    // Both members come from cached providers, so the receiver shares its repositories with the
    // view models and workers injected by this component.
    TrackerReceiver_MembersInjector.injectLocalRepo(instance, provideLocalRepositoryProvider.get());
    TrackerReceiver_MembersInjector.injectFirebaseRepo(instance, provideMenuRepositoryProvider.get());
    return instance;
  }

  private BootCompleteReceiver injectBootCompleteReceiver(BootCompleteReceiver instance) {
    BootCompleteReceiver_MembersInjector.injectLocalRepo(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    // The context is fetched from the module on each call rather than from a cached provider.
    MyFirebaseMessagingService_MembersInjector.injectContext(instance, ApplicationModule_ProvideContextFactory.proxyProvideContext(applicationModule));
    return instance;
  }

  private TrackerWorker injectTrackerWorker(TrackerWorker instance) {
    TrackerWorker_MembersInjector.injectLocalRepo(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private SendTrackingWorker injectSendTrackingWorker(SendTrackingWorker instance) {
    // This worker gets only the FirebaseRepository; if it is the first to ask, this call creates
    // it.
    SendTrackingWorker_MembersInjector.injectFirebaseRepo(instance, provideMenuRepositoryProvider.get());
    return instance;
  }

  private AutoActivateTrackingWorker injectAutoActivateTrackingWorker(
      AutoActivateTrackingWorker instance) {
    AutoActivateTrackingWorker_MembersInjector.injectLocalRepo(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  /**
   * Sets two members, local first and then remote, each from its cached provider.
   */
  private FirebaseModel injectFirebaseModel(FirebaseModel instance) {
    FirebaseModel_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    FirebaseModel_MembersInjector.injectFirebaseRepository(instance, provideMenuRepositoryProvider.get());
    return instance;
  }

  private LocalModel injectLocalModel(LocalModel instance) {
    LocalModel_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    LocalModel_MembersInjector.injectFirebaseRepository(instance, provideMenuRepositoryProvider.get());
    // The third member, the context, is taken straight from the module, unlike the two
    // repositories above it.
    LocalModel_MembersInjector.injectContext(instance, ApplicationModule_ProvideContextFactory.proxyProvideContext(applicationModule));
    return instance;
  }

  /**
   * Sets seven members. If they were not created before, the database, remote config, local
   * repository, Gson and MySharedPreferences singletons are made here, in that order, by the get()
   * calls below.
   */
  private FirebaseRepository injectFirebaseRepository(FirebaseRepository instance) {
    // FirebaseAuth has no cached provider here, so the module method runs on every
    // FirebaseRepository injection.
    FirebaseRepository_MembersInjector.injectFirebaseAuth(instance, ApplicationModule_FirebaseAuthFactory.proxyFirebaseAuth(applicationModule));
    FirebaseRepository_MembersInjector.injectContext(instance, ApplicationModule_ProvideContextFactory.proxyProvideContext(applicationModule));
    FirebaseRepository_MembersInjector.injectFirebaseDB(instance, provideFirebaseDatabaseProvider.get());
    FirebaseRepository_MembersInjector.injectFirebaseRemoteConfig(instance, provideFirebaseRemoteConfigProvider.get());
    // Links this repository to the shared LocalRepository, so both repositories see the same local
    // state object held by this component.
    FirebaseRepository_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    FirebaseRepository_MembersInjector.injectGson(instance, provideGSONProvider.get());
    FirebaseRepository_MembersInjector.injectMySP(instance, provideMySharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Sets eleven members, the most of any helper. Six come from cached providers: shared
   * preferences, messaging, location control, Gson, MySharedPreferences and database. Five come
   * fresh from the module: FirebaseAuth, retrofit, context and the two GraphQL servers.
   */
  private LocalRepository injectLocalRepository(LocalRepository instance) {
    LocalRepository_MembersInjector.injectFirebaseAuth(instance, ApplicationModule_FirebaseAuthFactory.proxyFirebaseAuth(applicationModule));
    // The retrofit member is filled from the module's ProvideLocalDbOlivia method, called again on
    // each injection.
    LocalRepository_MembersInjector.injectRetrofit(instance, ApplicationModule_ProvideLocalDbOliviaFactory.proxyProvideLocalDbOlivia(applicationModule));
    LocalRepository_MembersInjector.injectContext(instance, ApplicationModule_ProvideContextFactory.proxyProvideContext(applicationModule));
    // Plain SharedPreferences and the MySharedPreferences wrapper below come from two separate
    // cached providers, so the repository holds both.
    LocalRepository_MembersInjector.injectSp(instance, provideSharedPreferencesProvider.get());
    LocalRepository_MembersInjector.injectFcmMessaging(instance, provideFirebaseMessagingProvider.get());
    LocalRepository_MembersInjector.injectSl(instance, provideLocationControlProvider.get());
    LocalRepository_MembersInjector.injectGson(instance, provideGSONProvider.get());
    LocalRepository_MembersInjector.injectMySp(instance, provideMySharedPreferencesProvider.get());
    // Same cached FirebaseDatabase that injectFirebaseRepository hands to FirebaseRepository.
    LocalRepository_MembersInjector.injectFirebaseDB(instance, provideFirebaseDatabaseProvider.get());
    // Two GraphQL members come from two different module methods, one general and one for stock
    // updates, and neither is cached by this component.
    LocalRepository_MembersInjector.injectGraphql(instance, ApplicationModule_ProvideGraphQLServerFactory.proxyProvideGraphQLServer(applicationModule));
    LocalRepository_MembersInjector.injectGraphqlUpdateStock(instance, ApplicationModule_ProvideUpdateStockGraphQLServerFactory.proxyProvideUpdateStockGraphQLServer(applicationModule));
    return instance;
  }

  /**
   * Collects the one required module before the component exists; it has no other settings.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module throws NullPointerException here at once, so build() only ever sees a set
      // module or none at all. Calling this again replaces the earlier module.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Example: if builder().build() is called without applicationModule(...), this throws
      // IllegalStateException whose message is the module's canonical class name followed by "
      // must be set".
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Passes itself so initialize() can read the stored module; the builder is not used again by
      // the component after that.
      return new DaggerApplicationComponent(this);
    }
  }
}

/*
 * Implements AppComponent by wrapping each module factory in a ScopedProvider, so every getter
 * hands back one cached instance for the lifetime of this component. Instances come only from
 * AppComponentBuilder: both modules must be set before build(), which runs the constructor and so
 * initialize() once to wire all thirteen providers. Retrofit comes from the ApiModule and the
 * other twelve from the AppModule.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.api.ApiModule;
import cn.galvinix.cl.app.api.ApiModule_ProvideRetrofitFactory;
import cn.galvinix.cl.app.db.AreaDataOperation;
import cn.galvinix.cl.app.db.ContactQueries;
import cn.galvinix.cl.app.db.CustomerQuery;
import cn.galvinix.cl.app.db.DataHelper;
import cn.galvinix.cl.app.db.MemberDao;
import cn.galvinix.cl.app.db.VisitDao;
import cn.galvinix.cl.app.menu.MenuPermission;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.sync.SyncPlaceholder;
import cn.galvinix.cl.app.util.LocalContactRepository;
import cn.galvinix.cl.app.util.PreferencesStore;
import cn.galvinix.cl.app.util.UserPrefs;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  /**
   * Each provider field is assigned exactly once in initialize(), which the constructor calls, and
   * is then read by its matching getter.
   */
  private Provider<MenuPermission> menuPermissionProvider;

  private Provider<PreferencesStore> preferencesStoreProvider;

  private Provider<MemberDao> memberDaoProvider;

  private Provider<ContactQueries> contactQueriesProvider;

  private Provider<DataHelper> dataHelperProvider;

  private Provider<VisitDao> visitDaoProvider;

  private Provider<SyncManager> syncManagerProvider;

  private Provider<UserPrefs> userPrefsProvider;

  private Provider<AreaDataOperation> areaDataOperationProvider;

  private Provider<LocalContactRepository> localContactRepositoryProvider;

  private Provider<CustomerQuery> customerQueryProvider;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  private Provider<SyncPlaceholder> syncPlaceholderProvider;

  /**
   * Private, so instances come only from AppComponentBuilder.build(). The assert checks only when
   * JVM assertions are enabled; otherwise a null builder fails inside initialize() on the first
   * module read.
   */
  private AppComponentImpl(AppComponentBuilder builder) {  assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Hands the builder's module instances to each factory. Because a ScopedProvider memoizes its
   * first get(), each provide method runs at most once per component, on first demand rather than
   * at build time.
   */
  private void initialize(final AppComponentBuilder builder)  {

    this.retrofitProvider = ScopedProvider.create(ApiModule_ProvideRetrofitFactory.create(builder.apiServiceModule));

    // The type each factory yields is fixed by the field it is assigned to, e.g. DaoFactory feeds
    // customerQueryProvider and SyncFactory feeds visitDaoProvider. Keep these pairings intact
    // when changing factories or types.
    this.dataHelperProvider = ScopedProvider.create(cn.galvinix.cl.app.DataHelperFactory.create(builder.appModule));

    this.customerQueryProvider = ScopedProvider.create(cn.galvinix.cl.app.DaoFactory.create(builder.appModule));

    this.visitDaoProvider = ScopedProvider.create(cn.galvinix.cl.app.SyncFactory.create(builder.appModule));

    this.contactQueriesProvider = ScopedProvider.create(cn.galvinix.cl.app.DbFactory.create(builder.appModule));

    this.memberDaoProvider = ScopedProvider.create(cn.galvinix.cl.app.PrefsFactory.create(builder.appModule));

    this.preferencesStoreProvider = ScopedProvider.create(cn.galvinix.cl.app.DataStoreFactory.create(builder.appModule));

    this.syncManagerProvider = ScopedProvider.create(cn.galvinix.cl.app.ConfigFactory.create(builder.appModule));

    this.syncPlaceholderProvider = ScopedProvider.create(cn.galvinix.cl.app.TaskFactory.create(builder.appModule));

    this.userPrefsProvider = ScopedProvider.create(cn.galvinix.cl.app.RequestFactory.create(builder.appModule));

    this.areaDataOperationProvider = ScopedProvider.create(cn.galvinix.cl.app.CacheFactory.create(builder.appModule));

    this.localContactRepositoryProvider = ScopedProvider.create(cn.galvinix.cl.app.SessionFactory.create(builder.appModule));

    this.menuPermissionProvider = ScopedProvider.create(cn.galvinix.cl.app.ServiceFactory.create(builder.appModule));
  }

  /**
   * Each getter returns whatever its provider holds.
   */
  @Override
  public retrofit2.Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public DataHelper getDataHelper() {
    return dataHelperProvider.get();
  }

  @Override
  public CustomerQuery getCustomerQuery() {
    return customerQueryProvider.get();
  }

  @Override
  public VisitDao getVisitDao() {
    return visitDaoProvider.get();
  }

  @Override
  public ContactQueries getContactQueries() {
    return contactQueriesProvider.get();
  }

  @Override
  public MemberDao getMemberDao() {
    return memberDaoProvider.get();
  }

  @Override
  public PreferencesStore getPreferencesStore() {
    return preferencesStoreProvider.get();
  }

  @Override
  public SyncManager getSyncManager() {
    return syncManagerProvider.get();
  }

  @Override
  public UserPrefs getUserPrefs() {
    return userPrefsProvider.get();
  }

  @Override
  public AreaDataOperation getAreaDataOperation() {
    return areaDataOperationProvider.get();
  }

  @Override
  public LocalContactRepository getLocalContactRepository() {
    return localContactRepositoryProvider.get();
  }

  @Override
  public MenuPermission getMenuPermission() {
    return menuPermissionProvider.get();
  }

  /**
   * Collects both modules through chained setters. build() checks them in order, so when neither
   * is set the error names appModule.
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private ApiModule apiServiceModule;

    private AppComponentBuilder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (apiServiceModule == null) {
        throw new IllegalStateException("apiServiceModule must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * Rejects null immediately with NullPointerException, so build() can only see a module that
     * was never set.
     */
    public AppComponentBuilder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public AppComponentBuilder setApiServiceModule(ApiModule apiServiceModule) {
      if (apiServiceModule == null) {
        throw new NullPointerException("apiServiceModule");
      }
      this.apiServiceModule = apiServiceModule;
      return this;
    }
  }
}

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

/**
 * Each binding is wrapped in ScopedProvider, so its factory runs at most once per component
 * instance and every later get() returns that same object.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<MenuPermission> menuPermissionProvider;

  private Provider<PreferencesStore> serviceProvider;

  private Provider<MemberDao> preferencesProvider;

  private Provider<ContactQueries> sessionProvider;

  private Provider<DataHelper> dataHelperProvider;

  private Provider<VisitDao> memberDaoProvider;

  private Provider<SyncManager> imageLoaderProvider;

  private Provider<UserPrefs> menuProvider;

  private Provider<AreaDataOperation> syncProvider;

  private Provider<LocalContactRepository> updateProvider;

  private Provider<CustomerQuery> cacheProvider;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  private Provider<SyncPlaceholder> networkProvider;

  /**
   * Only reachable through AppComponentBuilder.build(), which has already rejected a missing
   * module, so initialize never sees a null module.
   */
  private AppComponentImpl(AppComponentBuilder builder) {  assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * No module method runs here; each factory is first invoked on its provider's first get(). None
   * of these providers depends on another, so the assignment order has no effect.
   */
  private void initialize(final AppComponentBuilder builder)  {

    // Retrofit comes from apiServiceModule; every other binding below comes from appModule.
    this.retrofitProvider = ScopedProvider.create(ApiModule_ProvideRetrofitFactory.create(builder.apiServiceModule));

    this.dataHelperProvider = ScopedProvider.create(cn.galvinix.cl.app.DataHelperFactory.create(builder.appModule));

    this.cacheProvider = ScopedProvider.create(cn.galvinix.cl.app.DaoFactory.create(builder.appModule));

    this.memberDaoProvider = ScopedProvider.create(cn.galvinix.cl.app.SyncFactory.create(builder.appModule));

    this.sessionProvider = ScopedProvider.create(cn.galvinix.cl.app.DbFactory.create(builder.appModule));

    this.preferencesProvider = ScopedProvider.create(cn.galvinix.cl.app.PrefsFactory.create(builder.appModule));

    this.serviceProvider = ScopedProvider.create(cn.galvinix.cl.app.DataStoreFactory.create(builder.appModule));

    this.imageLoaderProvider = ScopedProvider.create(cn.galvinix.cl.app.ConfigFactory.create(builder.appModule));

    this.networkProvider = ScopedProvider.create(cn.galvinix.cl.app.TaskFactory.create(builder.appModule));

    this.menuProvider = ScopedProvider.create(cn.galvinix.cl.app.RequestFactory.create(builder.appModule));

    this.syncProvider = ScopedProvider.create(cn.galvinix.cl.app.CacheFactory.create(builder.appModule));

    this.updateProvider = ScopedProvider.create(cn.galvinix.cl.app.SessionFactory.create(builder.appModule));

    this.menuPermissionProvider = ScopedProvider.create(cn.galvinix.cl.app.ServiceFactory.create(builder.appModule));
  }

  /**
   * Getter and field names do not follow the types they return; each getter returns whatever its
   * provider holds. For example, getImageLoader returns the SyncManager and getTaskRunner returns
   * the MenuPermission.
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
  public CustomerQuery getMessageCache() {
    return cacheProvider.get();
  }

  @Override
  public VisitDao getVisitDao() {
    return memberDaoProvider.get();
  }

  @Override
  public ContactQueries getCommentDao() {
    return sessionProvider.get();
  }

  @Override
  public MemberDao getReportDao() {
    return preferencesProvider.get();
  }

  @Override
  public PreferencesStore getPushStore() {
    return serviceProvider.get();
  }

  @Override
  public SyncManager getImageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public UserPrefs getConfigStore() {
    return menuProvider.get();
  }

  @Override
  public AreaDataOperation getUserDao() {
    return syncProvider.get();
  }

  @Override
  public LocalContactRepository getAccountStore() {
    return updateProvider.get();
  }

  @Override
  public MenuPermission getTaskRunner() {
    return menuPermissionProvider.get();
  }

  public static final class AppComponentBuilder {
    private AppModule appModule;

    private ApiModule apiServiceModule;

    private AppComponentBuilder() {
    }

    /**
     * Both modules are checked here rather than in the constructor, so an unset module fails with
     * IllegalStateException at build time.
     */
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
     * Null is rejected at once with NullPointerException; calling the setter again replaces the
     * earlier module.
     */
    public AppComponentBuilder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Same contract as setAppModule: null throws immediately, and a later call overwrites the
     * previous module.
     */
    public AppComponentBuilder setApiServiceModule(ApiModule apiServiceModule) {
      if (apiServiceModule == null) {
        throw new NullPointerException("apiServiceModule");
      }
      this.apiServiceModule = apiServiceModule;
      return this;
    }
  }
}

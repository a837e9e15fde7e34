/*
 * Lists the objects the app can ask its dependency graph for, with one getter per binding;
 * AppAplication exposes the live instance through getAppComponent. Callers share the instances of
 * one component until resetDataBase replaces it.
 */
package cn.galvinix.cl.app;

import cn.galvinix.cl.app.db.AreaDataOperation;
import cn.galvinix.cl.app.db.ContactQueries;
import cn.galvinix.cl.app.db.CustomerQuery;
import cn.galvinix.cl.app.db.DataHelper;
import cn.galvinix.cl.app.db.MemberDao;
import cn.galvinix.cl.app.db.VisitDao;
import cn.galvinix.cl.app.menu.MenuPermission;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.LocalContactRepository;
import cn.galvinix.cl.app.util.PreferencesStore;
import cn.galvinix.cl.app.util.UserPrefs;

import retrofit2.Retrofit;

/**
 * The application-wide bindings. AppComponentImpl implements it.
 */
public interface AppComponent {
    /**
     * Supplied by ApiModule; every other getter is backed by AppModule.
     */
    Retrofit getRetrofit();

    DataHelper getDataHelper();

    CustomerQuery getCustomerQuery();

    VisitDao getVisitDao();

    ContactQueries getContactQueries();

    MemberDao getMemberDao();

    PreferencesStore getPreferencesStore();

    SyncManager getSyncManager();

    UserPrefs getUserPrefs();

    AreaDataOperation getAreaDataOperation();

    LocalContactRepository getLocalContactRepository();

    MenuPermission getMenuPermission();
}

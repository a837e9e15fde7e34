/*
 * Dagger module that creates the app's singletons, most with no arguments and a few with the
 * Application. Each @Singleton method runs at most once per built component, so rebuilding the
 * component in AppAplication yields new instances, notably a DataHelper opened on the database
 * name that the current user id gives at that moment.
 */
package cn.galvinix.cl.app;

import android.app.Application;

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

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides every binding of AppComponentImpl except Retrofit, which comes from ApiModule.
 */
@Module
public class AppModule {

    /**
     * Schema version handed to DataHelper for every user database; a change here applies to all of
     * them.
     */
    private static final int DATABASE_VERSION = 1;

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Each user has a database of its own, named by AppAplication.getUserDbName().
     */
    @Provides
    @Singleton
    DataHelper provideDataHelper() {
        // The name is computed each time this method runs, not when the module is constructed, so
        // it follows the user id current at that call.
        return new DataHelper(application, AppAplication.getUserDbName(), null, DATABASE_VERSION);
    }

    @Provides
    @Singleton
    CustomerQuery provideCustomerQuery() {
        return new CustomerQuery();
    }

    @Provides
    @Singleton
    VisitDao provideVisitDao() {
        return new VisitDao();
    }

    @Provides
    @Singleton
    ContactQueries provideContactQueries() {
        return new ContactQueries();
    }

    @Provides
    @Singleton
    MemberDao provideMemberDao() {
        return new MemberDao();
    }

    @Provides
    @Singleton
    PreferencesStore providePreferencesStore() {
        // Receives the Application rather than an Activity, so this singleton keeps no screen
        // alive.
        return new PreferencesStore(application);
    }

    @Provides
    @Singleton
    SyncManager provideSyncManager() {
        return new SyncManager();
    }

    @Provides
    @Singleton
    SyncPlaceholder provideSyncPlaceholder() {
        return new SyncPlaceholder();
    }

    @Provides
    @Singleton
    UserPrefs provideUserPrefs() {
        return new UserPrefs();
    }

    @Provides
    @Singleton
    AreaDataOperation provideAreaDataOperation() {
        return new AreaDataOperation();
    }

    @Provides
    @Singleton
    LocalContactRepository provideLocalContactRepository() {
        return new LocalContactRepository(application);
    }

    @Provides
    @Singleton
    MenuPermission provideMenuPermission() {
        return new MenuPermission();
    }
}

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
 * The application-wide bindings. AppComponentImpl implements it; the getter names do not follow
 * the types they return (see AppComponentImpl).
 */
public interface AppComponent {
    Retrofit getRetrofit();

    DataHelper getDataHelper();

    CustomerQuery getMessageCache();

    VisitDao getVisitDao();

    ContactQueries getCommentDao();

    MemberDao getReportDao();

    PreferencesStore getPushStore();

    SyncManager getImageLoader();

    UserPrefs getConfigStore();

    AreaDataOperation getUserDao();

    LocalContactRepository getAccountStore();

    MenuPermission getTaskRunner();
}

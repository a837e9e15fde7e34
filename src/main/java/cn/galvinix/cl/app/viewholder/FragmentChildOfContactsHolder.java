package cn.galvinix.cl.app.viewholder;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.SideBar;
import cn.galvinix.cl.app.view.refreshview.XListView;

/**
 * This class never calls ButterKnife.bind itself, so its fields stay null until its binder runs.
 * The fields are package-private for that binder.
 */
public class FragmentChildOfContactsHolder {
    @Bind(R.id.frameLayout_main)
    FrameLayout frameLayoutMain;
    @Bind(R.id.myListView)
    XListView myListView;
    @Bind(R.id.title_layout_no_contacts)
    TextView titleLayoutNoContacts;
    @Bind(R.id.title_layout)
    LinearLayout titleLayout;
    @Bind(R.id.title_layout_catalog)
    TextView titleLayoutCatalog;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidebar)
    SideBar sidebar;
}

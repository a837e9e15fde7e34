/*
 * Groups the views of a contacts screen: a refreshable list, a no-contacts title, a catalog
 * header, a letter side bar and a dialog text. The fields are package-private so ButterKnife can
 * fill them when this object is bound to a view.
 */
package cn.galvinix.cl.app.viewholder;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.SideBar;
import cn.galvinix.cl.app.view.refreshview.XListView;

public class FragmentChildOfContactsHolder {
    @BindView(R.id.frameLayout_main)
    FrameLayout frameLayoutMain;
    @BindView(R.id.myListView)
    XListView myListView;
    @BindView(R.id.title_layout_no_contacts)
    TextView titleLayoutNoContacts;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.title_layout_catalog)
    TextView titleLayoutCatalog;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
}

/*
 * Holds the views of one contact row: section header, content area, name, position, company, last
 * visit time and a call button. The matching ViewBinding class assigns each package-private field
 * by view id.
 */
package cn.galvinix.cl.app.viewholder;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvinix.cl.app.R;

public class ContactslvItemHolder {
    @BindView(R.id.section)
    TextView section;
    @BindView(R.id.content_container)
    RelativeLayout contentContainer;
    @BindView(R.id.name_contacts)
    TextView nameContacts;//名字
    @BindView(R.id.position_contacts)
    TextView positionContacts;//岗位
    @BindView(R.id.companyName_contacts)
    TextView companyNameContacts;//公司总称
    @BindView(R.id.lastVisitTime)
    TextView lastVisitTime;//最后拜访时间
    @BindView(R.id.call_contacts)
    ImageButton callContacts;//给客户打电话
}

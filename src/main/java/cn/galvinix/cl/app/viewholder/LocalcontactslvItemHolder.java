/*
 * Holds the views of one local-contact row: section header, content area, name, position, company,
 * local phone, an import button and a saved marker. The matching ViewBinding class assigns each
 * field by view id.
 */
package cn.galvinix.cl.app.viewholder;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvinix.cl.app.R;

public class LocalcontactslvItemHolder {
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
    @BindView(R.id.phone_local)
    TextView phoneLocal;//本地电话
    @BindView(R.id.lead_in_Button)
    Button leadInButton;//导入按钮
    @BindView(R.id.tv_have_saved)
    TextView tvHaveSaved;//已导入
}

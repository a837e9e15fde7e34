/*
 * Groups the views of one project list row, such as stage, money amounts and customer name, as
 * package-private fields that ButterKnife fills by resource id.
 */
package cn.galvinix.cl.app.viewholder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvinix.cl.app.R;

public class ItemProjectlvHolder {
    @BindView(R.id.group)
    RelativeLayout group;
    @BindView(R.id.stageName)
    TextView stageName;
    @BindView(R.id.sumMoney)
    TextView sumMoney;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.projectMoney)
    TextView projectMoney;
    @BindView(R.id.customerName)
    TextView customerName;
}

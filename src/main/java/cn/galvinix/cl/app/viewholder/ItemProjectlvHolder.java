package cn.galvinix.cl.app.viewholder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.galvinix.cl.app.R;

/**
 * Fields are null until bound by its binder and are package-private so that binder can set them.
 */
public class ItemProjectlvHolder {
    @Bind(R.id.group)
    RelativeLayout group;
    @Bind(R.id.stageName)
    TextView stageName;
    @Bind(R.id.sumMoney)
    TextView sumMoney;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.projectMoney)
    TextView projectMoney;
    @Bind(R.id.customerName)
    TextView customerName;
}

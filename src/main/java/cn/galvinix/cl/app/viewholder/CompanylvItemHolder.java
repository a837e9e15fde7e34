/*
 * Holds the views of one company list row so an adapter can fill them without finding them again.
 * The constructor has ButterKnife look up each annotated field by its resource id inside the given
 * row view, and the getters then hand out those bound views for text and click setup.
 */
package cn.galvinix.cl.app.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

public class CompanylvItemHolder {
    @BindView(R.id.section)
    TextView section;
    @BindView(R.id.content_comlv_item)
    RelativeLayout contentComlvItem;
    @BindView(R.id.name_company)
    TextView nameCompany;
    @BindView(R.id.contactsNum_company)
    TextView contactsNumCompany;
    @BindView(R.id.lastVisitTime)
    TextView lastVisitTime;
    @BindView(R.id.imgbtn_call_company)
    ImageButton imgbtnCallCompany;
    /**
     * v must be the inflated row whose layout contains every id bound below.
     */
    public CompanylvItemHolder(View v){
        ButterKnife.bind(this,v);
    }

    public TextView getSection() {
        return section;
    }

    public RelativeLayout getContentComlvItem() {
        return contentComlvItem;
    }

    public TextView getContactsNumCompany() {
        return contactsNumCompany;
    }

    public TextView getLastVisitTime() {
        return lastVisitTime;
    }

    public TextView getNameCompany() {
        return nameCompany;
    }

    public ImageButton getImgbtnCallCompany() {
        return imgbtnCallCompany;
    }
}

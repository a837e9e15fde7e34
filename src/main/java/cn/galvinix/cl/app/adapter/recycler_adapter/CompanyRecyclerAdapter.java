/*
 * Shows company entries in rows and decides what a tap on a row or its call button does.
 * onCreateViewHolder inflates a row and loads the icon into a field that every row shares.
 * onBindViewHolder fills the row from the inherited items, editable and sectionListener state.
 * With a section listener the adapter acts as a picker: call buttons are hidden and a row tap
 * reports the company id and name. Without one, a row tap opens the company detail and the call
 * button dials.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerListEntity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.CallUtils;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.SelectPopup;

/**
 * 单位列表适配器
 */
public class CompanyRecyclerAdapter extends BaseGroupAdapter<CustomerListEntity> {

    public CompanyRecyclerAdapter(Context context) {
        super(context);
    }

    public CompanyRecyclerAdapter(Context context, OnSectionSelectListener sectionLis) {
        super(context, sectionLis);
    }

    /**
     * Reloaded each time a holder is created and read by onBindViewHolder for every row; a holder
     * is always created before it is bound, so it is set by the first bind.
     */
    private Drawable companyIcon;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.companylv_item, parent, false);
        companyIcon = context.getResources().getDrawable(
                R.mipmap.name_company_icon);
        // setCompoundDrawables draws the drawable at the bounds it already has, so without these
        // bounds the icon would take no space.
        companyIcon.setBounds(0, 0, companyIcon.getMinimumWidth(),
                companyIcon.getMinimumHeight());
        return new CompanylvItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompanylvItemHolder vh = (CompanylvItemHolder) holder;


        final CustomerListEntity entity = items.get(position);
        vh.nameCompany.setText(entity.name);
        // Both branches set icon and padding because holders are reused; a row that once showed a
        // name would otherwise keep the icon when bound to an empty name.
        if (!TextUtils.isEmpty(entity.name)) {
            vh.nameCompany.setCompoundDrawables(companyIcon, null, null, null);
            vh.nameCompany.setCompoundDrawablePadding(10);
        } else {
            vh.nameCompany.setCompoundDrawables(null, null, null, null);
            vh.nameCompany.setCompoundDrawablePadding(0);
        }
        // In edit mode an empty contact line shows placeholder text; otherwise the line is hidden.
        // The visit time below follows the same rule.
        if (TextUtils.isEmpty(entity.contactInfo)) {
            if (editable) {
                vh.contactsNumCompany.setVisibility(View.VISIBLE);
                vh.contactsNumCompany.setText("没有相关联系人");
            } else {
                vh.contactsNumCompany.setVisibility(View.GONE);
            }
        } else {
            vh.contactsNumCompany.setVisibility(View.VISIBLE);
            vh.contactsNumCompany.setText(entity.contactInfo);
        }

        if (TextUtils.isEmpty(entity.visitInfo)) {
            if (editable) {
                vh.lastVisitTime.setVisibility(View.VISIBLE);
                vh.lastVisitTime.setText("最近拜访时间:无");
            } else {
                vh.lastVisitTime.setVisibility(View.GONE);
            }
        } else {
            vh.lastVisitTime.setVisibility(View.VISIBLE);
            vh.lastVisitTime.setText(entity.visitInfo);
        }

        if (sectionListener != null) {
            vh.imgbtnCallCompany.setVisibility(View.GONE);
        } else {
            vh.imgbtnCallCompany.setVisibility(View.VISIBLE);
            // The phone string rides on the button's tag, so the click handler reads the value of
            // the entity last bound to this row.
            vh.imgbtnCallCompany.setTag(entity.phone);

            vh.imgbtnCallCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String phoneStr = (String) v.getTag();
                    if (TextUtils.isEmpty(phoneStr)) {
                        ViewUtils.showToast(context, "没有保存该客户的电话");
                        return;
                    }
                    // A comma marks several numbers: they are split and offered in a popup, and
                    // the chosen index dials that entry; a single number dials at once. The cast
                    // below needs the adapter's context to be an Activity.
                    if (phoneStr.contains(",")) {
                        Activity activity = (Activity) CompanyRecyclerAdapter.this.context;
                        final String[] phones = PinyinUtils.splitIds(phoneStr);
                        new SelectPopup("请选择您要拨打的电话", v, phones, new SelectPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                CallUtils.dial(context, phones[position]);
                            }
                        }, activity).showPopup();
                    } else {
                        CallUtils.dial(context, phoneStr);
                    }
                }
            });

        }

        // Kept final so the row click handler can pass the call button view on to the detail
        // screen opener.
        final View callButton = vh.imgbtnCallCompany;
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sectionListener != null) {
                    sectionListener.onSelect(entity.id, entity.name);
                } else {
                    AppHelper.openCompanyDetail(CompanyRecyclerAdapter.this.context, callButton, entity.id);
                }

            }
        });
    }

    public class CompanylvItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_company)
        public TextView nameCompany;
        @BindView(R.id.contactsNum_company)
        public TextView contactsNumCompany;
        @BindView(R.id.lastVisitTime)
        public TextView lastVisitTime;
        @BindView(R.id.imgbtn_call_company)
        public ImageButton imgbtnCallCompany;

        public CompanylvItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 根据section名称查找所处位置
     */
    @Override
    public int findSectionPosition(String section) {
        // Scans from the top and returns the first index whose section matches ignoring case, or
        // -1 when none does; with sections A, A, B and query "b" the result is 2.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).section.equalsIgnoreCase(section)) {
                position = i;
                break;
            }
        }
        return position;
    }


}

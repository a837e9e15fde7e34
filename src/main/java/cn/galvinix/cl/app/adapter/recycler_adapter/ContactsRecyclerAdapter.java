/*
 * Shows contact entries in rows, with name, position, company and optional last visit text. The
 * adapter is also the shared click listener for row containers and call buttons. It dispatches by
 * view id and reads the contact from the view's tag, so onBindViewHolder must tag each view before
 * a click arrives. With a section listener it acts as a picker: a row tap reports the contact's id
 * and name, and the call button is made invisible.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.app.Activity;
import android.content.Context;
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

import java.util.List;

/**
 * 联系人列表适配器
 */
public class ContactsRecyclerAdapter extends BaseGroupAdapter<ContactListEntity> implements View.OnClickListener {

    public ContactsRecyclerAdapter(Context context) {
        super(context);
    }

    public ContactsRecyclerAdapter(Context context, OnSectionSelectListener sectionLis) {
        super(context, sectionLis);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.contactslv_item, parent, false);
        return new ContactslvItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactslvItemHolder vh = (ContactslvItemHolder) holder;

        ContactListEntity entity = items.get(position);
        vh.nameContacts.setText(entity.name);
        vh.positionContacts.setText(entity.position);
        // Recycled rows get their visibility reset both ways, so a missing visit line does not
        // leave stale text from an earlier contact.
        if( TextUtils.isEmpty(entity.visitInfo)){
            vh.lastVisitTime.setVisibility( View.GONE );
        }else{
            vh.lastVisitTime.setVisibility( View.VISIBLE );
            vh.lastVisitTime.setText( entity.visitInfo );
        }
        vh.companyNameContacts.setText(entity.clientName);
        vh.contentContainer.setTag(entity);
        if (sectionListener != null) {
            vh.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactListEntity entity = (ContactListEntity) v.getTag();
                    sectionListener.onSelect(entity.id, entity.name);
                }
            });
            // INVISIBLE, unlike GONE, keeps the button's space in the row layout.
            vh.callContacts.setVisibility(View.INVISIBLE);
        } else {
            // One listener instance serves every row; onClick tells container and call button
            // apart by id.
            vh.contentContainer.setOnClickListener(this);
            vh.callContacts.setTag(entity);
            vh.callContacts.setOnClickListener(this);
        }
    }

    public class ContactslvItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_container)
        public View contentContainer;
        @BindView(R.id.name_contacts)
        public TextView nameContacts;
        @BindView(R.id.position_contacts)
        public TextView positionContacts;
        @BindView(R.id.companyName_contacts)
        public TextView companyNameContacts;
        @BindView(R.id.lastVisitTime)
        public TextView lastVisitTime;
        @BindView(R.id.call_contacts)
        public ImageButton callContacts;

        public ContactslvItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 根据section名称查找所处位置
     */
    @Override
    public int findSectionPosition(String section) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).section.equalsIgnoreCase(section)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 覆写父类方法
     */
    @Override
    public void setItems(List<ContactListEntity> items) {
       // Only delegates to the base class, so list handling is BaseGroupAdapter's.
       super.setItems( items );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_container: {
                ContactListEntity entity = (ContactListEntity) v.getTag();
                // The call button is searched from the container's parent, so both views must
                // share that parent in the row layout; the button is then handed to the detail
                // opener.
                View callButton = ((View) v.getParent()).findViewById(R.id.call_contacts);
                AppHelper.openContactDetail(context, callButton, entity.id);
                break;
            }

            case R.id.call_contacts:
                final ContactListEntity entity = (ContactListEntity) v.getTag();
                // Phone and tel are merged into one array. Null means neither is stored and a
                // toast is shown, one entry dials at once, and two or more open a popup whose
                // chosen index dials that number.
                final String[] phones = PinyinUtils.mergeIds(entity.phone, entity.tel);

                if (phones == null) {
                    ViewUtils.showToast(context, "没有保存该联系人的电话");
                } else if (phones.length == 1) {
                    CallUtils.dial(context, phones[0]);
                } else {
                    // The popup needs an Activity, so this cast requires the adapter's context to
                    // be one.
                    Activity activity = (Activity) context;
                    new SelectPopup("请选择您要拨打的电话", v, phones, new SelectPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            CallUtils.dial(context, phones[position]);
                        }
                    }, activity).showPopup();
                }
                break;
        }
    }
}

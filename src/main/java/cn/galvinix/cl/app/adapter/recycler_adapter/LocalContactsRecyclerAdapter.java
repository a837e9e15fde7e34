/*
 * Lists local contacts with section text, name, position, company and phone, and lets the user
 * call or import each one. Binding puts the entity on the content container as its tag and makes
 * the adapter the container's click listener. onClick then reads the contact back from the tag and
 * offers its numbers: a toast when there are none, a confirm dialog for one, and a selection popup
 * for several. Contacts that are not yet saved show an import button, which opens the modify
 * contact screen with the contact in a bundle.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import cn.galvinix.cl.app.entity.ContactEntity.LocalContactEntity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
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

public class LocalContactsRecyclerAdapter extends BaseGroupAdapter<LocalContactEntity>implements View.OnClickListener {

    /**
     * The context is later used for dialogs and is cast to Activity for the popup, so it must be
     * an Activity whenever a contact has more than one number.
     */
    public LocalContactsRecyclerAdapter(Context ctx, List<LocalContactEntity> items) {
        super(ctx, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.localcontactslv_item, null);
        return new LocalcontactslvItemHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderP, int i) {

        LocalcontactslvItemHolder holder= (LocalcontactslvItemHolder) holderP;

        final LocalContactEntity entity = items.get(i);
        final String section = entity.section;
        holder.section.setText(section);
        holder.nameContacts.setText(entity.name);
        holder.positionContacts.setText(entity.positionName);
        // An empty or null client name is replaced by a fixed message saying that no company
        // matched.
        if (TextUtils.isEmpty(entity.clientName)) {
            holder.companyNameContacts.setText("该联系人的公司匹配无结果");
        } else {
            holder.companyNameContacts.setText(entity.clientName);
        }
        // The tag is set on every bind so that a recycled container always carries its current
        // entity for onClick.
        holder.contentContainer.setTag(entity);
        // phone takes priority over tel for display. With neither, the number is hidden and the
        // click listener is removed, so onClick only runs for rows that have a number.
        if (!TextUtils.isEmpty(entity.phone)) {
            holder.phoneLocal.setVisibility(View.VISIBLE);
            holder.phoneLocal.setText(entity.phone);
            holder.contentContainer.setOnClickListener(this);
        } else if (!TextUtils.isEmpty(entity.tel)) {
            holder.phoneLocal.setVisibility(View.VISIBLE);
            holder.phoneLocal.setText(entity.tel);
            holder.contentContainer.setOnClickListener(this);
        } else {
            holder.phoneLocal.setVisibility(View.GONE);
            holder.contentContainer.setOnClickListener(null);
        }
        // The saved label and the import button are always toggled together, so a recycled row
        // never shows both.
        if (entity.haveSaved) {
            holder.leadInButton.setVisibility(View.GONE);
            holder.tvHaveSaved.setVisibility(View.VISIBLE);
        } else {
            holder.leadInButton.setVisibility(View.VISIBLE);
            holder.tvHaveSaved.setVisibility(View.GONE);
            holder.leadInButton.setText("导入");

            holder.leadInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The bundle carries type 6 and the serialized contact under fixed keys for
                    // AppHelper.openModifyContact.
                    bundle.putInt("Type", 6);
                    bundle.putSerializable("localContactEntity", entity);
                    AppHelper.openModifyContact(context, bundle);
                }
            });
        }
    }




    @Override
    public void onClick(View v) {
        // The tapped view's tag must be a LocalContactEntity, which the bind step always sets on
        // the container.
        LocalContactEntity entity = (LocalContactEntity) v.getTag();
        // mergeIds combines phone and tel into the numbers to offer. A null result is treated as
        // having no number to call.
        final String[] phones = PinyinUtils.mergeIds(entity.phone,entity.tel);

        if (phones==null){
            ViewUtils.showToast(context,"没有保存该联系人的电话");
        }
        else if(phones.length==1){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.dialog_title));
            builder.setMessage(context.getString(R.string.are_you_call_contact)).setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CallUtils.dial(context, phones[0]);
                }

            }).setNegativeButton(R.string.answer_cancel, null);
            AlertDialog alert = builder.create();
            alert.show();
        }
        else {
            // With several numbers, a popup anchored to the tapped view lists them, and the
            // selected index picks the number to dial. The cast requires the adapter's context to
            // be an Activity.
            Activity activity= (Activity) context;
            SelectPopup selectPopup=new SelectPopup("请选择您要拨打的电话", v, phones, new SelectPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(int postion) {
                    CallUtils.dial(context, phones[postion]);
                }
            }, activity);
            selectPopup.showPopup();
        }
    }

    /**
     * This is an inner class. ButterKnife.bind fills its fields in the constructor.
     */
    public class LocalcontactslvItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section)
        TextView section;
        @BindView(R.id.content_container)
        RelativeLayout contentContainer;
        @BindView(R.id.name_contacts)
        TextView nameContacts;
        @BindView(R.id.position_contacts)
        TextView positionContacts;
        @BindView(R.id.companyName_contacts)
        TextView companyNameContacts;
        @BindView(R.id.phone_local)
        TextView phoneLocal;
        @BindView(R.id.lead_in_Button)
        Button leadInButton;
        @BindView(R.id.tv_have_saved)
        TextView tvHaveSaved;

        public LocalcontactslvItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

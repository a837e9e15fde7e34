/*
 * Binds each visit entity into a visit_list_item row, reusing recycled views through the holder
 * stored as the view's tag. Status text and the start button are both handed to one
 * VisitStatusRenderer, created in the constructor and shared by every row.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.visit.VisitStatusRenderer;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

public class VisitAdapter extends BaseListAdapter<VisitListEntity> {

    VisitStatusRenderer visitStatusRenderer ;

    public VisitAdapter(Context context) {
        super(context);
        // Built once here, so getView does not create a renderer for each row.
        visitStatusRenderer = new VisitStatusRenderer(context);
    }

    static class ViewHolder{
        @BindView(R.id.projectName)
        TextView projectName;
        @BindView(R.id.txtOwner)
        TextView txtOwner;
        @BindView(R.id.visitObject)
        TextView visitObject;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.visitStartButton)
        Button visitStartButton;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new view is inflated and bound only when no recycled one is given; otherwise the
        // holder comes back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VisitListEntity v = getList().get(position);

        // Owner name, two spaces, then the visit date formatted down to the minute.
        holder.txtOwner.setText(v.ownerName +"  "+ DateUtils.formatDateMinute(v.visitDate));

        TextViewUtils.setTextSafe(holder.projectName, v.projectName);
        // The visit object text is set when a visit user name exists and cleared otherwise.
        if (!TextUtils.isEmpty(v.visitUserName)) {
            TextViewUtils.setTextSafe(holder.visitObject, "拜访" + v.visitUserName);
        } else {
            holder.visitObject.setText("");
        }

        // Called for every row, recycled or new, so the status view and the button always reflect
        // the current entity.
        visitStatusRenderer.render(context, v, holder.txtStatus, holder.visitStartButton);

        return convertView;
    }
}

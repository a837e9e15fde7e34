/*
 * Shows a list of ZanPerson entries, each as an avatar and a user name. It builds on
 * BaseListAdapter, which supplies the items list, context and inflater. Rows are created from
 * praise_person_item, and their views are bound through ButterKnife in the holder's constructor.
 */
package cn.galvinix.cl.app.message.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.entity.commententity.ZanPerson;

public class PraisePersonAdapter extends BaseListAdapter<ZanPerson> {
    public PraisePersonAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.from(context).inflate(R.layout.praise_person_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final ZanPerson item = items.get(position);
        // The avatar address joins the passport base URL, the person's head value and a fixed
        // 180x180 suffix as plain strings. Unlike CommentAdapter, nothing checks for an empty head
        // first.
        String uHead = PassportModule.passportBaseUrl + item.head + "180x180.jpg";
        ImageLoader.loadAvatar(context, viewHolder.personHeadIv, uHead);
        viewHolder.nameTv.setText(item.username);
    }

    /**
     * Holder whose two fields are filled by PraisePersonAdapter$MyViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.personHeadIv)
        ImageView personHeadIv;
        @BindView(R.id.nameTv)
        TextView nameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            //视图注入
            ButterKnife.bind(this, itemView);
        }
    }
}

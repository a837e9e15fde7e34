/*
 * Shows a list of ZanPerson entries as avatars only, using the items, context and inflater
 * supplied by BaseListAdapter. Each row comes from zan_person_item, and its one image view is
 * bound through ButterKnife when the holder is built. Binding a position then loads that person's
 * avatar into it.
 */
package cn.galvinix.cl.app.message.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.entity.commententity.ZanPerson;

public class ZanPersonAdapter extends BaseListAdapter<ZanPerson> {

    public ZanPersonAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.from(context).inflate(R.layout.zan_person_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final ZanPerson item = items.get(position);
        // The address joins the base URL, the head value and the fixed size suffix without
        // checking head.
        String uHead = PassportModule.passportBaseUrl + item.head + "180x180.jpg";
        ImageLoader.loadAvatar(context, viewHolder.personHeadIv, uHead);

    }

    /**
     * Holder whose only bound view is the avatar image, filled by
     * ZanPersonAdapter$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.personHeadIv)
        ImageView personHeadIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            //视图注入
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Displays the people who liked an item as a horizontally scrolling row of pictures, with a count
 * label and an arrow icon. Each constructor calls init, which inflates the layout into this
 * LinearLayout, binds its children through ViewHolder and wires a horizontal RecyclerView to a
 * ZanPersonAdapter. Callers then use setListener and setDataList. The listener reaches the
 * tappable area only during a setDataList call with a non-empty list, so setListener has to come
 * first.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.commententity.ZanPerson;
import cn.galvinix.cl.app.message.comment.ZanPersonAdapter;

import java.util.List;

/**
 * 水平显示点赞人照片view
 */
public class HorizontalZanPersonView extends LinearLayout {

    /**
     * Horizontal layout manager for the picture row, left public so callers can reach it directly.
     */
    public LinearLayoutManager layoutManager;

    private ViewHolder viewHolder;

    private Context context;

    private ZanPersonAdapter adapter;

    private OnClickListener clickListener;

    public void setListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public HorizontalZanPersonView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalZanPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalZanPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(final Context context) {
        this.context = context;

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        View view = LayoutInflater.from(context).inflate(R.layout.zanpersonview, this);
        viewHolder = new ViewHolder(view);
        viewHolder.zanPersonView.setLayoutManager(layoutManager);


        adapter = new ZanPersonAdapter(context);
        viewHolder.zanPersonView.setAdapter(adapter);
    }

    /**
     * A non-empty list fills the adapter and shows the row, the icon and a count; for example,
     * three people give "3个人赞过". A null or empty list hides the row but keeps its space
     * (INVISIBLE), removes the icon from layout (GONE) and detaches any click handler, so the area
     * does nothing when tapped.
     */
    public void setDataList(List<ZanPerson> dataList) {
        if (dataList != null && dataList.size() > 0) {
            adapter.setItems(dataList);
            viewHolder.zanPersonView.setVisibility(VISIBLE);
            viewHolder.zanNumTv.setText(dataList.size() + "个人赞过");
            viewHolder.gotoZanListIconIv.setVisibility(VISIBLE);
            if(clickListener!=null) {
                viewHolder.zanView.setOnClickListener(clickListener);
            }
        } else {
            viewHolder.zanPersonView.setVisibility(INVISIBLE);
            viewHolder.zanNumTv.setText("还没有人赞过");
            viewHolder.gotoZanListIconIv.setVisibility(GONE);
            viewHolder.zanView.setOnClickListener(null);
        }
    }


    static class ViewHolder {
        @BindView(R.id.gotoZanListIconIv)
        public ImageView gotoZanListIconIv;
        @BindView(R.id.zanPersonView)
        public RecyclerView zanPersonView;
        @BindView(R.id.zanView)
        public View zanView;
        @BindView(R.id.zanNumTv)
        public TextView zanNumTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

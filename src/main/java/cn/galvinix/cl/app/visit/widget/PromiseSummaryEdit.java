/*
 * Lists one group per Model. Each group is headed by the contact name and holds a
 * PromiseSummarySubView with that model's items, plus two action buttons. Each constructor runs
 * initView, which installs a SummaryAdapter before the base setup. The adapter's getView binds the
 * row, passes the model and the current edit mode down to the sub view, and routes button taps to
 * the IdListener registered through setSummaryListener.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.operation.IdListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

public class PromiseSummaryEdit extends ModelEdit {
    /**
     * Optional callback. It is read when a button is tapped, so it may be set after rows are
     * shown; taps are ignored while it is null.
     */
    private IdListener listener;

    public void setSummaryListener(IdListener listener) {
        this.listener = listener;
    }

    public PromiseSummaryEdit(Context context) {
        super(context);
        initView(context);
    }

    public PromiseSummaryEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PromiseSummaryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        // The adapter is assigned before super.initView runs, so the base setup already finds it
        // in place.
        adapter = new SummaryAdapter(context);
        super.initView(context);
    }

    static class ViewHolder {
        @BindView(R.id.topTitle)
        TextView topTitle;
        @BindView(R.id.findNewPromiseBest)
        TextView findNewPromiseBest;
        @BindView(R.id.findNewPromiseLowest)
        TextView findNewPromiseLowest;
        @BindView(R.id.body)
        PromiseSummarySubView body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class SummaryAdapter extends ModelAdapter {
        public SummaryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.summary_group_promise_layout, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The model is captured on each call and both listeners are replaced on every bind. A
            // recycled row's buttons therefore report the model that row currently shows.
            final Model model = (Model) getList().get(i);
            String contactName = model.contactName;
            viewHolder.topTitle.setText(contactName + "的承诺类的问题可能是：");
            viewHolder.body.setModel(model);
            viewHolder.body.setEditMode(editMode);

            viewHolder.findNewPromiseBest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The second argument is a one-letter code that tells the listener which
                        // of the two buttons was tapped.
                        listener.onIdNamed(model.contactId, "b");
                    }
                }
            });
            viewHolder.findNewPromiseLowest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onIdNamed(model.contactId, "l");
                    }
                }
            });

            // In BROWSE mode both action buttons are removed from the layout.
            if (editMode == Mode.BROWSE) {
                viewHolder.findNewPromiseBest.setVisibility(View.GONE);
                viewHolder.findNewPromiseLowest.setVisibility(View.GONE);
            }

            return view;
        }
    }
}

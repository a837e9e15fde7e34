/*
 * Shows a fixed question heading above a special model view. onCreateView inflates the layout and
 * binds the title to the fragment. It then binds the same view a second time into a ViewHolder,
 * which holds expectView. The title text is set in code on every view creation, not kept in saved
 * state.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.visit.widget.VisitProcessSpecialModelView;

public class VisitProcessSpecialViewFragment extends BaseFragment {
    @BindView(R.id.visit_process_title)
    TextView visitProcessTitle;

    static class ViewHolder {
        @BindView(R.id.expectView)
        VisitProcessSpecialModelView expectView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaced on every onCreateView, so it always refers to the most recently inflated view tree.
     */
    private ViewHolder viewHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_process_special_view_fragment, container, false);
        ButterKnife.bind(this, view);
        // The holder binds against the same root view as the fragment, so expectView must sit in
        // this layout next to the title.
        viewHolder = new ViewHolder(view);
        // The title is set only after ButterKnife.bind, because before that visitProcessTitle is
        // still null.
        visitProcessTitle.setText("为了展示自己的优势，你有以下问题需要提问：");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

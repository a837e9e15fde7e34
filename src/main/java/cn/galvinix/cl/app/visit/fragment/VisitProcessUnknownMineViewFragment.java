/*
 * Shows one model built from a visit's contact items using type 1, under a fixed heading.
 * onCreateView binds expectView and the title and sets the heading text. setVisitId stores the id
 * and loads at once. loadModels creates the SolutionModelQuery on first use, builds a one-element
 * list and hands it to expectView.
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
import cn.galvinix.cl.app.db.SolutionModelQuery;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.widget.ModelView;

import java.util.ArrayList;
import java.util.List;

public class VisitProcessUnknownMineViewFragment extends BaseFragment {

    @BindView(R.id.expectView)
    ModelView expectView;

    @BindView(R.id.visit_process_title)
    TextView visitProcessTitle;

    private SolutionModelQuery modelDao;
    private long visitId;

    /**
     * The load runs right away, so this must be called after onCreateView; before binding,
     * expectView is null and setDataList throws.
     */
    public void setVisitId(long visitId) {
        this.visitId = visitId;
        loadModels();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_process_unknown_view_fragment, container, false);
        ButterKnife.bind(this, view);
        // Set only after binding; before ButterKnife.bind, visitProcessTitle is still null.
        visitProcessTitle.setText("你还有什么问题,以下问题需要问:");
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

    /**
     * Each call builds a fresh list, so the view always gets exactly one model for the current
     * visitId.
     */
    public void loadModels() {
        if (modelDao == null) {
            modelDao = new SolutionModelQuery();
        }
        List<Model> models = new ArrayList<>();
        models.clear();
        // This fragment always asks for type 1; VisitProcessUnknownClientViewFragment asks for
        // type 0.
        int type = 1;
        models.add(modelDao.buildContactItemsModel(visitId, type));
        //refresh views
        expectView.setDataList(models);
    }

}

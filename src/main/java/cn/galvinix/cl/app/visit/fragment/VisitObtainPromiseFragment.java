/*
 * Shows the promises and worries recorded for a visit, for the main contact and for other
 * contacts, and saves them through a view model. The visit and mode must be set through the
 * setters before the view is created, because onCreateView passes them to the view model. The
 * fragment's arguments must carry a long under "id". Each of the four views gets the view model's
 * mode and is then filled by the view model. Saving merges the data from both promise views and
 * both worry views. The merged lists go to the view model, with a flag that says whether to share.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.WorryDetailActivity;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseItem;
import cn.galvinix.cl.app.visit.entity.OnWorryClickListener;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.visit.entity.WorryItem;
import cn.galvinix.cl.app.visit.viewmodel.VisitObtainPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ObtainPromiseView;
import cn.galvinix.cl.app.visit.widget.WorryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 访访记录单获取的承诺、焦虑模块。
 * 包括主要联系人和其他联系人的承诺、焦虑内容。
 * 并支持保存并共享的操作。
 */
public class VisitObtainPromiseFragment extends Fragment {

    /**
     * Created when the views are bound in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.mainContactPromise)
    ObtainPromiseView mainContactPromise;
    @BindView(R.id.otherContactPromise)
    ObtainPromiseView otherContactPromise;
    @BindView(R.id.mainContactWorry)
    WorryView mainContactWorry;
    @BindView(R.id.otherContactWorry)
    WorryView otherContactWorry;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.shareButton)
    Button shareButton;
    private VisitObtainPromiseViewModel viewModel;
    /**
     * Read only in onCreateView, so a later call to setMode does not reach the view model or the
     * views.
     */
    private Mode mode;
    /**
     * Like mode, this reaches the view model only if it is set before onCreateView runs.
     */
    private Visit visit;

    public void setVisit(Visit visit) {
        this.visit = visit;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_modify4_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewModel = new VisitObtainPromiseViewModel(getActivity());
        // Throws if the fragment was created without an arguments bundle.
        viewModel.setVisitId(getArguments().getLong("id"));
        viewModel.setVisit(visit);
        viewModel.setMode(mode);
        // The share button is shown in every mode; a click saves and asks the view model to share.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(true);
            }
        });
        // The next button becomes a save button; its click handler, onClick, saves without
        // sharing.
        nextButton.setText(getActivity().getString(R.string.save_button_caption));
        mainContactPromise.setEditMode(viewModel.getMode());
        otherContactPromise.setEditMode(viewModel.getMode());
        mainContactWorry.setEditMode(viewModel.getMode());
        otherContactWorry.setEditMode(viewModel.getMode());

        // In BROWSE mode the bottom bar is hidden, so neither save nor share can be triggered.
        if (viewModel.getMode() == Mode.BROWSE) {
            bottom.setVisibility(View.GONE);
        }
        // Worries from both contact groups open the same detail screen.
        mainContactWorry.setOnWorryClickListener(new OnWorryClickListener() {
            @Override
            public void onWorryClick(long id) {
                openWorryDetail(id);
            }
        });
        otherContactWorry.setOnWorryClickListener(new OnWorryClickListener() {
            @Override
            public void onWorryClick(long id) {
                openWorryDetail(id);
            }
        });
        // Runs after each view has its edit mode and click listener.
        bindViews();
        return view;
    }


    /**
     * Starts WorryDetailActivity with the clicked worry's id in the "id" extra.
     */
    private void openWorryDetail(long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WorryDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * 绑定视图显示
     */
    private void bindViews() {
        viewModel.bindMainContactPromise(mainContactPromise);
        viewModel.bindOtherContactPromise(otherContactPromise);
        viewModel.bindMainContactWorry(mainContactWorry);
        viewModel.bindOtherContactWorry(otherContactWorry);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView once the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.nextButton)
    public void onClick() {
        save(false);
    }


    /**
     * 获取承诺、焦虑数据并保存。
     */
    private void save(boolean shouldShare) {
        // Main-contact items come first, then other-contact items. A view returning null adds
        // nothing. For example, 2 main promises and null from the other view give a list of 2.
        // Empty lists are still passed to the view model.
        List<ObtainPromiseItem> promiseItems = new ArrayList<>();
        List<ObtainPromiseItem> obtainPromiseItemList1 = mainContactPromise.getData();
        if (obtainPromiseItemList1 != null) {
            promiseItems.addAll(obtainPromiseItemList1);
        }
        List<ObtainPromiseItem> obtainPromiseItemList2 = otherContactPromise.getData();
        if (obtainPromiseItemList2 != null) {
            promiseItems.addAll(obtainPromiseItemList2);
        }
        List<WorryItem> worryItemList = new ArrayList<>();
        List<WorryItem> mainList = mainContactWorry.getData();
        if (mainList != null) {
            worryItemList.addAll(mainList);
        }
        List<WorryItem> otherList = otherContactWorry.getData();
        if (otherList != null) {
            worryItemList.addAll(otherList);
        }
        viewModel.save(promiseItems, worryItemList, shouldShare);
    }


}

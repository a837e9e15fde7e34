/*
 * Lets the user pick a stage for one project from a list and submit it. initLayout sets up the
 * title bar and reads the project id, the preselected stage and a mode flag from the intent. It
 * then hands the mode and the preselected stage to ProjectStageViewModel and asks it to load the
 * stages. Tapping a row updates selectedStageId and the view model's selection. The confirm button
 * sends projectId and that stage id to updateStage.
 */
package cn.galvinix.cl.app.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.viewmodel.ProjectStageViewModel;

public class ProjectStageActivity extends BaseActivity {


    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.list)
    ListView list;

    private ProjectStageViewModel viewModel;
    /**
     * -1 means no stage has been chosen. The confirm button rejects any value below 1.
     */
    private long selectedStageId =-1;
    private long projectId;
    private boolean isMust;
    @Override
    protected void initLayout() {
        setContentView(R.layout.project_close_layout);
        ButterKnife.bind(this);
        title.setText("修改所处阶段");
        rightButton.setText(getString(R.string.ok_button_caption));
        rightButton.setCompoundDrawables(null,null,null,null);
        menu.setVisibility(View.GONE);

        // Extras are read before the view model is created, because isMust feeds setAddMode and
        // selectedStageId feeds loadStages.
        readIntentExtras();
        TransitionController.getInstance().startEnterTransition(this, getIntent(), new AnimationListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        viewModel = new ProjectStageViewModel(this);
        viewModel.setAddMode(isMust);
        list.setAdapter(viewModel.getAdapter());

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's Stage supplies index_id. That id becomes both the value to
                // submit and the view model's selected index.
                Stage stage = (Stage) parent.getAdapter().getItem(position);
                selectedStageId = stage.index_id;
                viewModel.setSelectedIndex(selectedStageId);
            }
        });
        loadStages();
    }

    private void loadStages() {
        // The selection is set before loading, so a stage passed in through the intent is already
        // marked when the list fills.
        viewModel.setSelectedIndex(selectedStageId);
        viewModel.loadStages();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key keeps its default: stage -1, id 0, isMust false. If there are no
            // extras at all, the field values stay the same way.
            this.selectedStageId = extras.getLong("stage", -1);
            this.projectId = extras.getLong("id");
            this.isMust = extras.getBoolean("isMust",false);
        }
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                this.onBackPressed();
                break;
            case R.id.rightButton:
                // Example: the screen opens without a stage extra and no row is tapped, so
                // selectedStageId is -1. A toast then asks for a stage and nothing is sent.
                if(this.selectedStageId<1){
                    ViewUtils.showToast(this, "请您重新选择一个项目阶段");
                }else{
                    viewModel.updateStage(projectId, selectedStageId);
                }
            break;
            default:
                break;
        }
    }

    /**
     * Back presses leave through TransitionController's exit. The back button calls this method
     * too, so both routes leave the screen the same way.
     */
    @Override
    public void onBackPressed() {
        TransitionController.getInstance().exit(this);
    }
}

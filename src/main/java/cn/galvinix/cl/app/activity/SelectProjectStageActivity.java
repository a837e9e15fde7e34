/*
 * Shows a list of project stages and returns the one the user taps to the calling activity.
 * initLayout sets up the header and reads the current stage id from the launch extras. It then
 * attaches the view model's adapter to the list and asks the view model to mark that stage and
 * load the stages. A tap puts the chosen Stage into the result under "object" with RESULT_OK and
 * closes the screen.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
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
import cn.galvinix.cl.app.viewmodel.ProjectStageViewModel;

public class SelectProjectStageActivity extends BaseActivity{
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
    /**
     * Stays 0 when the activity starts without extras, and becomes -1 when extras exist but carry
     * no "stage" entry.
     */
    private long stageId;   //项目阶段

    private  ProjectStageViewModel viewModel;

    @Override
    protected void initLayout() {
        setContentView(R.layout.project_close_layout);
        ButterKnife.bind(this);

        //设置顶部导航栏
        title.setText("项目阶段");
        rightButton.setText(getString(R.string.ok_button_caption));
        // Clears the right button's icons; the button is hidden two lines later anyway.
        rightButton.setCompoundDrawables(null,null,null,null);
        menu.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        // Must run before loadStages, which hands stageId to the view model as the selected
        // entry.
        readStageExtra();

        viewModel = new ProjectStageViewModel(this);
        list.setAdapter(viewModel.getAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped Stage from the list's adapter by position, so the cast requires
                // the view model's adapter to hold Stage items, and putSerializable needs Stage to
                // be Serializable.
                Stage stage = (Stage) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("object",stage);
                intent.putExtras(bundle);

                setResult(RESULT_OK,intent);
                finish();
            }
        });
        loadStages();
    }

    private  void loadStages()
    {
         viewModel.setSelectedIndex(stageId);
         viewModel.loadStages();
    }

    private void readStageExtra()
    {
        if(getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
             this.stageId = bundle.getLong("stage",-1);
        }
    }


    /**
     * The right button is bound here but hidden, and any id other than the back button falls to
     * the default branch and does nothing.
     */
    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            default:
                break;
        }
    }

}

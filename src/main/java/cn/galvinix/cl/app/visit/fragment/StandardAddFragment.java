/*
 * Builds the screen for adding a new standard entry, where the user types text, picks one of two
 * radio options and saves through VisitStandardViewModel. onCreateView inflates the layout,
 * creates the view model with the inherited itemId and binds the views. It then wires save, the
 * example toggle and the copy-example button, and finally asks the view model for an example. Save
 * writes the text and a "1"/"0" tag into the inherited item, then calls addVisitItem or addItem
 * depending on summaryType.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.visit.viewmodel.VisitStandardViewModel;

import rx.Subscriber;

public class StandardAddFragment extends BaseEditFragment{

    @BindView(R.id.exampleDesc)
    TextView exampleDesc;
    @BindView(R.id.viewExampleButton)
    TextView viewExampleButton;
    @BindView(R.id.firstExampleContent)
    TextView firstExampleContent;
    @BindView(R.id.useFirstExample)
    TextView useFirstExample;
    @BindView(R.id.firstExampleView)
    LinearLayout firstExampleView;
    @BindView(R.id.secondExampleContent)
    TextView secondExampleContent;
    @BindView(R.id.useSecondExample)
    TextView useSecondExample;
    @BindView(R.id.secondExampleView)
    LinearLayout secondExampleView;
    @BindView(R.id.exampleView)
    LinearLayout exampleView;
    @BindView(R.id.expandExampleView)
    LinearLayout expandExampleView;
    @BindView(R.id.rb_open_exploration)
    RadioButton rbOpenExploration;
    @BindView(R.id.rb_essentials)
    RadioButton rbEssentials;
    @BindView(R.id.rg_standard)
    RadioGroup rgStandard;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    private VisitStandardViewModel viewModel;
    /**
     * Decides which view-model add method the save click uses; only the one-argument constructor
     * sets it.
     */
    String summaryType;

    public StandardAddFragment(String summaryType){
        super();
        this.summaryType = summaryType;
    }

    public StandardAddFragment(){
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View rootView = inflater.inflate(R.layout.add_new_standard_layout, null);
        viewModel = new VisitStandardViewModel(getContext());
        viewModel.setVisitId(this.itemId);
        // Binding must come before the listeners below, since they are attached to the bound
        // fields; bind creates StandardAddFragment_ViewBinding, which fills them.
        ButterKnife.bind(this, rootView);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // Stored untrimmed, so surrounding spaces reach the view model exactly as typed.
                item.title = content;
                // Tag "1" when the open-exploration button is checked; any other state, including
                // neither button checked, gives "0".
                if(rbOpenExploration.isChecked()){
                    item.tag = "1";
                }else{
                    item.tag = "0";
                }
                // "model_summary_type" routes the save through addVisitItem; every other value goes
                // through addItem.
                if(summaryType.equals("model_summary_type")){
                    viewModel.addVisitItem(item,new SaveSubscriber());
                }else{
                    viewModel.addItem(item,new SaveSubscriber());
                }
            }
        });
        // Only the first example can be copied on this screen, so the second example block is
        // hidden up front and useSecondExample gets no listener.
        secondExampleView.setVisibility(View.GONE);
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand(expandExampleView,exampleView);
            }
        });
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever is in the editor with the shown example text rather than
                // appending to it.
                contentEdit.setText(firstExampleContent.getText());
            }
        });
        // The view model gets the description and first-example views before loadExample runs.
        viewModel.bindViews(exampleDesc,firstExampleContent);
        // Raw Subscriber: each emitted item is cast to ClExample, while completion and errors
        // change nothing on screen.
        viewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                showExample((ClExample)o);
            }
            // Only ever hides: a null example or an empty sijistandard hides both the expand panel
            // and its button, and a non-empty value leaves the layout's own visibility as it is.
            void showExample(ClExample example){
                if(example == null){
                    expandExampleView.setVisibility(View.GONE);
                    viewExampleButton.setVisibility(View.GONE);
                }else{
                    if(TextUtils.isEmpty(example.sijistandard)){
                        expandExampleView.setVisibility(View.GONE);
                        viewExampleButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        return rootView;
    }



    @Override
    public boolean hasChanges() {
        // Whitespace-only text counts as no change: "  " trims to "" and returns false, while " a"
        // returns true.
        if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}

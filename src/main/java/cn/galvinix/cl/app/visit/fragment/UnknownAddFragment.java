/*
 * Builds the screen for adding a new unknown entry through UnknownViewModel. onCreateView inflates
 * the layout, creates the view model with the inherited itemId and binds the views. It then wires
 * save, the example toggle and two copy-example buttons before asking the view model to load
 * examples. The inherited item's unknownClass decides which of the two example texts is visible.
 * hasChanges only asks whether any non-blank text has been typed.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.visit.viewmodel.UnknownViewModel;

import rx.Subscriber;

public class UnknownAddFragment extends BaseEditFragment {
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
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;

    private UnknownViewModel viewModel;

    public UnknownAddFragment(String summaryType) {
        super();
        this.summaryType = summaryType;
    }

    /**
     * The implicit super() call still runs here, and summaryType stays null.
     */
    public UnknownAddFragment() {
    }

    String summaryType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_new_unknown_layout, null);
        viewModel = new UnknownViewModel(getContext());
        viewModel.setVisitId(this.itemId);
        // bind fills the fields that the listeners below are attached to, so it must come before
        // them.
        ButterKnife.bind(this, rootView);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes into item.title untrimmed. "model_summary_type" routes to
                // addVisitItem; every other value goes to addItem.
                String content = contentEdit.getText().toString();
                item.title = content;
                if (summaryType.equals("model_summary_type")) {
                    viewModel.addVisitItem(item, new SaveSubscriber());
                } else {
                    viewModel.addItem(item, new SaveSubscriber());
                }
            }
        });
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand(expandExampleView, exampleView);
            }
        });
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both copy buttons replace the editor text instead of appending to it.
                contentEdit.setText(firstExampleContent.getText());
            }
        });
        useSecondExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setText(secondExampleContent.getText());
            }
        });
        // Three views are handed over because this layout can show two example texts.
        viewModel.bindViews(exampleDesc, firstExampleContent, secondExampleContent);
        // Each emitted item is cast to ClExample; completion and errors leave the layout
        // untouched.
        viewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                showExample((ClExample) o);
            }

            // Hides both the expand panel and its button when the example is null, or when either
            // myknown or custknown is empty. The two checks are independent, so one empty value is
            // enough, and non-empty values never make anything visible.
            void showExample(ClExample example) {
                if (example == null) {
                    expandExampleView.setVisibility(View.GONE);
                    viewExampleButton.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(example.myknown)) {
                        expandExampleView.setVisibility(View.GONE);
                        viewExampleButton.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(example.custknown)) {
                        expandExampleView.setVisibility(View.GONE);
                        viewExampleButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Runs right after loadExample is started, whatever its result. unknownClass 1 shows only
        // the first example and its copy button, and any other value, for example 0 or 2, shows
        // only the second. The inherited item must be non-null by this point.
        if(item.unknownClass == 1) {
            useFirstExample.setVisibility(View.VISIBLE);
            firstExampleContent.setVisibility(View.VISIBLE);
            useSecondExample.setVisibility(View.GONE);
            secondExampleContent.setVisibility(View.GONE);
        }else {

            useSecondExample.setVisibility(View.VISIBLE);
            secondExampleContent.setVisibility(View.VISIBLE);
            useFirstExample.setVisibility(View.GONE);
            firstExampleContent.setVisibility(View.GONE);
        }
        return rootView;
    }


    @Override
    public boolean hasChanges() {
        // Blank or whitespace-only text counts as no change: "\t " trims to "" and gives false.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

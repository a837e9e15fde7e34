/*
 * Shows a screen for typing one new worry, with an example panel the user can expand and copy text
 * from. onCreateView inflates the layout, creates a VisitWorryViewModel for the inherited itemId
 * and binds the views. It then wires the save, expand and copy handlers and asks the view model to
 * load an example. Save writes the typed text into the inherited item's title and passes it to
 * addVisitItem or addItem depending on type, with SaveSubscriber receiving the result. hasChanges
 * treats any non-blank input as an unsaved change.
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
import cn.galvinix.cl.app.visit.viewmodel.VisitWorryViewModel;

import rx.Subscriber;

public class WorryAddFragment extends BaseEditFragment{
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

    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.saveButton)
    TextView saveButton;

    /**
     * A new view model is created on every onCreateView, so it always belongs to the current view.
     */
    private VisitWorryViewModel presenter;
    String type;


    public WorryAddFragment(String type) {
        this.type = type;
    }

    /**
     * This constructor leaves type null.
     */
    public WorryAddFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the layout is not attached here, and the root's XML layout
        // params are not resolved against the container.
        View view = inflater.inflate(R.layout.add_new_worry_layout, null);
        presenter = new VisitWorryViewModel(getContext());
        // The view model takes the inherited itemId, so itemId must already be set when the view
        // is created.
        presenter.setVisitId(itemId);
        // The bound fields stay null until this call, so every listener setup below has to come
        // after it.
        ButterKnife.bind(this, view);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is saved exactly as typed, without trimming.
                String content= editContent.getText().toString();
                item.title = content;
                // type must come from the one-argument constructor. "model_summary_type" routes to
                // addVisitItem, and any other value routes to addItem.
                if(type.equals("model_summary_type")){
                    presenter.addVisitItem(item, new SaveSubscriber());
                }else {
                    presenter.addItem(item, new SaveSubscriber());
                }
            }
        });

        // Only the first example slot is ever filled (see bindViews below), so the second
        // stays hidden.
        secondExampleView.setVisibility(View.GONE);

        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleExpand comes from the base class and switches the expanded example panel
                // on and off.
                toggleExpand(expandExampleView, exampleView);
            }
        });
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying an example replaces anything the user has already typed.
                editContent.setText(firstExampleContent.getText());
            }
        });
        useSecondExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editContent.setText(secondExampleContent.getText());
            }
        });

        presenter.bindViews(exampleDesc, firstExampleContent);
        // onCompleted and onError do nothing, so a failed load leaves the example button and panel
        // as the layout defines them.
        presenter.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // Each emitted value is cast to ClExample; a value of any other type would throw
                // ClassCastException here.
                showExample((ClExample)o);
            }

            // Both a missing example and one with empty possibleconcerns hide the button and
            // panel; for any other example their visibility is left unchanged.
            public void  showExample(ClExample example){
                if(example == null){
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                }else if(TextUtils.isEmpty(example.possibleconcerns)){
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }





    @Override
    public boolean hasChanges() {
        // Trimming means input of only spaces counts as no change. For example, "  " gives false
        // and " a " gives true.
        return !TextUtils.isEmpty(editContent.getText().toString().trim());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}

/*
 * Builds the screen for adding a promise item to a visit. It inflates the layout, binds the views
 * and wires a save button that copies the two text fields into the inherited item and passes it to
 * ObtainPromiseViewModel. The view model gets the visit and parent ids before any save, and it
 * gets the example views so that loadExample can fill them. The load subscriber hides the example
 * toggle when no usable example arrives. The item's tag decides which of the two example panels
 * shows, and hasChanges compares the fields with the item or a fixed prompt to report unsaved
 * edits.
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
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.visit.viewmodel.ObtainPromiseViewModel;

import rx.Subscriber;

/**
 * 拜访承诺添加的fragment
 */

public class PromiseAddFragment extends BaseEditFragment {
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
    @BindView(R.id.editDes)
    EditText editDes;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.saveButton)
    TextView saveButton;

    /**
     * type picks the save path: "model_summary_type" sends the item to addVisitItem, and any other
     * value sends it to addItem.
     */
    String type;

    /**
     * This constructor is the only place type is assigned, and the save button reads it on every
     * click.
     */
    public PromiseAddFragment(String type) {
        this.type = type;
    }

    public PromiseAddFragment() {

    }

    private ObtainPromiseViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_new_promise_layout, null);
        // A new view model is created on each onCreateView and given itemId, which comes from
        // BaseEditFragment, as the visit id before any load or save.
        viewModel = new ObtainPromiseViewModel(getContext());
        viewModel.setVisitId(itemId);
        // Binding has to come before the listener setup below, because the @BindView fields stay
        // null until this call.
        ButterKnife.bind(this, view);
        // This reads item.parentId, so the base fragment must have set item before the view is
        // created.
        viewModel.setParentId(item.parentId);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String description = editDes.getText().toString();
                String content = editContent.getText().toString();
                // The shared item is changed in place, and the view model receives this same
                // object.
                item.title = description;
                item.content = content;
                // equals is called on the field, so type must be set before a click can arrive.
                if (type.equals("model_summary_type")) {
                    viewModel.addVisitItem(item, new SaveSubscriber());
                } else {
                    viewModel.addItem(item,new SaveSubscriber());
                }
            }
        });
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands both example containers to the inherited toggleExpand.
                toggleExpand(expandExampleView, exampleView);
            }
        });

        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown example text replaces anything already typed rather than being
                // appended.
                editContent.setText(firstExampleContent.getText());
            }
        });

        useSecondExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editContent.setText(secondExampleContent.getText());
            }
        });
        // The view model fills these three text views itself, so they must already be bound when
        // loadExample starts.
        viewModel.bindViews(exampleDesc, firstExampleContent, secondExampleContent);
        // Completion and errors are ignored, so after a failed load the example button keeps the
        // visibility the layout gives it.
        viewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // This only ever hides views. A null example, or one with an empty obtainpromise,
            // removes the toggle and the expanded area, while a usable example leaves their
            // visibility as it is.
            public void updateExampleVisibility(ClExample example){
                if (example == null){
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                }else if (TextUtils.isEmpty(example.obtainpromise)){
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(Object o) {
                // The subscriber is untyped, so each emitted value is cast to ClExample before the
                // visibility check.
                updateExampleVisibility((ClExample) o);
            }
        });
        // Tag "b" in any letter case shows only the first example panel, and every other tag shows
        // only the second.
        if (item.tag.equalsIgnoreCase("b")) {
            firstExampleView.setVisibility(View.VISIBLE);
            secondExampleView.setVisibility(View.GONE);
        } else {
            firstExampleView.setVisibility(View.GONE);
            secondExampleView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean hasChanges() {
        // When the item has no saved content, any non-blank text in the content field counts as a
        // change. For example, "   " trims to empty and does not count.
        if (item.content == null) {
            return item != null && (TextViewUtils.isTextChanged("您觉得接下来做些什么呢？", editDes) || !TextUtils.isEmpty(editContent.getText().toString().trim()));
        }
        // In both branches the description field is compared with the fixed prompt text rather
        // than with item.title.
        return item != null && (TextViewUtils.isTextChanged("您觉得接下来做些什么呢？", editDes) || TextViewUtils.isTextChanged(item.content, editContent));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Adds a new expectation entry: the user types text, can copy a loaded example into it, and saves
 * it through ExpectViewModel. onCreateView creates the view model with itemId, binds the views and
 * wires the buttons. It then asks the view model to load an example into exampleDesc and
 * firstExampleContent. Save copies the text into item.title and picks addVisitItem or addItem by
 * modelType. hasChanges and confirmExit both look only at whether the editor holds text.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import cn.galvinix.cl.app.visit.viewmodel.ExpectViewModel;

import rx.Subscriber;

/**
 * The lint suppression covers the constructor that takes an argument; the no-argument constructor
 * leaves modelType unset.
 */
@SuppressLint("ValidFragment")
public class ExpectAddFragment extends BaseEditFragment {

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

    private ExpectViewModel expectViewModel;

    /**
     * "model_summary_type" makes save call addVisitItem; any other value calls addItem. Must be
     * non-null before save is pressed.
     */
    String modelType;

    public ExpectAddFragment(String modelType) {
        this.modelType = modelType;
    }

    public ExpectAddFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.add_new_expect_layout, null);
        expectViewModel = new ExpectViewModel(getContext());
        // The visit id is set before views are bound; example views are filled later through the
        // subscription.
        expectViewModel.setVisitId(itemId);
        ButterKnife.bind(this, rootView);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is saved untrimmed, and item must already exist because its title is
                // overwritten directly.
                String content = contentEdit.getText().toString();
                item.title = content;
                if (modelType.equals("model_summary_type")) {
                    expectViewModel.addVisitItem(item, new SaveSubscriber());
                } else {
                    expectViewModel.addItem(item, new SaveSubscriber());
                }
            }
        });

        secondExampleView.setVisibility(View.GONE);
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpand(expandExampleView, exampleView);
            }
        });
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces whatever the user has typed with the shown example text rather than
                // appending to it.
                contentEdit.setText(firstExampleContent.getText());
            }
        });
        expectViewModel.bindViews(exampleDesc, firstExampleContent);
        // Each emitted item is cast to ClExample. Errors and completion are ignored, so a failed
        // load leaves the example toggle and panel visible.
        expectViewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                hideEmptyExample((ClExample) o);
            }

            public void hideEmptyExample(ClExample example) {
                // A null example, or one with an empty expect field, hides both the toggle button
                // and the expandable panel, so no empty example is offered.
                if (example == null || TextUtils.isEmpty(example.expect)) {
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean hasChanges() {
        // Whitespace-only text is not a change here, because the text is trimmed first.
        return !TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    @Override
    public void confirmExit() {
        // Unlike hasChanges this does not trim, so whitespace-only text still shows the discard
        // dialog. The positive button finishes the activity, and cancel only dismisses it.
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final String title = getResources().getString(R.string.dialog_title);
            builder.setTitle(title);
            builder.setMessage(R.string.ask_exit_no_save)
                    .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.answer_cancel, null);
            builder.create().show();
        } else {
            getActivity().finish();
        }
    }
}

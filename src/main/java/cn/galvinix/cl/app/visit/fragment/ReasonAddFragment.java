/*
 * Builds the screen for adding a visit reason. It shows the existing reasons in a list through
 * VisitReasonViewModel's adapter, offers one example that can be copied into the input, and saves
 * the typed text as the item's title through addItem. The view model gets the visit and parent ids
 * and starts loading the list inside onCreateView, before any save can happen. hasChanges reports
 * any non-blank input and does not look at the item.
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
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.visit.viewmodel.VisitReasonViewModel;
import cn.galvinix.cl.app.visit.widget.MyListView;

import rx.Subscriber;

public class ReasonAddFragment extends BaseEditFragment {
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
    @BindView(R.id.groupTitle)
    TextView groupTitle;
    @BindView(R.id.list)
    MyListView list;
    @BindView(R.id.loadView)
    LoadingView loadView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.expectView)
    LinearLayout expectView;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;

    private VisitReasonViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_new_reason_layout, null);
        viewModel = new VisitReasonViewModel(getContext());
        viewModel.setVisitId(itemId);
        ButterKnife.bind(this, view);
        // The list shows whatever the view model's adapter holds, and loadItems(itemId) is then
        // asked to fill it.
        list.setAdapter(viewModel.getAdapter());
        viewModel.setParentId(item.parentId);
        viewModel.loadItems(itemId);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentEdit.getText().toString();
                // The input text becomes the item's title; this screen sets no other item field.
                item.title = content;
                viewModel.addItem(item, new SaveSubscriber());
            }
        });
        // This screen uses only one example, so the second panel is hidden from the start.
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
                // The example text overwrites whatever is in the input.
                contentEdit.setText(firstExampleContent.getText());
            }
        });

        // Only the description and first-example text views are handed over, matching the single
        // visible panel.
        viewModel.bindViews(exampleDesc, firstExampleContent);
        // Completion and errors are ignored; only emitted values change the UI.
        viewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // Hides the example toggle and the expanded area when no example arrives or its
            // visitreason text is empty; otherwise it leaves them as they are.
            public void updateExampleVisibility(ClExample example) {
                if (example == null) {
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(example.visitreason)) {
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(Object o) {
                updateExampleVisibility((ClExample) o);
            }
        });
        return view;
    }

    @Override
    public boolean hasChanges() {
        // Whitespace-only input counts as unchanged; for example, "  " trims to "".
        return !TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}

/*
 * Creates a new concept entry for a visit. The text typed into contentEdit becomes item.title and
 * is sent through SolutionConceptViewModel.addItem. An example panel opens and closes with
 * viewExampleButton through toggleExpand, and useFirstExample copies the first example into the
 * editor. exampleDesc and firstExampleContent are passed to the view model before loadExample. The
 * load's subscriber hides the toggle and panel when there is no example or its sijiconcept is
 * empty. item and itemId must be set before the view is created.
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
import cn.galvinix.cl.app.visit.viewmodel.SolutionConceptViewModel;

import rx.Subscriber;

public class ConceptAddFragment extends BaseEditFragment {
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

    private SolutionConceptViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.add_new_concept_layout, null);
        viewModel = new SolutionConceptViewModel(getContext());
        // itemId must already be set through setItemId, since it is read here.
        viewModel.setVisitId(itemId);

        ButterKnife.bind(this, root);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // Writes into the inherited item, so even this add screen needs setItem called
                // beforehand.
                item.title = content;
                viewModel.addItem(item, new SaveSubscriber());
            }
        });
        // The second example block is always hidden, and useSecondExample gets no listener.
        secondExampleView.setVisibility(View.GONE);

        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exampleView is the trigger whose height seeds the cache on the first toggle.
                // expandExampleView is the view whose height is animated, so it must sit inside a
                // LinearLayout.
                toggleExpand(expandExampleView, exampleView);
            }
        });
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole editor text with the first example rather than inserting it.
                contentEdit.setText(firstExampleContent.getText());
            }
        });
        viewModel.bindViews(exampleDesc, firstExampleContent);
        // A raw Subscriber is used, so onNext casts each value to ClExample. Errors are ignored,
        // which leaves the toggle and panel visible.
        viewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                bindExample((ClExample) o);
            }

            // Both views are hidden when the entity is null or its sijiconcept is empty. In every
            // other case their visibility is left as the layout set it.
            public void bindExample(ClExample entity) {
                if (entity == null) {
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(entity.sijiconcept)) {
                        viewExampleButton.setVisibility(View.GONE);
                        expandExampleView.setVisibility(View.GONE);
                    }
                }
            }
        });

        return root;
    }

    @Override
    public boolean hasChanges() {
        // The text is trimmed first, so input such as "   " counts as no change.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim()))
            return true;
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

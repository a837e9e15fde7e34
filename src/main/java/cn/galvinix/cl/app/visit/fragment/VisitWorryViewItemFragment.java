/*
 * Read-only card for one contact's worry data, created by VisitWorryViewFragment with an owner id,
 * a visit id and a mode. onCreateView inflates the layout, adjusts the panel margins for the
 * summary view type, creates a VisitWorryViewModel whose subscriber fills the titles with the
 * contact name, and calls save(). save() applies the mode and the submitted flag to both panels
 * and binds the best and lowest lists through the view model.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.viewmodel.VisitWorryViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import rx.Subscriber;

public class VisitWorryViewItemFragment extends VisitModelEditFragment {

    @BindView(R.id.bestView)
    ModelSubEditView bestView;
    @BindView(R.id.lowestView)
    ModelSubEditView lowestView;

    @BindView(R.id.bestTitle)
    TextView bestTitle;
    @BindView(R.id.bestActionTitle)
    TextView bestActionTitle;
    @BindView(R.id.bestActionContent)
    TextView bestActionContent;
    @BindView(R.id.lowestActionTitle)
    TextView lowestActionTitle;
    @BindView(R.id.lowestActionContent)
    TextView lowestActionContent;

    @BindView(R.id.bestContentView)
    LinearLayout bestContentView;
    @BindView(R.id.lowestContentView)
    LinearLayout lowestContentView;

    /**
     * viewType is read only in onCreateView, so setViewType has to be called before the view is
     * created for it to take effect.
     */
    String viewType="0";

    public void setViewType(String type){
        viewType = type;
    }

    @Override
    public void save() {
        // Without a nonzero ownerId nothing is bound. VisitWorryViewFragment sets the owner from
        // the model's contactId before adding this fragment.
        if(viewModel!=null && ownerId!=0L) {
            super.save();
            VisitWorryViewModel dViewModel = (VisitWorryViewModel) viewModel;
            dViewModel.setMode(mode);
            bestView.setEditMode(mode);
            lowestView.setEditMode(mode);
            // isSubmitted decides whether both panels show their summary form.
            bestView.setViewSummary(isSubmitted);
            lowestView.setViewSummary(isSubmitted);

            // These are the same bindings the edit fragment uses: bindEditView for the best list
            // and bindAddView for the lowest list.
            dViewModel.bindEditView(bestView, bestContentView, bestActionContent);
            dViewModel.bindAddView(lowestView,lowestContentView,lowestActionContent);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.visit_worry_view_new_layout,container,false);
        ButterKnife.bind(this,root);

        // Only the exact string "model_summary_type" changes the layout; the default "0" and every
        // other value keep the margins from the layout file.
        if(viewType.equals("model_summary_type")){

            LinearLayout.LayoutParams bestParams = (LinearLayout.LayoutParams) bestView.getLayoutParams();
            LinearLayout.LayoutParams lowestParams = (LinearLayout.LayoutParams) lowestView.getLayoutParams();
            // setMargins takes pixels, so this is a left margin of 10 px with the other three
            // sides set to 0.
            bestParams.setMargins(10,0,0,0);
            lowestParams.setMargins(10,0,0,0);
            bestView.setLayoutParams(bestParams);
            lowestView.setLayoutParams(lowestParams);
        }


        viewModel = new VisitWorryViewModel(getActivity());
        viewModel.setSaveListener(saveListener);

        // Model updates are forwarded to resultSubscriber when it is set. This card sets only the
        // worry title and the two action titles, because it has no buttons or lowest title to
        // fill.
        viewModel.setSubscriber(new Subscriber() {
            @Override
            public void onCompleted() {
                if(resultSubscriber!=null){
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                updateTexts((Model) o);
            }

            public void updateTexts(Model model){
                if(resultSubscriber!=null){
                    resultSubscriber.onNext(model);
                }

                String title = "<font color=#FF9100>"+model.contactName+"</font>不愿做出承诺，可能是因为存在什么顾虑？";
                bestTitle.setText(Html.fromHtml(title));

                String baTitle = "希望<font color=#FF9100>"+model.contactName+"</font>做出的最佳行动承诺是？";
                String laTitle = "希望<font color=#FF9100>"+model.contactName+"</font>做出的最低行动承诺是？";
                bestActionTitle.setText(Html.fromHtml(baTitle));
                lowestActionTitle.setText(Html.fromHtml(laTitle));
            }
        });


        // save() comes last because it needs the bound views and the view model created above.
        save();
        return root;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}

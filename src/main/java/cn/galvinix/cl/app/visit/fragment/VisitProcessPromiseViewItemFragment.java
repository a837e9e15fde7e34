/*
 * Shows a promise item in browse mode with a best and a lowest action part. onCreateView binds the
 * views and creates an ObtainPromiseViewModel. It gives that model the save listener and a
 * subscriber, then calls save() to switch both sub-edit views to browse and load their content.
 * The subscriber passes each Model and the completion on to resultSubscriber when one is set, and
 * fills three headings with the model's contactName. save() depends on the inherited viewModel and
 * ownerId, so a call before onCreateView returns without doing anything.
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
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.viewmodel.ObtainPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import rx.Subscriber;

public class VisitProcessPromiseViewItemFragment extends VisitModelEditFragment {
    @BindView(R.id.bestView)
    ModelSubEditView bestView;
    @BindView(R.id.lowestView)
    ModelSubEditView lowestView;
    @BindView(R.id.actionTitle)
    TextView actionTitle;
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

    @Override
    public void save() {
        // Returns before touching any bound view when no view model exists yet or ownerId is 0, so
        // nothing is switched or loaded for an unset owner.
        if (viewModel == null || ownerId == 0) return;
        super.save();
        // The cast relies on viewModel being the ObtainPromiseViewModel that onCreateView assigns.
        ObtainPromiseViewModel promiseViewModel = (ObtainPromiseViewModel) viewModel;
        promiseViewModel.setMode(Mode.BROWSE);
        bestView.setEditMode(Mode.BROWSE);
        lowestView.setEditMode(Mode.BROWSE);
        // The best part loads through loadEditModel and the lowest part through loadAddModel; each
        // call gets its sub-edit view, content container and action text view.
        promiseViewModel.loadEditModel(bestView, bestContentView, bestActionContent);
        promiseViewModel.loadAddModel(lowestView, lowestContentView, lowestActionContent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_process_promise_view_new_layout, container, false);
        ButterKnife.bind(this, view); // bind, 绑定
        // A new view model is made on every view creation and bound to the current saveListener.
        viewModel = new ObtainPromiseViewModel(getActivity());
        viewModel.setSaveListener(saveListener);
        viewModel.setSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {
                if (null != resultSubscriber) {
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Model data) {
                // The model is handed on before the headings are filled, so the outer subscriber
                // sees it even if the heading code below throws.
                if (null != resultSubscriber) {
                    resultSubscriber.onNext(data);
                }
                // %s becomes data.contactName inside a coloured font tag, which Html.fromHtml
                // turns into styled text; String.format prints a null contactName as the word
                // null.
                String title = String.format("你需要通过什么问题，引导<font color=#FF9100>%s</font>做出承诺", data.contactName);
                String bestTitle = String.format("希望<font color=#FF9100>%s</font>做出的最佳行动承诺是", data.contactName);
                String lowTitle = String.format("希望<font color=#FF9100>%s</font>做出的最低行动承诺是", data.contactName);
                actionTitle.setText(Html.fromHtml(title));
                bestActionTitle.setText(Html.fromHtml(bestTitle));
                lowestActionTitle.setText(Html.fromHtml(lowTitle));
            }
        });
        // Called only after binding and setSubscriber, because save() uses the bound views and
        // starts the loads whose results reach the subscriber.
        save();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

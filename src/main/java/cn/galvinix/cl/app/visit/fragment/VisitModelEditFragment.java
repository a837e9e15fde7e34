/*
 * Base class for fragments that edit or browse the models of one visit. Callers configure it
 * through setters for mode, visit id, owner id, models, listeners and a result subscriber.
 * Subclasses override the empty hooks such as refreshData, isValid, setupView and onRefresh. save
 * passes the collected state into a VisitBaseViewModel when a subclass has assigned one.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.DeletionListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.viewmodel.VisitBaseViewModel;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VisitModelEditFragment extends BaseFragment {

    protected boolean initialized = false;

    public void refreshData(){

    }

    public void onFinish(){

    }

    /**
     * Defaults to false, so a subclass that does not override it is never valid.
     */
    public boolean isValid(){
        return false;
    }

    /**
     * Returns null by default, not an empty list; callers must handle null for subclasses that do
     * not override it.
     */
    protected List<ModelItem> getModelItems() {
        return null;
    }

    protected boolean isSubmitted = false;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    protected Mode mode;

    protected List<Model> models = new ArrayList<>();
    protected long visitId;
    protected long ownerId;
    protected SelectionListener saveListener;
    protected VisitBaseViewModel viewModel;

    protected DeletionListener deleteListener;
    protected boolean dirty;
    protected boolean isEditing = false;
    protected Subscriber<Model> resultSubscriber;

    public void setDeleteListener(DeletionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setResultSubscriber(Subscriber<Model> resultSubscriber) {
        this.resultSubscriber = resultSubscriber;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Copies the entries into the fragment's own list, and a null argument just empties it.
     * getModels returns that same list, so changes made through it are what save passes on.
     */
    public void setModels(List<Model> models) {
        this.models.clear();
        if(models != null) {
            this.models.addAll(models);
        }
    }

    public void setSaveListener(SelectionListener saveListener) {
        this.saveListener = saveListener;
    }

    public List<Model> getModels() {
        return models;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only copies models, visit id, owner id and mode into the view model, and does nothing when
     * viewModel is null.
     */
    public void save() {
        if(viewModel != null) {
            viewModel.setModels(models);
            viewModel.setVisitId(visitId);
            viewModel.setParentId(ownerId);
            viewModel.setMode(mode);
        }
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public void setupView(TextView titleView) {

    }

    public void onRefresh() {

    }

    /**
     * Queues a remove for each child fragment, last first, into the caller's transaction, which
     * the caller must commit. A null or empty list queues nothing.
     */
    protected void removeChildFragments(FragmentTransaction transaction) {
        LogUtils.logInfo("************", "removeLastFragment");
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size()>0) {
            for (int i = fragments.size() - 1; i>=0; i--) {
                transaction.remove(fragments.get(i));
            }
        }
    }
}

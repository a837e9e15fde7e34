/*
 * Shared base for the visit edit fragments. It holds the item being edited and its id, which
 * callers set before the view is built, and default hasChanges and confirmExit methods that report
 * no changes and do nothing until a subclass overrides them. toggleExpand animates a panel's
 * height open or shut, keeping one expanded flag and one height cache per fragment. SaveSubscriber
 * is handed to view model save calls: it closes the activity when a value is emitted and shows a
 * toast on error.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import cn.galvinix.cl.app.activity.BaseActivity;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import rx.Subscriber;

public class BaseEditFragment extends BaseFragment {
    protected ModelItem item;
    protected long itemId;
    /**
     * Flipped on every toggleExpand call. It is one flag for the whole fragment, not one per
     * panel.
     */
    protected boolean expanded;

    public void setItem(ModelItem item) {
        this.item = item;
    }

    public void setItemId(long id) {
        this.itemId = id;
    }

    public void confirmExit() {

    }

    public boolean hasChanges() {
        return false;
    }

    /**
     * A value of 0 means the height is not yet known. The first toggle seeds it from the trigger's
     * measured height, and each finished expansion replaces it with the content's measured height.
     */
    private int cachedHeight = 0;

    // Animates the height of content between 1 and the cached height; trigger's measured height seeds the cache.
    protected void toggleExpand(final View content, final View trigger) {
        expanded = !expanded;
        // Measuring with 0, 0 uses UNSPECIFIED in both directions, so the trigger reports its
        // natural height.
        trigger.measure(0, 0);

        if (cachedHeight == 0) {
            cachedHeight = trigger.getMeasuredHeight();
        }

        ValueAnimator va;
        if (expanded) {
            // For example, with cachedHeight 300, expanding animates the height from 1 to 300 over
            // 500 ms, and collapsing animates from 300 back to 1.
            va = ValueAnimator.ofFloat(1.0f, cachedHeight);
        } else {
            va = ValueAnimator.ofFloat(cachedHeight, 1f);
        }
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ((LinearLayout.LayoutParams) content.getLayoutParams()).height = value.intValue();
                content.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (expanded) {
                    trigger.measure(0, 0);
                    ((LinearLayout.LayoutParams) content.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    content.requestLayout();
                    // Posting runs after the layout pass, so the measured height reflects the full
                    // content and the next collapse starts from the right size.
                    content.post(new Runnable() {
                        @Override
                        public void run() {
                            cachedHeight = content.getMeasuredHeight();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        va.start();
    }

    class SaveSubscriber extends Subscriber<Object> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            ViewUtils.showToast(getContext(), e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            // A BaseActivity closes with its own finishWithTransition; any other activity gets a
            // plain finish.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).finishWithTransition();
            } else {
                getActivity().finish();
            }
        }
    }
}

/*
 * Base for a collapsible detail section of a visit: a title bar with an icon, an arrow button and
 * an edit button sits above a body whose height is animated between zero and the measured height
 * of its content. onCreateView inflates the frame, registers for bus events, reloads the visit for
 * the current visitId, and wires both the arrow and the title bar to toggle. Subclasses fill the
 * title and content through setTitle and setContent, override refresh to load data, and open the
 * editor through startEditActivity. The body height is cached in bodyHeight and is measured again
 * after expanding and after save or expand-detail events.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.activity.CommEditModelActivity;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel2;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ypy.eventbus.EventBus;

import java.sql.SQLException;
import java.util.List;

public class VisitExpandViewFragment extends BaseFragment {
    /**
     * Flipped at the start of toggle, so it tells which way the running animation goes, not
     * whether that animation has finished.
     */
    protected boolean expanded = false;
    /**
     * Measured content height in pixels. It stays 0 until the first toggle, which takes it from
     * the content; later values come from updateBodyHeight.
     */
    private int bodyHeight;
    
    protected ViewHolder holder;
    private VisitViewModel2 viewModel;
    
    protected FragmentTransaction transaction;
    
    protected long visitId;
    
    private Visit visit; 
    
    /**
     * True between onCreateView and onDestroyView, although the expect subclass also clears it at
     * the start of refresh.
     */
    protected boolean viewCreated = false;
    
    Mode mode;
    
    public void setMode(Mode mode) {
        this.mode = mode;
    } 
    
    /**
     * Stores the id before calling refresh, so an overriding refresh sees the new id; this may run
     * before the view exists.
     */
    public void setVisitId(long visitId) {
        this.visitId = visitId;
        refresh();
    }
   
    /**
     * Does nothing here; subclasses override it to reload their content for visitId.
     */
    public void refresh() {
    } 
    
    protected void startEditActivity(Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CommEditModelActivity.class);
        intent.putExtras(bundle);
        // Opens the shared edit screen with the bundle as extras, using the edit button and the
        // save button id for the transition; holder must already exist, so call this only after
        // onCreateView.
        TransitionController.getInstance().startActivity(getActivity(), intent, holder.editButton, R.id.saveButton); 
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.visit_expand_view_fragment, container, false) ;
        // Registering lets onEventMainThread receive posted EventMessage events on the main
        // thread.
        EventBus.getDefault().register(this);
        viewModel = new VisitViewModel2(getContext());
        viewModel.reloadVisit(visitId);
        holder = new ViewHolder(view);
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        holder.titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        viewCreated = true;
        return view; 
    }

    /**
     * Replaces whatever content was set before, so the content view holds at most one child.
     */
    protected void setContent(View content) {
        holder.contentView.removeAllViews();
        holder.contentView.addView(content);
    }
    

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    protected void setTitle(CharSequence text, int iconResId){
        holder.title.setText(text);
        holder.titleIcon.setImageResource(iconResId);
    }
    /**
     * Flips expanded, then animates bodyView's layout height over 500 ms: expanding runs from 0 to
     * bodyHeight and collapsing from bodyHeight to 0. For example, content measuring 320 px opens
     * with ease in and out and reaches 160 px at the halfway point, 250 ms in.
     */
    public void toggle() {
        expanded = !expanded;
        // Both measure specs of 0 mean unspecified, so the content reports its natural height
        // regardless of the parent's size.
        holder.contentView.measure(0, 0);
        // Only the first toggle takes the height from the content; after that, the value saved by
        // updateBodyHeight is reused.
        if (bodyHeight == 0) {
            bodyHeight = holder.contentView.getMeasuredHeight();
        }

        ValueAnimator animator;
        if (expanded) {
            animator = ValueAnimator.ofFloat(0, bodyHeight);
        } else {
            animator = ValueAnimator.ofFloat(bodyHeight, 0);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame writes the animated value straight into bodyView's LinearLayout
                // params and requests layout; this cast needs bodyView's parent to be a
                // LinearLayout.
                float value = ((Float) animator.getAnimatedValue()).floatValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bodyView.getLayoutParams();
                params.height = (int) value;
                holder.bodyView.requestLayout();
            }
        });
        RotateAnimation rotateAnimation ;
        if(expanded) {
            rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        }else {
            // Collapsing turns the arrow from 180 to 360 degrees, so it ends upright again;
            // fillAfter keeps the final angle once the animation ends.
            rotateAnimation=  new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                holder.expandButton.setVisibility(View.VISIBLE);
            }
        });

        try {
            // The visit is read fresh from the database on every toggle; on SQLException the
            // previously loaded visit, which may be null, is used.
            visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visitId) ;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // 展开时根据拜访状态和权限显示编辑按钮，收起时隐藏
        if(expanded) {
            // A visit with status 1 or auth 0 never shows the edit button; otherwise the button
            // fades in only when the view model's permissions contain the key "edit".
            if (visit != null && (visit.status == 1 || visit.auth == 0)) {
                holder.editButton.setVisibility(View.GONE);
            }else {
                if(viewModel.getPermissions().containsKey("edit")){
                    holder.editButton.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1.f);
                    holder.editButton.startAnimation(alphaAnimation);
                    alphaAnimation.setDuration(500);
                }
            }
        }else{
            if (visit != null && (visit.status == 1 || visit.auth == 0)) {
                holder.editButton.setVisibility(View.GONE);
            }else{
                // Collapsing hides the edit button in both branches; only this branch also plays a
                // fade-out.
                holder.editButton.setVisibility(View.GONE);
                AlphaAnimation alphaAnimation=new AlphaAnimation(1f, 0.f);
                holder.editButton.startAnimation(alphaAnimation);
                alphaAnimation.setDuration(500);
            }
        }
        holder.expandButton.startAnimation(rotateAnimation);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After expanding, the body is switched to WRAP_CONTENT so that content which
                // changes later can grow; after collapsing, the height stays 0.
                if(expanded) {
                    updateBodyHeight();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }
    /**
     * Resets bodyView to WRAP_CONTENT and reads its measured height in a posted runnable, after
     * the requested layout pass, so the next collapse starts from the current size.
     */
    private void updateBodyHeight(){
        holder.contentView.measure(0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bodyView.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.bodyView.requestLayout();
        holder.bodyView.post(new Runnable() {
            @Override
            public void run() {
                bodyHeight = holder.bodyView.getMeasuredHeight();
            }
        });
    }
    
    /**
     * Tags are compared without regard to case. The height is refreshed only while the section is
     * open, because a closed body keeps height 0.
     */
    public void onEventMainThread(EventMessage event) {
        // 保存后更新内容
        if(event.getTag().equalsIgnoreCase("visit.saveSuccess") ||
                event.getTag().equalsIgnoreCase("visit.expandDetail")) {
            if(expanded) {
                updateBodyHeight();
            }
        }
    }

    /**
     * Queues removal of every non-null child fragment on transaction without committing; the
     * caller must begin transaction first and commit it afterwards, as refresh in the expect
     * subclass does.
     */
    protected void removeChildFragments() {
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments != null && childFragments.size() > 0) {
            for (int i = childFragments.size() - 1; i >= 0; i--) {
                if (childFragments.get(i) != null) {
                    transaction.remove(childFragments.get(i));
                }
            }
        }
    }


    /**
     * Binds the frame's views by id from the inflated layout; the fragment reaches those views
     * only through holder.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.editButton)
        TextView editButton;
        @BindView(R.id.expandButton)
        ImageView expandButton;
        @BindView(R.id.titleIcon)
        ImageView titleIcon;
        @BindView(R.id.titleBackView)
        LinearLayout titleBackView;
        @BindView(R.id.contentView)
        LinearLayout contentView;
        @BindView(R.id.bodyView)
        LinearLayout bodyView;
        
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    

}

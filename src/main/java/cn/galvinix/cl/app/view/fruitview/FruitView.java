/*
 * Shows a looping bounce loader: an image drops by topMargin while spinning, then rises back,
 * above a curved header view. initView inflates the layout and pushes the curve view down by
 * topMargin. onMeasure sizes the view to fit the image, the margin and the curve view, then
 * rebuilds the animations and starts them. One shared listener on the two translate animations
 * chains the moves: when the drop ends it refreshes the curve view, swaps the image through
 * nextFrame and starts the rise; when any other tracked animation ends it starts the drop again,
 * so the cycle repeats.
 */
package cn.galvinix.cl.app.view.fruitview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvinix.cl.app.R;

public class FruitView extends FrameLayout {

    // 曲线headloadingview 距离顶端100
    private final int topMargin = 100;
    private final int animDuration = 600;

    // 加载图片
    private final int[] loadingImages = new int[]{
            R.drawable.loading1,
            R.drawable.loading1,
            R.drawable.loading1,
            R.drawable.loading1
    };

    private Context context;
    private int currentIndex;
    private ImageView fruitImage;
    /**
     * initView shows index 1, so the first nextFrame jumps straight to 2 instead of stepping on
     * from currentIndex's default of 0.
     */
    private boolean firstFrame = true;

    CurveHeadLoadingView curveHeadLoadingView;

    TranslateAnimation translateDownAnimation;
    TranslateAnimation translateUpAnimation;
    RotateAnimation rotateAnimation;

    AnimationSet moveUpAnimationSet;
    AnimationSet moveDownAnimationSet;

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation animation) {

        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            // 向下动画结束后，刷新加载视图并更换图片，再开始向上动画
            if (animation == translateDownAnimation) {
                curveHeadLoadingView.refresh();
                nextFrame();
                fruitImage.setAnimation(moveUpAnimationSet);
                moveUpAnimationSet.start();
            }else{
                fruitImage.setAnimation(moveDownAnimationSet);
                moveDownAnimationSet.start();
            }

        }

        @Override
        public void onAnimationRepeat(final Animation animation) {

        }
    };

    public FruitView(Context context) {
        super(context);
        initView(context);
    }

    public FruitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FruitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_fruit_loading, this);
        this.context = context;
        fruitImage = (ImageView) v.findViewById(R.id.view_fruit_image);
        // Index 1 is the first image shown; firstFrame makes the next swap go to index 2.
        fruitImage.setImageResource(loadingImages[1]);

        // 曲线加载视图距离顶端 topMargin
        curveHeadLoadingView = (CurveHeadLoadingView) v.findViewById(R.id.curheadloadingview);
        // The curve view keeps wrap-content size and only gains a top margin of topMargin.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        parms.setMargins(0, topMargin, 0, 0);
        curveHeadLoadingView.setLayoutParams(parms);
    }

    public void setTitle(String title) {
        curveHeadLoadingView.setDefaultText(title);
    }

    public void setOnViewAnimEndListener(OnViewAnimEndListener listener) {
        this.viewAnimEndListener = listener;
    }

    private OnViewAnimEndListener viewAnimEndListener;

    /**
     * 更换下个加载图片
     */
    public void nextFrame() {
        // 清空动画
        fruitImage.clearAnimation();
        if (firstFrame) {
            firstFrame = false;
            currentIndex = 2;
        } else {
            // Wraps at the array end: with four images the order after the first call is 2, 3, 0,
            // 1, 2 and so on.
            currentIndex = (currentIndex == loadingImages.length - 1) ? 0 : currentIndex + 1;
        }
        fruitImage.setImageResource(loadingImages[currentIndex]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width comes from the parent's spec, while height is built from the children's measured
        // heights, which super.onMeasure must fill first; the extra topMargin leaves room for the
        // image's drop.
        int height = fruitImage.getMeasuredHeight() + topMargin + curveHeadLoadingView.getMeasuredHeight();
        setMeasuredDimension(width, height);
        // This runs on every measure pass, so each layout rebuilds every animation and restarts
        // the drop from the top.
        initAnimations();
    }

    void initAnimations() {
        translateDownAnimation = new TranslateAnimation(0, 0, 0, topMargin);
        translateDownAnimation.setDuration(animDuration);
        translateDownAnimation.setFillAfter(true);

        translateUpAnimation = new TranslateAnimation(0, 0, topMargin, 0);
        translateUpAnimation.setDuration(animDuration);
        translateUpAnimation.setFillAfter(true);

        // One full turn about the image's centre; the same instance sits in both sets, so each
        // drop and each rise spins once.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setDuration(animDuration);

        // The sets share their interpolator with their children, so the drop speeds up and the
        // rise slows down as set below.
        moveDownAnimationSet = new AnimationSet(true);
        moveDownAnimationSet.addAnimation(rotateAnimation);
        moveDownAnimationSet.addAnimation(translateDownAnimation);

        moveUpAnimationSet = new AnimationSet(true);
        moveUpAnimationSet.addAnimation(rotateAnimation);
        moveUpAnimationSet.addAnimation(translateUpAnimation);

        // The listeners go on the translate children rather than on the sets, and onAnimationEnd
        // compares against these children.
        translateDownAnimation.setAnimationListener(animationListener);
        translateUpAnimation.setAnimationListener(animationListener);

        // Attaching the drop set and then starting it begins the cycle, which the listener then
        // keeps going.
        fruitImage.setAnimation(moveDownAnimationSet);
        moveUpAnimationSet.setInterpolator(context, android.R.anim.decelerate_interpolator);
        moveDownAnimationSet.setInterpolator(context, android.R.anim.accelerate_interpolator);
        moveDownAnimationSet.start();

    }


    /**
     * 加载view动画结束监听器
     */
    public interface OnViewAnimEndListener {

    }
}

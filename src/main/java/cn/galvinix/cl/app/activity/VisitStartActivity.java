/*
 * Shows one visit as a swipeable sequence of read-only pages, with a dialog for the two unknown
 * lists. The visit id comes from the launching intent; the child ids are then queried on a
 * background thread, and `setupPager` builds the pages once they arrive on the main thread. Each
 * page is an empty inflated container until it is selected, and selecting it rebuilds its content.
 * The first page shows the success story, the last shows the promise, and each middle page shows
 * the expect detail for one child id. The title and the left and right arrows follow the selected
 * position.
 */
package cn.galvinix.cl.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.viewmodel.ExpectViewModel;
import cn.galvinix.cl.app.visit.widget.ExpectDetailView;
import cn.galvinix.cl.app.visit.widget.UnknownView;
import cn.galvinix.cl.app.visit.widget.VisitPromiseBrowse;
import cn.galvinix.cl.app.visit.widget.VisitSuccessStoryBrowse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拜访过程浏览
 */
public class VisitStartActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.right)
    ImageView right;
    /**
     * Id read from the intent extra "id"; the success story, promise and unknown-list dialog all
     * load from it.
     */
    private long visitId;
    /**
     * One inflated container per pager page, in page order; the adapter hands these same views out
     * instead of inflating new ones.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Child ids of the visit, in query order; page `n` between the first and last shows
     * `visitIds.get(n - 1)`.
     */
    private List<Long> visitIds = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.visit_start_layout);
        ButterKnife.bind(this);
        rightButton.setText("未知清单");
        rightButton.setCompoundDrawables(null,null,null,null);
        // The visit id must be read first, because `loadVisitIds` and every later loader use the
        // field.
        readVisitId();
        loadVisitIds(visitId);
    }

    private void loadVisitIds(long vid) {
        // The DAO query runs on a new thread because of `subscribeOn`, while `observeOn` moves
        // `onNext` to the main thread, where views can be touched.
        Observable.just(vid).map(new Func1<Long, List<Long>>() {
            @Override
            public List<Long> call(Long aLong) {
                List<Long> ids = AppAplication.getInstance().getDataManager().getVisitDao().queryIdsByVisit(aLong);
                return ids;
            }
        }).filter(new Func1<List<Long>, Boolean>() {
            @Override
            public Boolean call(List<Long> longs) {
                // A null result stops the chain here, so `onNext` never fires and the pager is
                // never set up.
                return longs != null;
            }
        }).map(new Func1<List<Long>, Void>() {
            @Override
            public Void call(List<Long> longs) {
                // The list is replaced on the worker thread before the emission reaches the main
                // thread, so `setupPager` reads the new ids.
                visitIds.clear();
                visitIds.addAll(longs);
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // Every emitted value is the null `Void` returned by the previous map; only the
                // signal matters.
                onLoaded((Void) o);
            }
            public void onLoaded(Void o){
                setupPager();
            }
        });
    }
    private void showUnknownDialog(){
        // Builds a browse-only view of both unknown lists; the close button and a touch outside
        // both dismiss it.
        final Dialog dialog=new Dialog(this, R.style.Dialog);
        View view= LayoutInflater.from(this).inflate(R.layout.unknownlist_dialog,null);
        view.findViewById(R.id.titleView).setVisibility(View.GONE);
        view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogViewHolder holder=new DialogViewHolder(view);
        ExpectViewModel expectViewModel=new ExpectViewModel(this);
        expectViewModel.setVisitId(visitId);
        expectViewModel.setMode(Mode.BROWSE);
        // Type 0 marks the other side's list and type 1 ours, matching `bindOtherUnknown` and
        // `bindWeUnknown` below.
        holder.otherUnknown.setType(0);
        holder.weUnknown.setType(1);
        holder.weUnknown.setEditMode(Mode.BROWSE);
        holder.otherUnknown.setEditMode(Mode.BROWSE);
        expectViewModel.bindWeUnknown(holder.weUnknown);
        // `INVISIBLE` hides the select and add actions in browse mode but keeps their layout
        // space.
        holder.selectUnknownList.setVisibility(View.INVISIBLE);
        holder.addUnknownList.setVisibility(View.INVISIBLE);
        expectViewModel.bindOtherUnknown(holder.otherUnknown);
        dialog.addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                showUnknownDialog();
                break;
        }
    }

    /**
     * 显示成功故事
     */
    private void showSuccessStory(View v) {
        final ViewHolder holder = new ViewHolder(v);
        // Clearing first keeps a revisited page from stacking a second copy of the view; this
        // applies to all three show methods.
        holder.viewContainer.removeAllViews();
        VisitSuccessStoryBrowse successStoryBrowse = new VisitSuccessStoryBrowse(this);
        holder.viewContainer.addView(successStoryBrowse);
        successStoryBrowse.loadVisit(visitId);
    }

    /**
     * 显示期待详情
     */
    private void showExpectDetail(View v, int i) {
        final ViewHolder holder = new ViewHolder(v);
        holder.viewContainer.removeAllViews();
        ExpectDetailView expectDetailView = new ExpectDetailView(this);
        expectDetailView.setBrowseMode(true);
        holder.viewContainer.addView(expectDetailView);
        // `i` is already shifted by one from the pager position, so position 1 loads
        // `visitIds.get(0)`.
        expectDetailView.loadDetail(visitIds.get(i));
    }

    private void showPromise(View v) {
        final ViewHolder holder = new ViewHolder(v);
        holder.viewContainer.removeAllViews();
        VisitPromiseBrowse promiseBrowse = new VisitPromiseBrowse(this);
        holder.viewContainer.addView(promiseBrowse);
        promiseBrowse.loadVisit(visitId);
    }


    private void setupPager() {
        // 首页为成功故事，末页为承诺，中间每个 id 一页
        int count = visitIds.size() + 2;

        // With 3 ids, `count` is 5: story, three details, promise. With no ids it is 2, the story
        // and the promise. Views are appended, so `pageViews` must be empty when this runs.
        for (int i = 0; i <= count - 1; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.visit_view_layout, null);
            pageViews.add(v);
        }
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                // The view itself is the page key, which is why `isViewFromObject` compares
                // identities.
                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {

                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

        });
        // `onPageSelected` does not fire for the starting page, so the first page's content is
        // filled here directly.
        showSuccessStory(pageViews.get(0));
        viewpager.setCurrentItem(0);
        left.setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        // With 3 ids this shows "拜访过程1/5".
        title.setText("拜访过程" + "1/" + pageViews.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Arrows reflect the edges: at the first page only the right arrow shows, and at
                // the last page only the left one.
                if (position == 0) {
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.VISIBLE);
                    showSuccessStory(pageViews.get(position));
                } else if (position == pageViews.size() - 1) {
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.GONE);
                    showPromise(pageViews.get(position));
                } else {
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    showExpectDetail(pageViews.get(position), position - 1);
                }
                // Positions are zero-based, so position 4 of 5 pages shows "拜访过程5/5".
                title.setText("拜访过程" + (position + 1) + "/" + pageViews.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void readVisitId() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing "id" key yields 0 from `Bundle.getLong`.
        visitId = bundle.getLong("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's views once more after the base class's `onCreate` has run.
        ButterKnife.bind(this);
    }

    /**
     * Wraps a single pager page; a new holder is bound each time a page is shown.
     */
    static class ViewHolder {
        @BindView(R.id.viewContainer)
        LinearLayout viewContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Binds the unknown-list dialog's views, including the two list widgets and the action labels
     * hidden in browse mode.
     */
    static class DialogViewHolder{
        @BindView(R.id.selectUnknownList)
        TextView selectUnknownList;
        @BindView(R.id.addUnknownList)
        TextView addUnknownList;
        @BindView(R.id.otherUnknown)
        UnknownView otherUnknown;
        @BindView(R.id.weUnknown)
        UnknownView weUnknown;
        DialogViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}

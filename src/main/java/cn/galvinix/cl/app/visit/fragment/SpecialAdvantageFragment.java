/*
 * Shows the VisitSolution list passed under "visit_solution" as a swipeable pager, with one
 * SpecialAdvantageItemFragment page per solution. onCreateView loads solutions, then builds the
 * pages, then hooks the expand checkbox; the pages need the loaded list. With two or more pages a
 * row of dot indicators follows the current page. With one page the dots are hidden, and with none
 * an empty view shows instead. The checkbox shows or hides the content area.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.visit.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdvantageFragment extends BaseFragment {

    /**
     * Cleared and refilled from the arguments on each load, so a recreated view does not append
     * duplicates.
     */
    private List<VisitSolution> solutions = new ArrayList<>();
    /**
     * Holds one page per solution, in the same order. The pager adapter reads this list directly.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.expandView)
    CheckBox expandView;
    @BindView(R.id.fabViewPager)
    CustomViewPager fabViewPager;
    @BindView(R.id.linear_points)
    LinearLayout linearPoints;
    @BindView(R.id.fabContentView)
    LinearLayout fabContentView;
    @BindView(R.id.emptyView)
    TextView emptyView;

    /**
     * One dot per page, indexed by page position. It stays null unless there are at least two
     * pages.
     */
    private ImageView[] pointViews = null;
    /**
     * Passed to each page only when non-null, and only when the pages are built.
     */
    private FileAdapter.CopyListener fileSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_advantage, container, false);
        ButterKnife.bind(this, view);

        loadSolutions();
        setupPager();
        setupExpandListener();

        return view;
    }

    private void setupExpandListener() {
        expandView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // GONE, rather than INVISIBLE, also frees the content area's layout space when
                // collapsed.
                if(isChecked){
                    fabContentView.setVisibility(View.VISIBLE);
                }else{
                    fabContentView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadSolutions() {
        solutions.clear();

        Bundle bundle = getArguments();
        if(bundle!=null){
            // The cast is unchecked, and the result is null when the key is absent, which leaves
            // the list empty.
            List<VisitSolution> loadlist = (ArrayList<VisitSolution>) bundle.getSerializable("visit_solution");
            if (loadlist != null) solutions.addAll(loadlist);
        }
    }

    private void setupPager() {
        fragments.clear();
        for(VisitSolution solution:solutions){
            SpecialAdvantageItemFragment fragment = new SpecialAdvantageItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("visit_solution",solution);
            fragment.setArguments(bundle);
            if(fileSelectListener!=null) fragment.setFileSelectListener(fileSelectListener);
            fragments.add(fragment);
        }

        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        SolutionPagerAdapter pagerAdapter = new SolutionPagerAdapter(getChildFragmentManager());
        fabViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Three cases: more than one page shows pager and dots, exactly one shows only the pager,
        // and zero shows only the empty view. For example, three solutions give three pages and
        // three dots.
        if(fragments.size() > 1){
            fabViewPager.setVisibility(View.VISIBLE);
            linearPoints.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            createPageIndicators();

            fabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // All dots are enabled, then the selected one is disabled; the disabled dot
                    // marks the current page. The position is always within range because the dots
                    // array has the same size as the pages.
                    if (pointViews != null) {
                        for (int i = 0; i < pointViews.length; i++) {
                            pointViews[i].setEnabled(true);
                        }
                        pointViews[position].setEnabled(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }else if(fragments.size() > 0){
            fabViewPager.setVisibility(View.VISIBLE);
            linearPoints.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }else{
            fabViewPager.setVisibility(View.GONE);
            linearPoints.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void createPageIndicators() {
        // Sized to the page count, so dot i matches page i.
        pointViews = new ImageView[fragments.size()];

        for (int i = 0; i < fragments.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // A fixed 30 by 23 pixel size, with horizontal padding that spaces the dots apart.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    30, 23);
            imageView.setPadding(10, 2, 10, 2);
            imageView.setLayoutParams(params);

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundResource(R.drawable.circle_point_bg);

            linearPoints.addView(imageView);
            pointViews[i] = imageView;
            // The tag carries the index, so a click jumps the pager to that page; the cast unboxes
            // the Integer.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fabViewPager.setCurrentItem( (int)v.getTag() );
                }
            });
        }

        // The pager starts on page 0, so the first dot starts out marked as current.
        pointViews[0].setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * FragmentPagerAdapter keeps pages it has already created in the fragment manager. It calls
     * getItem only for a position it has not created yet.
     */
    class SolutionPagerAdapter extends FragmentPagerAdapter {

        public SolutionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

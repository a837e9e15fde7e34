/*
 * Base class for ranking chart fragments that offer four metric checkboxes, each tied to one bit
 * of a four-bit mask. initViews must run on the inflated root first: it binds the views, sets
 * ready, checks the project-count box and registers this object as the click listener. onClick
 * keeps selectedFlags in the order boxes were checked, holding one or two ids, and then calls
 * updateChart. Subclasses override updateChart and read getSelectedCount and getSelectedFlagBits
 * to choose and draw a chart.
 */
package cn.galvinix.cl.app.home;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.chartsview.ChartsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseRankingListFragment extends CharsFragment implements View.OnClickListener{
    /**
     * Parsed from base-2 strings, the four masks are 8, 4, 2 and 1, so no two metrics share a bit.
     */
    protected static final int projectCountBit = Integer.valueOf("1000",2);
    protected static final int projectMoneyBit = Integer.valueOf("0100",2);
    protected static final int visitCountBit = Integer.valueOf("0010",2);
    protected static final int avgVisitCountBit = Integer.valueOf("0001",2);
    @BindView(R.id.leftRightChartView)
    protected ChartsView leftRightChartView;
    @BindView(R.id.projectCountCheckBox)
    protected CheckBox projectCountCheckBox;
    @BindView(R.id.projectMoneyCheckBox)
    protected CheckBox projectMoneyCheckBox;
    @BindView(R.id.visitCountCheckBox)
    protected CheckBox visitCountCheckBox;
    @BindView(R.id.avgVisitCountCheckBox)
    protected CheckBox avgVisitCountCheckBox;
    /**
     * Maps each checkbox view id to its mask and is filled in initViews; getSelectedFlagBits looks
     * up every selected id here.
     */
    protected Map<Integer,Integer> checkBoxFlags = new HashMap<>();
    private View rootView;
    /**
     * Checked box ids, oldest first; index 0 is the box dropped when a third one is checked.
     */
    protected List<Integer> selectedFlags = new ArrayList<>();

    @Override
    public void refresh() {
        updateChart();
    }

    protected void updateChart(){
    }

    /**
     * Must run before any click arrives, because onClick looks boxes up through rootView, which is
     * set only here.
     */
    protected void initViews(View view){
        rootView = view;
        ready = true;
        ButterKnife.bind(this,rootView);
        projectCountCheckBox.setChecked(true);
        // The default checked box is also recorded here, so the list matches the visible state
        // from the start.
        selectedFlags.add((int)projectCountCheckBox.getId());
        checkBoxFlags.put(projectCountCheckBox.getId(),projectCountBit);
        checkBoxFlags.put(projectMoneyCheckBox.getId(),projectMoneyBit);
        checkBoxFlags.put(visitCountCheckBox.getId(),visitCountBit);
        checkBoxFlags.put(avgVisitCountCheckBox.getId(),avgVisitCountBit);
        projectCountCheckBox.setOnClickListener(this);
        projectMoneyCheckBox.setOnClickListener(this);
        visitCountCheckBox.setOnClickListener(this);
        avgVisitCountCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The box is looked up by the clicked view's id under rootView, so only boxes inside this
        // fragment's layout can be handled.
        CheckBox cb = (CheckBox) rootView.findViewById(view.getId());
        cb.setChecked(cb.isChecked());
        if(cb.isChecked()){
            selectedFlags.add(view.getId());
            // At most two boxes stay checked; the oldest one is unchecked
            if(getSelectedCount() > 2){
                // Example: project count is checked, then money, then visit count, giving three
                // ids; the project-count box is unchecked and removed, leaving money and visit
                // count.
                CheckBox oldBox = (CheckBox) rootView.findViewById(selectedFlags.get(0));
                oldBox.setChecked(false);
                selectedFlags.remove(0);
            }
        }else{
            // The last checked box cannot be unchecked
            if(selectedFlags.size() == 1){
                cb.setChecked(true);
                return;
            }
            // Removes the first entry equal to the clicked id by index; each id is added at most
            // once while its box is checked.
            for(int i=0;i<selectedFlags.size();i++){
                if(selectedFlags.get(i) == view.getId()){
                    selectedFlags.remove(i);
                    break;
                }
            }
        }
        // The blocked uncheck above returns early, so every other click redraws.
        updateChart();
    }

    protected int getSelectedCount(){
        return selectedFlags.size();
    }

    /**
     * ORs the masks of all selected ids and returns the result in binary, with no leading zeros.
     * Example: money and visit count give 4 | 2 = 6, which returns "110", while average visit
     * count alone returns "1". The list must not be empty, or get(0) throws.
     */
    protected String getSelectedFlagBits(){
        int selectedBits = checkBoxFlags.get(selectedFlags.get(0));
        for(Integer id : selectedFlags){
            int mask = checkBoxFlags.get(id);
            selectedBits |= mask;
        }
        String flag = Integer.toBinaryString(selectedBits);
        return flag;
    }
}

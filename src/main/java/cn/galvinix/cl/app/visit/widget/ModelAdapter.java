/*
 * List adapter for Model entries on top of BaseListAdapter; getView returns null here, so rows
 * come from subclasses such as WorrySummaryEdit's SummaryAdapter.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.Model;

public class ModelAdapter extends BaseListAdapter<Model> {

    protected boolean showEmptyHint = true;

    public ModelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }
}

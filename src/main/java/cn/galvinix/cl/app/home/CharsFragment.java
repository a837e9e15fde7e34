/*
 * Base for the home chart fragments: holds a ready flag and a filter key, and its refresh does
 * nothing unless a subclass overrides it.
 */
package cn.galvinix.cl.app.home;

import cn.galvinix.cl.app.fragment.BaseFragment;

public class CharsFragment extends BaseFragment {
    protected boolean ready = false;
    protected String filterKey;
    public void setFilterKey(String key) {
        this.filterKey = key;
    }
    public void refresh(){
    }
}

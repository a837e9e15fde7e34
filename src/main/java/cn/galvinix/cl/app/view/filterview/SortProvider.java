/*
 * Base for sort-menu sources. It holds the Context that subclasses use for captions, and
 * getSortDescs returns null unless a subclass overrides it.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;

import java.util.List;

public abstract class SortProvider {
    public Context context;

    public SortProvider(Context context) {
        this.context = context;
    }

    public List<SortDesc> getSortDescs(String orderBy) {
        return null;
    }
}

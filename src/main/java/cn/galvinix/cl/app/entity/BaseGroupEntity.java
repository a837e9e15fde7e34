/*
 * Supplies a section tag and a show flag to subclasses, returned through the two Indexable methods
 * below.
 */
package cn.galvinix.cl.app.entity;

import cn.galvinix.cl.app.adapter.recycler_adapter.Indexable;

import java.io.Serializable;

public class BaseGroupEntity implements Indexable, Serializable {

    public String section;
    /**
     * Starts true, so the tag shows unless a caller clears it.
     */
    public boolean showSection = true;

    @Override
    public boolean isShowSuspension() {
        return showSection;
    }

    @Override
    public String getSuspensionTag() {
        return section;
    }

}

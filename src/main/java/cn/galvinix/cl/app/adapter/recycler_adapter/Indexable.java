/*
 * Implemented by list items, whose two methods SectionDecoration reads to place titles.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

/**
 * An item of a list grouped by SectionDecoration: its group title and whether it takes part.
 */
public interface Indexable {

    boolean isShowSuspension();

    String getSuspensionTag();
}

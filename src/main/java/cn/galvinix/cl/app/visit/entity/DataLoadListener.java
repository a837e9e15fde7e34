/*
 * Callback handed a list of maps keyed by String with Object values.
 */
package cn.galvinix.cl.app.visit.entity;

import java.util.List;
import java.util.Map;

public interface DataLoadListener {
    void onDataLoaded(List<Map<String,Object>> items);
}

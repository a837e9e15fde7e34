/*
 * A serializable option with an id, a display name and a checked flag. subList holds child
 * options, so options can nest into a tree; it stays null until it is set. checked starts false.
 */
package cn.galvinix.cl.app.view.filterview;

import java.io.Serializable;
import java.util.List;

public class OptionFilter implements Serializable {
    /**
     * A fixed version id keeps already serialized instances readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private boolean checked;
    /**
     * Public, and also exposed through getSubList and setSubList; both paths read and write the
     * same list.
     */
    public List<OptionFilter> subList;

    public OptionFilter(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves id, name and subList null and checked false until the setters are called.
     */
    public OptionFilter() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<OptionFilter> getSubList() {
        return subList;
    }

    public void setSubList(List<OptionFilter> subList) {
        this.subList = subList;
    }
}

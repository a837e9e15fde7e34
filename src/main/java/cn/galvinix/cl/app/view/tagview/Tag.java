/*
 * Holds a tag's title, fixed at construction, and a checked flag that starts false and changes
 * only through setChecked.
 */
package cn.galvinix.cl.app.view.tagview;

/**
 * One tag of a TagListView: its title and whether it is checked.
 */
public class Tag {
    private String title;
    private boolean checked;

    public Tag(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

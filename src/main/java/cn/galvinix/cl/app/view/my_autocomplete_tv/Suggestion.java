/*
 * Holds one suggestion: an id passed back on selection and its display text.
 */
package cn.galvinix.cl.app.view.my_autocomplete_tv;

public class Suggestion {
    public long id;
    public String text;
}

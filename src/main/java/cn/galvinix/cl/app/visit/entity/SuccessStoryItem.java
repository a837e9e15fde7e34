/*
 * Serializable entry holding an id, a name and text content.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class SuccessStoryItem implements Serializable {
    public long id;
    public String name;
    public String content;
}

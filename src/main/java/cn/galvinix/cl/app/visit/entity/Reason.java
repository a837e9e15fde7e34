/*
 * Serializable pair of a numeric id and its text content.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class Reason implements Serializable {
    public long id;
    public String content;
}

/*
 * Serializable holder of two long ids and a content string.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class VisitReason implements Serializable {
    public long id,solutionId;
    public String content;
}

/*
 * Serializable holder pairing an id and className with a list of EvaluateItemEntity entries.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateEntity implements Serializable {
    public long id;
    public String className;
    public List<EvaluateItemEntity> itemList;
}

/*
 * Per-stage project totals: stage id and name, project count, and forecast and actual amount sums.
 */
package cn.galvinix.cl.app.entity.projectentity;

import java.io.Serializable;

/**
 * 项目阶段统计实体
 */
public class StageSum implements Serializable {

    public long id;                 // 阶段ID
    public String name;             // 阶段名称
    public int count;               // 该阶段项目总数
    public double forecastSum;      // 该阶段预测金额总数
    public double sum;              // 该阶段金额总数

}

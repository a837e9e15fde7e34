/*
 * One ranking entry, keyed by id, whose float metrics RankingViewModel sorts, filters and charts
 * under name.
 */
package cn.galvinix.cl.app.home.viewmodel;

import java.io.Serializable;

public class CommRankingData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public float amount;
    public float visitCount;
    public float count;
    public float rj;
    public String name;
}

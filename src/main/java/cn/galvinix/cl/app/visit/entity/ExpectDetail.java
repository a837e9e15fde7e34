/*
 * Serializable holder of four text fields and a list of SolutionAdvantage entries, with public
 * fields and no behaviour of its own.
 */
package cn.galvinix.cl.app.visit.entity;

import cn.galvinix.cl.app.entity.SolutionAdvantage;

import java.io.Serializable;
import java.util.List;

public class ExpectDetail implements Serializable {
    public String standardContent; //客户达标准则
    public String visionContent; //客户愿景
    public String expectTitle;  //期望标题
    public String conceptContent;  //概念
    public List<SolutionAdvantage> advantageList; //方案优势
}

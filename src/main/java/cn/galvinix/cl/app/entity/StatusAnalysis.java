/*
 * Collects analysis data as six lists of StatusAnalysisItem, a visit_role string and two sets of
 * six strings, one plain and one with an m prefix. The class has no @DatabaseTable, and only id
 * carries @DatabaseField, so ORMLite could map just that one column. The lists start empty and
 * stay non-null unless they are replaced.
 */
package cn.galvinix.cl.app.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatusAnalysis implements Serializable {
	public String visit_role;
    public List<StatusAnalysisItem> cyd = new ArrayList<StatusAnalysisItem>();
    public List<StatusAnalysisItem> fk = new ArrayList<StatusAnalysisItem>();
    public List<StatusAnalysisItem> zcd = new ArrayList<StatusAnalysisItem>();
    public List<StatusAnalysisItem> coach = new ArrayList<StatusAnalysisItem>();

    public List<StatusAnalysisItem> zzjg = new ArrayList<StatusAnalysisItem>();
    public List<StatusAnalysisItem> gry = new ArrayList<StatusAnalysisItem>();
    public String support;
    public String feedback;
    public String engagement;
    public String coachlb;
    public String orgresult;
    public String personalwin;
    
    @DatabaseField
    public String id;
    
    
    public String msupport;
    public String mfeedback;
    public String mengagement;
    public String mcoachlb;
    public String morgresult;
    public String mpersonalwin;


}

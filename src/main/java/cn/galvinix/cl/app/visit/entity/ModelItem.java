/*
 * Serializable entry carrying ids, texts, a list of VisitFile attachments and several flags, and
 * serving as the base of StandardModelItem and WorryModelItem. filelist starts as an empty list,
 * while postFileData and every String start null and every boolean starts false.
 */
package cn.galvinix.cl.app.visit.entity;

import cn.galvinix.cl.app.entity.VisitFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelItem  implements Serializable{
    public long id, parentId;
    public String title;
    public int unknownClass;
    public long fromId;
    public boolean checked;
    public long contactId;
    public String parentName;
    public String supplement;
    public String content;
    public List<String[]> postFileData;
    public long objectId;
    public long expectId;
    public boolean isAdd;
    //是否展开
    public boolean isExpand;
    public List<VisitFile> filelist = new ArrayList<>();
    public boolean isDataShow = false;
    public String tag;
    public boolean canDel = false;
    public long visitId;
}

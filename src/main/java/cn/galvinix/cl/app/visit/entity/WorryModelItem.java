/*
 * ModelItem plus a problemList that starts empty, three content strings starting null and an
 * expand flag starting false.
 */
package cn.galvinix.cl.app.visit.entity;

import java.util.ArrayList;
import java.util.List;

public class WorryModelItem extends ModelItem {
    public List<String> problemList = new ArrayList<>();
    public String listenerContent;
    public String advantageContent;
    public String confirmContent;
    //扩展高级模块是否展开
    public boolean isExpandAdvantage = false;
}

/*
 * Serializable node holding a contact id and name, a position id and name, a des text, a parent id
 * and two ModelItem lists, plus three flags that all start false. Both lists start empty rather
 * than null, so callers can add to them without creating them first.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Model  implements Serializable{
    public long contactId, positionId;
    public String contactName, position, des;
    public List<ModelItem> selectList = new ArrayList<>();
    public List<ModelItem> moreList = new ArrayList<>();
    public long parentId;
    public boolean hasAddModel = false;
    public boolean isDataChange = false;
    public boolean isDataShow = false;
    public Model(){}
    /**
     * parentId and des are left out of the string, and list entries print with the default Object
     * form because ModelItem does not override toString.
     */
    @Override
    public String toString() {
        return "Model{" +
                "contactId=" + contactId +
                ", contactName='" + contactName + '\'' +
                ", positionId=" + positionId +
                ", position='" + position + '\'' +
                ", selectList=" + selectList +
                ", moreList=" + moreList +
                ", hasAddModel=" + hasAddModel +
                ", isDataChange=" + isDataChange +
                ", isDataShow=" + isDataShow +
                '}';
    }
}

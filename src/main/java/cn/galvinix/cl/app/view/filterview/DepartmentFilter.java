/*
 * Department option that also carries its parent and grandparent ids and a flag for child
 * departments.
 */
package cn.galvinix.cl.app.view.filterview;

public class DepartmentFilter extends OptionFilter {

    public long parentId;

    public long parentParentId;

    //是否有子级
    public boolean hasSub;
}

package cn.galvinix.cl.app.view.select_pro_city_area;

import java.util.HashMap;
import java.util.Map;

/**
 * The province, city and district tree for the three area wheels. Names and ids of one level are
 * index-aligned arrays.
 */
public class Pro_City_Area {

    /**
     * All province names.
     */
    public String[] mProvinceDatas;
    /**
     * key - province name, value - province id
     */
    public HashMap<String, String> mProvinceMap = new HashMap<String, String>();
    /**
     * key - province name, value - its city names
     */
    public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - province id, value - its city ids
     */
    public Map<String, String[]> mCitisIDMap = new HashMap<String, String[]>();
    /**
     * key - city id, value - its district names
     */
    public Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * key - city id, value - its district ids
     */
    public Map<String, String[]> mDistrictIDsMap = new HashMap<String, String[]>();
}

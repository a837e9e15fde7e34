/*
 * Reads the province, city and district tables with raw SQLite queries. loadAreaTree walks one
 * ordered join a single time and fills the lookup maps of a Pro_City_Area: district names and ids
 * by city id, city names by province name, city ids by province id, and province id by province
 * name. findAreaNames turns one province, city and district id triple into a display name and a
 * comma-separated name path.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.view.select_pro_city_area.Pro_City_Area;

import java.util.ArrayList;
import java.util.List;

public class AreaDataOperation {
    public synchronized Pro_City_Area loadAreaTree() {
        Pro_City_Area con = new Pro_City_Area();
        StringBuffer sb = new StringBuffer("SELECT\n");
        sb.append("\tarea.father,areaID,area,city,city.father,province\n")
                .append("FROM\n")
                .append("\tarea\n")
                .append("\tLEFT JOIN city on area.father = cityID\n")
                .append("\tLEFT JOIN province on city.father = provinceID\n")
                .append("ORDER BY city.father,area.father,areaID\n");

        LogUtils.logInfo("****************************", sb.toString());
        // Columns: 0 city id, 1 district id, 2 district name, 3 city name, 4 province id, 5
        // province name; the ORDER BY keeps each city's districts and each province's cities in
        // consecutive rows, which the grouping below relies on.
        Cursor cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sb.toString(), null);
        String cityID = "No Exist";
        String provinceID = "No Exist";
        String provices = "No Exist";
        List<String> citys = new ArrayList<>();
        List<String> cityIDs = new ArrayList<>();
        List<String> districts = new ArrayList<>();
        List<String> districtIDs = new ArrayList<>();
        //处理第一条记录，收集city信息
        if (cursor.moveToNext()) {
            // The first row seeds the current city and province so that every later row can be
            // compared against them.
            cityID = cursor.getString(0);
            districtIDs.add(cursor.getString(1));
            districts.add(cursor.getString(2));
            cityIDs.add(cityID);
            citys.add(cursor.getString(3));
            provinceID = cursor.getString(4);
            provices = cursor.getString(5);
        }
        String _cityID = "";
        String _provinceID = "";
        String _provices = "";
        //处理其余记录
        while (cursor.moveToNext()) {
            _cityID = cursor.getString(0);
            String districtID = cursor.getString(1);
            String district = cursor.getString(2);
            String city = cursor.getString(3);
            _provinceID = cursor.getString(4);
            _provices = cursor.getString(5);
            // A row for the same city only extends that city's district lists.
            if (_cityID.equals(cityID)) {
                districtIDs.add(districtID);
                districts.add(district);
            } else if (_provinceID.equals(provinceID)) {
                //城:归属于同一个省
                con.mDistrictDatasMap.put(cityID, districts.toArray(new String[districts.size()]));
                // The finished city's districts are stored under its id, then the lists restart
                // with this row's district.
                con.mDistrictIDsMap.put(cityID, districtIDs.toArray(new String[districtIDs.size()]));
                districtIDs.clear();
                districts.clear();
                districtIDs.add(districtID);
                districts.add(district);
                cityIDs.add(_cityID);
                citys.add(city);
                cityID = _cityID;
            } else {
                con.mDistrictDatasMap.put(cityID, districts.toArray(new String[districts.size()]));
                con.mDistrictIDsMap.put(cityID, districtIDs.toArray(new String[districtIDs.size()]));
                districtIDs.clear();
                districts.clear();
                districtIDs.add(districtID);
                districts.add(district);
                con.mCitisDatasMap.put(provices, citys.toArray(new String[citys.size()]));
                con.mCitisIDMap.put(provinceID,cityIDs.toArray(new String[cityIDs.size()]));
                cityIDs.clear();
                citys.clear();

                cityIDs.add(_cityID);
                citys.add(city);
                con.mProvinceMap.put(provices,provinceID);
                provices = _provices;
                provinceID = _provinceID;
                cityID = _cityID;
            }
        }
        cursor.close();
        // The last city and province are never closed inside the loop, so they are stored here
        // under the values read from the final row.
        con.mDistrictDatasMap.put(_cityID,districts.toArray(new String[districts.size()]));
        con.mDistrictIDsMap.put(_cityID,districtIDs.toArray(new String[districtIDs.size()]));
        con.mCitisDatasMap.put(_provices,citys.toArray(new String[citys.size()]));
        con.mCitisIDMap.put(_provinceID,cityIDs.toArray(new String[cityIDs.size()]));
        con.mProvinceMap.put(_provices,_provinceID);

        // The top-level province list is taken from the province names keying mCitisDatasMap.
        con.mProvinceDatas = con.mCitisDatasMap.keySet().toArray(new String[con.mProvinceMap.size()]);
        return con;
    }

    /**
     * @return rusult<selected, valued>
     */
    public String[] findAreaNames(String provinceid, String cityid, String districtid) {
        // Both elements stay null when every id is empty, any id is null, or no row matches. For
        // province X, city Y and district Z, element 0 is "XYZ" and element 1 is "X,Y,Z".
        String[] rusult = new String[2];
        // Only all-empty strings stop here; a null id makes the concatenation contain "null", so
        // it is caught by the null check below instead.
        if (TextUtils.isEmpty(provinceid + cityid + districtid)) return rusult;
        StringBuffer sb = new StringBuffer("select province,city,area from area left join city on area.father = city.cityID left join province on city.father = province.provinceID");
        sb.append(" where areaID = ?").append(" and cityID = ?").append(" and provinceID = ?");
        LogUtils.logInfo("****************************", sb.toString());
        if (districtid == null || cityid == null || provinceid == null) return rusult;
        // The ids are bound as query arguments in district, city, province order, matching the
        // placeholders.
        Cursor rawQuery = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sb.toString(),
                new String[]{districtid, cityid, provinceid});
        if (rawQuery.moveToNext()) {
            String province = rawQuery.getString(0);
            String city = rawQuery.getString(1);
            String district = rawQuery.getString(2);
            // When the province equals one of the names in the beijing, tianjin, shanghai or
            // chongqing string resources, the city is left out of the display name, e.g. "XZ"
            // instead of "XYZ".
            if (province.equalsIgnoreCase(AppAplication.getContext().getString(R.string.beijing)) ||
                    province.equalsIgnoreCase(AppAplication.getContext().getString(R.string.tianjin)) ||
                    province.equalsIgnoreCase(AppAplication.getContext().getString(R.string.shanghai)) ||
                    province.equalsIgnoreCase(AppAplication.getContext().getString(R.string.chongqing))) {
                rusult[0] = province + district;
            } else {
                rusult[0] = province + city + district;
            }
            rusult[1] = province + "," + city + "," + district;
        }
        rawQuery.close();
        return rusult;
    }
}

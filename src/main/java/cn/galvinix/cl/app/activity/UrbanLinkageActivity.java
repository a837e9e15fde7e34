/*
 * Lets the user pick a province, city and district on three linked wheels and returns the names
 * and IDs to the caller. AreaViewModel delivers the area data through a callback into the maps
 * below, and updateWheels then fills the province wheel. Changes cascade: a province change
 * rebuilds the city wheel, which in turn rebuilds the district wheel. The confirm button returns
 * the selection with result code 1402, and the back button finishes without a result.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.ArrayWheelAdapter;
import cn.galvinix.cl.app.view.select_pro_city_area.Pro_City_Area;
import cn.galvinix.cl.app.view.wheel.OnWheelChangedListener;
import cn.galvinix.cl.app.view.wheel.WheelView;
import cn.galvinix.cl.app.viewmodel.AreaViewModel;

import java.util.HashMap;
import java.util.Map;

public class UrbanLinkageActivity extends BaseActivity implements View.OnClickListener,
        OnWheelChangedListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView rightButtonView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * 所有省
     */
    protected String[] provinces;
    /**
     * 省ID
     */
    protected HashMap<String, String> provinceIds = new HashMap<String, String>();
    /**
     * key - 省 value - 市s
     */
    protected Map<String, String[]> cities = new HashMap<String, String[]>();
    /**
     * key - 市ID values - 区s
     */
    protected Map<String, String[]> districts = new HashMap<String, String[]>();

    /**
     * Keyed by province ID, while cities is keyed by province name. Each ID array runs parallel to
     * the name array for the same province, so one wheel position indexes both.
     */
    protected Map<String, String[]> cityIds = new HashMap<String, String[]>();

    /**
     * Keyed by city ID like districts, with each ID array parallel to the district name array of
     * that city.
     */
    protected Map<String, String[]> districtIds = new HashMap<String, String[]>();

    /**
     * 当前选中的区s
     */
    protected String selectedDistrict = "";
    /**
     * 当前选中的城市ID
     */
    protected String selectedCityId;

    /**
     * selectedProvince and selectedProvinceId come from updateCityWheel, and selectedCity from
     * updateDistrictWheel. selectedDistrictId is set only in returnResult.
     */
    protected String selectedProvinceId, selectedDistrictId = "",selectedCity,selectedProvince;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urban_linkage);
        initView();
        initListeners();

        // The callback replaces every map wholesale, so the empty maps from the field declarations
        // serve only until it fires. Until then provinces is null and updateWheels does nothing.
        viewModel = new AreaViewModel(this);
        viewModel.loadCurrentArea(new AreaViewModel.AreaCallback() {
            @Override
            public void onAreaSelected(Pro_City_Area data) {
                provinces = data.mProvinceDatas;
                provinceIds = data.mProvinceMap;
                cities = data.mCitisDatasMap;
                cityIds = data.mCitisIDMap;
                districts = data.mDistrictDatasMap;
                districtIds = data.mDistrictIDsMap;
                updateWheels();
            }
        });
    }

    private AreaViewModel viewModel;

    @Override
    protected void initLayout() {

    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.backButton);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.select_pro_city_area);
        rightButtonView = (TextView) findViewById(R.id.rightButton);
        rightButtonView.setText(R.string.answer_true);
        rightButtonView.setCompoundDrawables(null, null, null, null);
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);

    }

    private void initListeners() {
        // 添加change事件
        provinceWheel.addChangingListener(this);
        // 添加change事件
        cityWheel.addChangingListener(this);
        // 添加change事件
        districtWheel.addChangingListener(this);
        rightButtonView.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    /**
     * 加载轮盘
     *
     */
    private void updateWheels() {

        // With no province list, the wheels keep no adapter.
        if(provinces!=null){
            // 设置可见条目数量
            provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces));
            provinceWheel.setVisibleItems(18);
            cityWheel.setVisibleItems(18);
            districtWheel.setVisibleItems(18);
            // Each wheel starts on its middle item; with 34 provinces, index 34 / 2 = 17 is
            // selected.
            provinceWheel.setCurrentItem(provinces.length / 2);
            updateCityWheel();
            updateDistrictWheel();
        }

    }

    /**
     * 监听轮盘滑动
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the dependents of the moved wheel are rebuilt. A province change resets both city
        // and district, because updateCityWheel ends by calling updateDistrictWheel.
        if (wheel == provinceWheel) {
            updateCityWheel();
        } else if (wheel == cityWheel) {
            updateDistrictWheel();
        } else if (wheel == districtWheel) {
            // Only the district name is updated here; the district ID is read from districtIds
            // when the selection is confirmed.
            selectedDistrict = districts.get(selectedCityId) != null ? districts.get(selectedCityId)[newValue] : "";
        }
    }

    /**
     * 根据当前的市，更新区轮盘
     */
    private void updateDistrictWheel() {
        int cityPos = cityWheel.getCurrentItem();
        // The city name and ID come from the same wheel position in two parallel arrays. A missing
        // list yields "" for that value.
        selectedCity=cities.get(selectedProvince) != null ? cities.get(selectedProvince)[cityPos] : "";
        selectedCityId=cityIds.get(selectedProvinceId) != null ? cityIds.get(selectedProvinceId)[cityPos] : "";
        String[] district = districts.get(selectedCityId);
        if (district == null) {
            // A one-entry blank list gives the wheel valid content when the city has no districts;
            // position 0 is then its only index.
            district = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, district));
        // For 7 districts this selects index 3.
        districtWheel.setCurrentItem(district.length / 2);

    }

    /**
     * 根据当前的省，更新城市轮盘
     */
    private void updateCityWheel() {
        int proPos = provinceWheel.getCurrentItem();
        // Requires provinces to be non-null. It is reached only from updateWheels after that
        // check, or from a province wheel change.
        selectedProvince=provinces[proPos];
        selectedProvinceId=provinceIds.get(selectedProvince);
        String[] cityArr = cities.get(selectedProvince);

        if (cityArr == null) {
            cityArr = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cityArr));
        // The city position must be set before updateDistrictWheel, which reads
        // cityWheel.getCurrentItem() to choose the city.
        cityWheel.setCurrentItem(cityArr.length / 2);

        updateDistrictWheel();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightButton:
                returnResult();
                break;
            // Any other clicked view, which here is only the back button, finishes without setting
            // a result.
            default:
                finish();
                break;
        }
    }

    private void returnResult() {
        // selectedCityId is recomputed from the current city wheel position at confirm time.
        selectedCityId= cityIds.get(selectedProvinceId) != null ? cityIds.get(selectedProvinceId)[cityWheel.getCurrentItem()] : "";
        String[] districts_array=districts.get(selectedCityId);
        String[] districtIds_array=districtIds.get(selectedCityId);
        int districtPos=districtWheel.getCurrentItem();
        // The district name and ID are read at the same position from arrays keyed by the same
        // city ID. A city with no lists returns "" for both.
        selectedDistrict=districts_array != null ? districts_array[districtPos] : "";
        selectedDistrictId=districtIds_array != null ? districtIds_array[districtPos] : "";

        Intent intent = new Intent();
        intent.putExtra("pro",selectedProvince);
        intent.putExtra("city",selectedCity);
        intent.putExtra("area",selectedDistrict);
        intent.putExtra("proId",selectedProvinceId);
        intent.putExtra("cityId",selectedCityId);
        intent.putExtra("areaId",selectedDistrictId);
        Log.d("Tag","proId:"+selectedProvinceId+",cityId:"+selectedCityId+",areaId:"+selectedDistrictId);
        // The caller receives result code 1402 with the extras pro, city and area and their IDs
        // proId, cityId and areaId.
        setResult(1402, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

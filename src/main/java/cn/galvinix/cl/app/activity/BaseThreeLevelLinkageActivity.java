/*
 * Holds shared state for subclasses and declares no behaviour of its own. That state is a
 * name-to-code map, four maps from a key to arrays of child entries, and the current province and
 * city selections, which start as empty strings.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class BaseThreeLevelLinkageActivity extends Activity {
	protected HashMap<String, String> nameCodeMap = new HashMap<String, String>();
	protected Map<String, String[]> provinceCityMap = new HashMap<String, String[]>();
	protected Map<String, String[]> cityDistrictMap = new HashMap<String, String[]>();
	protected Map<String, String[]> districtSubMap = new HashMap<String, String[]>();
	protected Map<String, String[]> subLevelMap = new HashMap<String, String[]>();
	protected String selectedProvince = "";
	protected String selectedCity = "";
}

/*
 * Resolves product ids into comma-separated id paths by walking parent links. getProductIdsByVisit
 * collects the product ids of the project a visit belongs to, and getAllProductPathIds expands
 * each of them. getProductPathIds loads every product and has appendParentIds recurse from an id
 * up its parentid chain.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Product;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;

import java.sql.SQLException;
import java.util.List;

public class ProductDao {
	
	public String getProductIdsByVisit(long visitId){
		String sql = "select product_id from project_product where project_product.project_id in (SELECT project_id from visit where id="+visitId+")";
		LogUtils.logInfo("****************************",sql);
		Cursor cursor = null;
		StringBuffer ids = new StringBuffer();
		try{
			cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
			if (cursor != null){
				while(cursor.moveToNext()){
					long product_id = cursor.getLong(cursor.getColumnIndex("product_id"));
					if (ids.length() >0){
						ids.append(",");
					}
					ids.append(product_id);
				}
			}
		}catch(Exception e){
			
		}finally{
			if (cursor != null){
				cursor.close();
			}
		}
		// When the visit has no products, the joined string is empty, and getAllProductPathIds
		// then returns "0".
		return getAllProductPathIds(ids.toString());
	}
	
	public String getProductPathIds(long id){
		StringBuffer ids = new StringBuffer();
		// The path starts with "0" even if loading fails, so it is never empty. For id 5 with
		// parent 3, whose parent is 0, it becomes "0,5,3".
		ids.append("0");
		try {
			List<Product> products  = AppAplication.getDataHelper().getDao(Product.class).queryForAll();
			appendParentIds(ids, products, id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ids.toString();
	}
	public String getAllProductPathIds(String ids){
		String pathIds;
		if (TextUtils.isEmpty(ids)){
			pathIds = "0";
		}else {
			StringBuffer result = new StringBuffer();
			String idstr[] = ids.split(",");
			String pathStr;
			for (String id: idstr){
				// Every path is non-empty, so each id adds one segment. For example, "5,8", where
				// 8's parent is 0, gives "0,5,3,0,8".
				pathStr = getProductPathIds(ModelItemFactory.parseLongSafe(id));
				if (!TextUtils.isEmpty(pathStr)){
					if (result.length() > 0){
						result.append(",");
					}
					result.append(pathStr);
				}
			}
			pathIds = result.toString();
		}
		return pathIds;
	}

	private void appendParentIds(StringBuffer ids, List<Product> products,
			long id){
		// An id of 0 acts as the root and ends the walk, so a product whose parentid is 0 stops
		// the recursion after itself.
		if (id != 0){
			for(Product product: products){
				if (product.id == id){
					if (ids.length() >0){
						ids.append(",");
					}
					ids.append(id);
					appendParentIds(ids, products, product.parentid);
				}
			}
		}
	}
	
}

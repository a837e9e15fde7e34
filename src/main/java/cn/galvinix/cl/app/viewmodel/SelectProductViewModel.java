/*
 * Backs a two-pane product picker: the left list shows group products as an indented tree, the
 * right list shows the leaf products under the chosen group, each with a checkbox and a price
 * field. setGroupList and setItemList must be called before loadGroups, which attaches adapters,
 * builds the group tree on a new thread and clicks the first group, which in turn loads its items.
 * Selections and price texts live in two maps keyed by product id, filled by setProducts and read
 * back by getProducts, which copies each price into the product's amount.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.entity.Product;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.LongTextWatcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectProductViewModel extends BaseViewModel {
    private GroupAdapter groupAdapter;
    private ItemAdapter itemAdapter;
    private ListView groupList;
    private ListView itemList;
    /**
     * Checked products by id; entries survive switching groups, so selections made in different
     * groups accumulate.
     */
    private Map<Long, Product> selectedProducts = new HashMap<Long, Product>();
    /**
     * Price text per product id; the same map is handed to each row's LongTextWatcher through
     * setTexts.
     */
    Map<Long, String> prices = new HashMap<Long, String>();
    /**
     * Group candidates from the latest queryProducts call; collectTree and childrenOf scan this
     * list.
     */
    private List<Product> products = new ArrayList<Product>();

    public SelectProductViewModel(Context context) {
        super(context);
        groupAdapter = new GroupAdapter(context);
        itemAdapter = new ItemAdapter(context);
    }

    public void setGroupList(ListView groupList) {
        this.groupList = groupList;
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position drives the highlight, while the product's id is the parent for the
                // item query.
                Product product = (Product) parent.getAdapter().getItem(position);
                groupAdapter.selectedIndex = position;
                groupAdapter.notifyDataSetChanged();
                loadItems(product.id);
            }
        });
    }

    public void setItemList(ListView itemList) {
        this.itemList = itemList;
    }

    /**
     * Builds a fresh list on each call but changes the selected Product objects themselves,
     * setting amount from the parsed price text for that id; order follows HashMap iteration, not
     * selection order.
     */
    public ArrayList<Product> getProducts() {
        ArrayList<Product> datas = new ArrayList<Product>();
        for (Map.Entry<Long, Product> entry : selectedProducts.entrySet()) {
            Product product = entry.getValue();
            product.amount = ModelItemFactory.parseDoubleSafe(prices.get(product.id));
            datas.add(product);
        }
        return datas;
    }

    /**
     * Replaces both maps with the given products; amount is stored in string form, so a value of
     * 12.5 shows as 12.5 in the price field, and a later product with the same id replaces an
     * earlier one.
     */
    public void setProducts(List<Product> products) {
        selectedProducts.clear();
        prices.clear();
        for (Product product : products) {
            selectedProducts.put(product.id, product);
            prices.put(product.id, product.amount + "");
        }
    }

    /**
     * Needs both ListViews set first. buildGroups runs on a new thread; a failure becomes null
     * through onErrorReturn and is dropped by the filter, leaving the group list unchanged.
     */
    public void loadGroups() {
        groupList.setAdapter(groupAdapter);
        itemList.setAdapter(itemAdapter);
        addSubscription(Observable.just(0).map(new Func1<Integer, List<Product>>() {
            @Override
            public List<Product> call(Integer integer) {
                return buildGroups(integer);
            }

            private List<Product> buildGroups(Integer integer) {
                // products is refilled before collectTree because childrenOf reads it.
                products.clear();
                products.addAll(queryProducts());
                ArrayList<Product> result = new ArrayList<Product>();
                // Starting at parent id 0 gives roots level 1, and each nesting step adds one.
                collectTree(result, 0, 0);
                return result;
            }
        }).onErrorReturn(new Func1<Throwable, List<Product>>() {
            @Override
            public List<Product> call(Throwable throwable) {
                return handleError(throwable);
            }

            private List<Product> handleError(Throwable throwable) {
                ViewUtils.showToast(getContext(), throwable.getMessage());
                return null;
            }
        }).filter(new Func1<List<Product>, Boolean>() {
            @Override
            public Boolean call(List<Product> products) {
                return isPresent(products);
            }

            private Boolean isPresent(List<Product> products) {
                return products != null;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Product>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Product> products) {
                        setGroups(products);
                    }

                    private void setGroups(List<Product> products) {
                        groupAdapter.setList(products);
                        // Clicking row 0 programmatically reuses the click listener to highlight
                        // the first group and load its items.
                        if (products.size() > 0) {
                            groupList.performItemClick(groupList.getChildAt(0), 0, 0);
                        }
                    }
                }));
    }

    // Flattens the product tree below parentId depth-first, setting each product's level.
    private void collectTree(List<Product> result, long parentId, int level) {
        // For roots A (id 1) and B (id 2) with C under A, the result is A at level 1, C at level
        // 2, then B at level 1; products whose parent id is not in products are never reached.
        List<Product> children = childrenOf(parentId);
        if (children != null && children.size() > 0) {
            for (Product product : children) {
                product.level = level + 1;
                result.add(product);
                collectTree(result, product.id, level + 1);
            }
        } else {
            int parentLevel = level - 1;
        }
    }

    /**
     * Scans every cached product on each call and returns matches in the cache's order; an id with
     * no children gives an empty list.
     */
    private List<Product> childrenOf(long parentId) {
        List<Product> result = new ArrayList<Product>();
        for (Product product : products) {
            if (product.parentid == parentId) {
                result.add(product);
            }
        }
        return result;
    }

    /**
     * Queries the leaf products for the group on a new thread and swaps them into the item adapter
     * on the main thread; errors become null and are filtered out, keeping the old items.
     */
    private void loadItems(long parentId) {
        addSubscription(Observable.just(parentId)
                .map(new Func1<Long, List<Product>>() {
                    @Override
                    public List<Product> call(Long aLong) {
                        return queryItems(aLong);
                    }

                    private List<Product> queryItems(Long aLong) {
                        return queryChildProducts(aLong);
                    }
                }).onErrorReturn(new Func1<Throwable, List<Product>>() {
                    @Override
                    public List<Product> call(Throwable throwable) {
                        return handleError(throwable);
                    }

                    private List<Product> handleError(Throwable throwable) {
                        ViewUtils.showToast(getContext(), throwable.getMessage());
                        return null;
                    }
                })
                .filter(new Func1<List<Product>, Boolean>() {
                    @Override
                    public Boolean call(List<Product> products) {
                        return isPresent(products);
                    }

                    private Boolean isPresent(List<Product> products) {
                        return products != null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Product>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Product> products) {
                        setItems(products);
                    }

                    private void setItems(List<Product> products) {
                        itemAdapter.setList(products);
                    }
                }));
    }

    // Keeps top-level products and products that have children (the group nodes).
    private List<Product> queryProducts() {
        // If the DAO throws, null is returned; the addAll in buildGroups then throws, and
        // onErrorReturn turns that into a toast and a null list.
        List<Product> result = null;
        try {
            List<Product> datas = AppAplication.getDataHelper().getDao(Product.class).queryForAll();
            result = new ArrayList<Product>();
            for (Product product : datas) {
                // hasChild returns 1 when some product names this id as its parent and -1
                // otherwise, so a result of at least 0 means the product has children.
                if (hasChild(datas, product.id) >= 0 || product.parentid == 0) {
                    result.add(product);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    private int hasChild(List<Product> datas, long id) {
        for (Product product : datas) {
            if (product.parentid == id) {
                return 1;
            }
        }
        return -1;
    }

    private List<Product> queryChildProducts(long id) {
        // Selects childless products whose parent is the given id, plus the product itself when it
        // is a childless root, so such a root lists itself as its only item. For group 5 with
        // leaves 8 and 9 and subgroup 10, it returns 8 and 9.
        String sql = "SELECT\n" +
                "t.name,\n" +
                "t.id,\n" +
                "t.parentid\n" +
                "FROM\n" +
                "product t\n" +
                "WHERE NOT EXISTS(\n" +
                "select * from product t1,product t2  where\n" +
                "t1.id=t2.parentid AND t.id=t1.id\n" +
                ") and ( t.parentid=" + id + " or  ( t.parentid = 0 and t.id = " + id + " )) ";

        // Builds new Product objects with only id, name and parentid set; getProducts later fills
        // amount for the selected ones.
        Cursor cursor = AppAplication.getDataHelper().getWritableDatabase().rawQuery(sql, null);
        List<Product> result = new ArrayList<Product>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.id = cursor.getLong(cursor.getColumnIndex("id"));
                product.name = cursor.getString(cursor.getColumnIndex("name"));
                product.parentid = cursor.getLong(cursor.getColumnIndex("parentid"));
                result.add(product);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * A later selection with the same id replaces the stored object.
     */
    private void selectProduct(Product product) {
        selectedProducts.put(product.id, product);
    }

    private class GroupAdapter extends BaseListAdapter<Product> {
        /**
         * A list position, not an id; starts at 0 to match the first group that loadGroups clicks.
         */
        public int selectedIndex = 0;

        public GroupAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GroupViewHolder holder;
            if (view == null) {
                view = inflater.from(context).inflate(R.layout.product_group_item, null);
                holder = new GroupViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder) view.getTag();
            }
            Product product = getList().get(i);
            // Indents 50 px for each level below 1, so level 1 gets no padding and level 3 gets
            // 100.
            view.setPadding((product.level - 1) * 50, 0, 0, 0);
            holder.caption.setText(product.name);
            if (i == selectedIndex) {
                holder.caption.setTextColor(context.getResources().getColor(R.color.main_title_color));
            } else {
                holder.caption.setTextColor(context.getResources().getColor(R.color.first_title_color));
            }
            return view;
        }
    }

    class ItemAdapter extends BaseListAdapter<Product> {
        /**
         * Position of the row last clicked or touched; getView gives that row's price field focus
         * and moves the cursor to its end.
         */
        private int selectedPosition;

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final Product product = getList().get(position);
            ItemViewHolder holder;
            if (view == null) {
                view = inflater.from(context).inflate(R.layout.select_product_item, null);
                holder = new ItemViewHolder(view);
                view.setTag(holder);
                // The watcher and the prices map are attached once per inflated row; on reuse only
                // the product id changes, through setProductId.
                holder.priceWatcher = new LongTextWatcher();
                holder.priceWatcher.setTexts(prices);
                holder.editPrice.addTextChangedListener(holder.priceWatcher);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }

            // Gives the watcher this row's id before setText, which fires the watcher's callbacks.
            holder.setProductId(product.id);
            holder.editPrice.setText(prices.get(product.id));
            holder.editPrice.setTag(position);
            // The price field can be edited only while the product is selected.
            if (selectedProducts.containsKey(product.id)) {
                holder.checked.setChecked(true);
                holder.editPrice.setEnabled(true);
            } else {
                holder.checked.setChecked(false);
                holder.editPrice.setEnabled(false);
            }

            if (selectedPosition == position) {
                holder.editPrice.requestFocus();
                holder.editPrice.setSelection(holder.editPrice.getText().length());
            } else {
                holder.editPrice.clearFocus();
            }

            holder.checked.setText(product.name);
            holder.checked.setTag(product);
            // The listener is replaced on each bind and takes the product from the checkbox tag,
            // so it matches the row's current item. Unchecking removes only the selection; the
            // price text stays in prices and comes back if the product is checked again.
            holder.checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox comp = (CheckBox) view;
                    Product product = (Product) comp.getTag();
                    if (!comp.isChecked()) {
                        selectedProducts.remove(product.id);
                    } else {
                        selectProduct(product);
                    }
                    selectedPosition = position;
                    // A full redraw applies the new enabled state and moves focus to the clicked
                    // row.
                    notifyDataSetChanged();
                }
            });

            holder.editPrice.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Records the touched row so the next redraw keeps focus there; returning
                    // false lets the EditText handle the touch as usual.
                    selectedPosition = (int) view.getTag();
                    if (view.getId() == R.id.editExpect) {
                        if (ViewUtils.isTextScrollable((EditText) view)) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                    }
                    return false;
                }
            });
            return view;
        }
    }

    static class ItemViewHolder {
        @BindView(R.id.checked)
        CheckBox checked;

        @BindView(R.id.editPrice)
        EditText editPrice;

        LongTextWatcher priceWatcher;

        /**
         * Forwards the product id to the watcher, which exists only after the adapter creates it
         * in getView.
         */
        public void setProductId(long id) {
            priceWatcher.setTime(id);
        }

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class GroupViewHolder {

        @BindView(R.id.caption)
        TextView caption;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

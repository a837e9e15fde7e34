/*
 * initLayout binds the layout, wires back and OK, then creates the view model and gives it the
 * group and item lists. Products preselected through the "chooseProduct" extra are passed to the
 * view model before loadGroups is called. Selection and loading happen in the view model; this
 * activity only packs getProducts into the result.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Product;
import cn.galvinix.cl.app.viewmodel.SelectProductViewModel;

import java.util.ArrayList;

/**
 * Product picker of the project form: product groups on the left, the group's products with a
 * price box each on the right. The chosen products (with their amounts) go back under
 * "chooseProduct" with RESULT_OK; the same extra preselects them.
 */
public class SelectProductActivity extends BaseActivity {

    @BindView(R.id.backButton)
    TextView backButton;
    @BindView(R.id.okButton)
    TextView okButton;
    @BindView(R.id.groupList)
    ListView groupList;
    @BindView(R.id.itemList)
    ListView itemList;

    private SelectProductViewModel viewModel;

    @Override
    protected void initLayout() {
        setContentView(R.layout.select_product_layout);
        ButterKnife.bind(this);

        // Back finishes without setting a result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The listener is set before viewModel is assigned, but a click can only come after
        // initLayout returns, when viewModel is already set.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The view model's product list goes back as a Serializable under the same key
                // that preselects.
                bundle.putSerializable("chooseProduct", viewModel.getProducts());
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        viewModel = new SelectProductViewModel(this);
        viewModel.setGroupList(groupList);
        viewModel.setItemList(itemList);
        Bundle bundle = getIntent().getExtras();
        // Without the extra the view model is left as constructed.
        if (bundle != null && bundle.getSerializable("chooseProduct") != null) {
            viewModel.setProducts((ArrayList<Product>) bundle.getSerializable("chooseProduct"));
        }
        viewModel.loadGroups();
    }
}

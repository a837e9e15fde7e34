package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Product;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.SelectProductViewModel;

import java.util.ArrayList;

/**
 * Product picker of the project form: product groups on the left, the group's products with a
 * price box each on the right. The chosen products (with their amounts) go back under
 * "chooseProduct" with RESULT_OK; the same extra preselects them.
 */
public class SelectProductActivity extends BaseActivity {

    private SelectProductViewModel viewModel;

    @Override
    protected void initLayout() {
        int padding = ViewUtils.dpToPx(this, 12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundResource(R.color.TopColorBlack);
        TextView backButton = new TextView(this);
        backButton.setText(getString(R.string.answer_cancel));
        backButton.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("选择产品");
        title.setGravity(Gravity.CENTER);
        TextView okButton = new TextView(this);
        okButton.setText(getString(R.string.ok_button_caption));
        okButton.setPadding(padding, padding, padding, padding);
        titleBar.addView(backButton);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(okButton);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(this);
        ListView groupList = new ListView(this);
        ListView itemList = new ListView(this);
        body.addView(groupList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        body.addView(itemList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("chooseProduct", viewModel.getLoadingDialog());
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        viewModel = new SelectProductViewModel(this);
        viewModel.setGroupList(groupList);
        viewModel.setItemList(itemList);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("chooseProduct") != null) {
            viewModel.setProducts((ArrayList<Product>) bundle.getSerializable("chooseProduct"));
        }
        viewModel.loadGroups();
    }
}

/*
 * Shows a centered, full-screen list popup over an activity and reports the index of the tapped
 * row to an ItemSelectListener. The constructor only stores its inputs. Each showPopup call builds
 * a new PopupWindow and replaces the field. However the popup is dismissed, its dismiss listener
 * re-enables the anchor view and sets the window alpha back to 1.
 */
package cn.galvinix.cl.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;

public class SelectPopup {
    /**
     * Fallback title from a string resource; it is kept when the constructor gets a null or empty
     * title, which TextUtils.isEmpty treats alike.
     */
    private String title = AppAplication.getContext().getString(R.string.please_select);
    private String [] items;
    private ItemSelectListener listener;
    private PopupWindow popupWindow;
    private Activity activity;
    private View anchorView;


    public SelectPopup(String title, View anchorView, String[] items, ItemSelectListener listener, Activity activity) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        this.anchorView = anchorView;
        this.items = items;
        this.listener = listener;
        this.activity = activity;
    }

    public void showPopup() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.mypopupl_layout, null);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A color value of zero is fully transparent, so only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(dw);
        TextView textView = (TextView) popView.findViewById(R.id.title);
        textView.setText(title);
        ListView listView = (ListView) popView.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter(activity, R.layout.update_head_item, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal runs first, so the anchor is already re-enabled and the alpha reset
                // when the listener receives the index, which is the row's position in items.
                popupWindow.dismiss();
                listener.onItemSelected(position);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchorView.setEnabled(true);
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (fully transparent) to 1 (opaque); the
     * popup's dismiss listener calls it with 1.
     */
    public void setBackgroundAlpha(float alpha) {
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }


    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}

/*
 * Helpers for views: a shared shake animation, avatar loading with a placeholder, EditText scroll
 * checks, GridView height fitting, dp and sp conversion, money formatting, user messages,
 * LIKE-pattern escaping and tab dividers. Each method works only on its arguments and app-wide
 * singletons, and the class keeps no state apart from the animation instance.
 */
package cn.galvinix.cl.app.util;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;

import java.text.DecimalFormat;

public class ViewUtils {
    /**
     * Moves horizontally from -10 to +10 pixels with no vertical motion. Every view that uses it
     * shares this single static instance, and no duration is set here.
     */
    public static final TranslateAnimation shakeAnimation =
            new TranslateAnimation(TranslateAnimation.ABSOLUTE, -10,
                    TranslateAnimation.ABSOLUTE, 10,
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, 0);

    /**
     * headImage is used as a preferences key. The avatar is loaded only when a non-empty value is
     * stored under that key, and the load builds its URL from the user prefs rather than from the
     * stored value.
     */
    public static void setHeadImage(ImageView imageView, String headImage) {
        if (TextUtils.isEmpty(headImage)) {
            imageView.setImageResource(R.mipmap.login_head_ico);
        } else {
            String imageUri = AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(headImage, "");
            if (TextUtils.isEmpty(imageUri)) {
                imageView.setImageResource(R.mipmap.login_head_ico);
            } else {
                ImageUtils.loadHeadImage(AppAplication.getContext(), imageView);
            }
        }
    }

    public static boolean isTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // Subtracts the visible height inside the compound paddings from the content height. For
        // example, a 500 px layout in a 300 px view with 20 px padding at top and bottom gives
        // 240.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange != 0) {
            int scrollRangeY = scrollRange - 1;
            // Returns true when the text is scrolled down at all or is not yet near the bottom.
            // Content shorter than the view gives a negative range, and at scrollY 0 the result is
            // false.
            return scrollY > 0 || scrollY < scrollRangeY;
        } else {
            return false;
        }
    }

    public static void setGridViewHeight(GridView gridView, int count) {
        // 获取GridView对应的Adapter
        if (gridView == null) {
            return;
        }
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // count is the column count and must be positive. The loop measures the first item of each
        // row and sums those heights as the grid height; for example, 7 items in 3 columns measure
        // items 0, 3 and 6.
        for (int i = 0; i < listAdapter.getCount(); i += count) {
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // The layout params must be MarginLayoutParams, or the margin cast below fails; the
        // margins are 10 px on every side.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        gridView.setLayoutParams(params);
    }

    //根据dp转换px
    public static int dpToPx(Context context, float dp) {
        // Truncates toward zero, unlike the two rounding conversions below.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    //根据dp转换px   四舍五入
    public static int dpToPxRounded(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds half up for positive values, e.g. 3 at density 1.5
        // gives 5.
        return (int) (px * scale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the result follows that setting.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Values above 10000 get thousands grouping, so 12345.6 becomes "12,345.60". Other non-zero
     * values, including negatives, print plainly with two decimals, so 1234.5 becomes "1234.50".
     * Zero gives "0.00".
     */
    public static String formatMoney(double money) {
        String strMonney = "";
        if (money > 10000) {
            strMonney += new DecimalFormat("###,###.00").format(money);
        } else if (money != 0) {
            strMonney += new DecimalFormat("######0.00").format(money);
        } else {
            strMonney += "0.00";
        }
        return strMonney;
    }

    public static void showToast(Context context, String msg) {
        try {
            // An Activity gets a top-aligned CookieBar titled with the dialog title; any other
            // context gets a short Toast instead. Exceptions are printed and swallowed, so no
            // Exception reaches the caller.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                new com.liuguangqiang.cookie.CookieBar.Builder(activity)
                        .setTitle(R.string.dialog_title).setMessage(msg).setLayoutGravity(Gravity.TOP).show();
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对模糊查询的值处理
     */
    public static String escapeLikePattern(String name) {
        // Slashes are doubled first so that the escapes added afterwards are not escaped again.
        // Single quotes are doubled for SQL string literals, and the wildcard, bracket and
        // parenthesis characters get a "/" prefix, so "a_b%" becomes "a/_b/%". For these
        // characters to match literally, the query must name '/' as its LIKE escape character.
        String acc = name.replace("/", "//");
        acc = acc.replace("'", "''");
        acc = acc.replace("[", "/[");
        acc = acc.replace("]", "/]");
        acc = acc.replace("%", "/%");
        acc = acc.replace("&", "/&");
        acc = acc.replace("_", "/_");
        acc = acc.replace("(", "/(");
        acc = acc.replace(")", "/)");
        return acc;
    }

    /**
     * 设置Tab的间隔
     */
    public static void setTabDividers(TabLayout tabLayout, Context context, int tabBgline) {
        // Measuring with UNSPECIFIED gives a height before layout has run, so the divider padding
        // of a quarter of that height can be set at setup time.
        tabLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The TabLayout's first child is cast to the LinearLayout that holds the tabs; dividers
        // are drawn only between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(tabLayout.getMeasuredHeight() / 4);
        // A tabBgline of 0 selects the default line drawable; any other value is used as a
        // drawable resource id.
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context,
                tabBgline == 0 ? R.drawable.visit_normal_bg_line : tabBgline));
    }
}

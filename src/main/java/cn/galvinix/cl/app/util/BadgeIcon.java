/*
 * Draws an app icon into a square bitmap at the system launcher icon size. When asked, it also
 * paints a red circle in the top-right corner with a white count inside it. The source bitmap is
 * stretched to fill the square whatever its aspect ratio. Badge positions and sizes are fixed in
 * dp, so the badge scales with screen density.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class BadgeIcon {
    // 默认的徽章颜色
    private static final int badgeColor = Color.parseColor("#CCFF0000");

    /**
     * One shared, mutable intent for the main launcher entry; its launcher category is added once,
     * when the class loads.
     */
    public static Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
    static {
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	}

    /**
     * 生成徽章图像
     *
     * @param context Context.
     * @param orgBitmap 原始图像。
     * @param showBadge 如果为真表示绘制徽章。
     * @param number 徽章显示的数字。
     * @return 返回生成的图像。
     */
    public static Bitmap drawBadge(Context context, Bitmap orgBitmap, boolean showBadge, int number) {
        // Density relative to 1.5, so this is 1.0 at density 1.5 and 2.0 at density 3.0.
        float scale = context.getResources().getDisplayMetrics().density / 1.5F;
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 画原图像
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // The source rectangle covers the whole original and the destination covers the whole
        // icon, so a 96x48 original is stretched, not cropped, to iconSize x iconSize.
        canvas.drawBitmap(orgBitmap, new Rect(0, 0, orgBitmap.getWidth(), orgBitmap.getHeight()), new Rect(
                0, 0, iconSize, iconSize), paint);
        // 画徽章
        if (showBadge) {
        	//超过99显示"99+"
        	String showNum = "";
        	// Counts above 99 collapse to "99+"; zero and negative numbers are shown as they are.
        	if(number > 99)
        		showNum = "99+";
        	else
        		showNum = String.valueOf(number);
            
            // 画数字
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            paint2.setColor(Color.WHITE);
            paint2.setTextSize(ViewUtils.spToPx(context, 8F));
            paint2.setTypeface(Typeface.DEFAULT_BOLD);//默认粗体
            int wNumber = (int) paint2.measureText(showNum, 0, showNum.length());
            int const_2 = (int) (2 * scale);
            float wInner = scale * ViewUtils.dpToPx(context, 8F);
            // 画徽章
            canvas.save();
            Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            paint3.setColor(Color.RED);
            // Circle of radius 7dp centred 8dp in from the right edge and 8dp down, leaving a 1dp
            // gap to the top and right edges.
            canvas.drawCircle(iconSize - ViewUtils.dpToPx(context, 8F), ViewUtils.dpToPx(context, 8F),
            		ViewUtils.dpToPx(context, 7F), paint3);
            canvas.restore();
            // Values below 10, negatives included, start 10dp from the right edge; all others,
            // including "99+", start 12.5dp in so wider text sits further left. The baseline is
            // 11dp down in both cases.
            if(number<10){//单位数
            	canvas.drawText(showNum, iconSize - ViewUtils.dpToPx(context, 10F), ViewUtils.dpToPx(context, 11F), paint2);
            }else{
            	canvas.drawText(showNum, iconSize - ViewUtils.dpToPx(context, 12.5f), ViewUtils.dpToPx(context, 11F), paint2);
            }
            
        }
        return bitmap;
    }
}

/*
 * Draws one of five charts on one canvas, chosen by the runtime type of the last data set. The
 * show and set methods all store their argument through setData, which also switches between the
 * empty and data states, and onDraw checks the state first and only then dispatches on the data's
 * class. The loading and error states just paint a centred message and keep the data, so
 * hideLoading can return to the chart. The three Paint objects are shared by every draw routine,
 * and each routine sets the style, colour and alignment it needs before use.
 */
package cn.galvinix.cl.app.view.chartsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.galvinix.cl.app.home.viewmodel.FunnelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Chart host: draws a funnel, a radar, stacked lines, a two-sided grouped bar or a category bar
 * from the data classes of this package, plus loading and error states. The key passed with the
 * data names the chart that asked for it; drawing does not depend on it.
 */
public class ChartsView extends View {
    /**
     * Palette cycled by index, so a seventh slice or series reuses the first colour.
     */
    private static final int[] COLORS = {
            0xFFFF9766, 0xFFAF97DB, 0xFF46C1DF, 0xFF9FD564, 0xFFF3BD60, 0xFF90E594};
    private static final int TEXT_COLOR = 0xFF515151;
    private static final int GRID_COLOR = 0xFFDDDDDD;

    private enum State {EMPTY, LOADING, ERROR, DATA}

    private State state = State.EMPTY;
    /**
     * A funnel list, RadarData, LineData, GroupedBarData or CategoryBarData, or null; it is kept
     * while loading or after an error.
     */
    private Object data;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ChartsView(Context context) {
        this(context, null);
    }

    public ChartsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(TEXT_COLOR);
        // Chart sizes are built from multiples of this text size, which follows the user's font
        // scale because it is given in sp.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void showLoading() {
        state = State.LOADING;
        invalidate();
    }

    public void hideLoading() {
        // Leaves only the loading state; an error set after showLoading stays shown.
        if (state == State.LOADING) {
            state = data == null ? State.EMPTY : State.DATA;
            invalidate();
        }
    }

    public void showLoadError() {
        state = State.ERROR;
        invalidate();
    }

    public void showFunnelData(List<FunnelData> funnel, String key) {
        setData(funnel, key);
    }

    public void setRadarData(RadarData radarData, String key) {
        setData(radarData, key);
    }

    public void showLineData(LineData lineData, String key) {
        setData(lineData, key);
    }

    public void showGroupedBar(GroupedBarData barData, String key) {
        setData(barData, key);
    }

    public void showCategoryBar(CategoryBarData barData, String key) {
        setData(barData, key);
    }

    /**
     * The key is not stored; null data shows the empty message instead of a chart.
     */
    private void setData(Object data, String key) {
        this.data = data;
        state = data == null ? State.EMPTY : State.DATA;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers; height asks for 240 dp, which resolveSize lowers to
        // an AT_MOST limit or replaces with an EXACTLY size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (240 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.LOADING) {
            drawMessage(canvas, "加载中…");
        } else if (state == State.ERROR) {
            drawMessage(canvas, "加载失败");
        } else if (state == State.EMPTY) {
            drawMessage(canvas, "暂无数据");
        } else if (data instanceof RadarData) {
            drawRadar(canvas, (RadarData) data);
        } else if (data instanceof LineData) {
            drawLines(canvas, (LineData) data);
        } else if (data instanceof GroupedBarData) {
            drawGroupedBar(canvas, (GroupedBarData) data);
        } else if (data instanceof CategoryBarData) {
            drawCategoryBar(canvas, (CategoryBarData) data);
        } else if (data instanceof List) {
            drawFunnel(canvas, (List<FunnelData>) data);
        }
    }

    private void drawMessage(Canvas canvas, String text) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    /**
     * Any text that is not a number, null included, counts as 0, so a bad value draws as an empty
     * bar or slice instead of stopping the draw.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Unboxes a value, reading null as 0.
     */
    private static float value(Float value) {
        return value == null ? 0f : value;
    }

    private void drawFunnel(Canvas canvas, List<FunnelData> list) {
        if (list.isEmpty()) {
            drawMessage(canvas, "暂无数据");
            return;
        }
        // Sorting a copy leaves the caller's list order alone; the largest value goes first, so
        // the funnel narrows downward.
        List<FunnelData> items = new ArrayList<>(list);
        Collections.sort(items, new Comparator<FunnelData>() {
            @Override
            public int compare(FunnelData a, FunnelData b) {
                return Float.compare(parse(b.value), parse(a.value));
            }
        });
        float max = 0;
        for (FunnelData item : items) {
            max = Math.max(max, parse(item.value));
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) items.size();
        float centerX = getPaddingLeft() + width / 2f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < items.size(); i++) {
            float top = getPaddingTop() + i * rowHeight;
            float topHalf = half(width, parse(items.get(i).value), max);
            // Each slice's top edge uses its own value and its bottom edge the next slice's, which
            // joins the slices into one outline; the last slice narrows to half its top width.
            float bottomHalf = i + 1 < items.size() ? half(width, parse(items.get(i + 1).value), max) : topHalf / 2f;
            Path path = new Path();
            path.moveTo(centerX - topHalf, top);
            path.lineTo(centerX + topHalf, top);
            path.lineTo(centerX + bottomHalf, top + rowHeight);
            path.lineTo(centerX - bottomHalf, top + rowHeight);
            path.close();
            fillPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawPath(path, fillPaint);
            canvas.drawText(String.valueOf(items.get(i).name), centerX, top + rowHeight / 2f + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    /**
     * Returns half a slice width so the slice can be laid out either side of the centre, and every
     * slice keeps at least 15% of the width. Example: width 300, max 100 and value 50 give (45 +
     * 255 * 0.5) / 2 = 86.25, a slice 172.5 wide; value 100 fills the width and value 0 gives
     * 22.5. With no positive max every slice takes the full width.
     */
    private float half(float width, float value, float max) {
        float min = width * 0.15f;
        return max <= 0 ? width / 2f : (min + (width - min) * value / max) / 2f;
    }

    private void drawRadar(Canvas canvas, RadarData radar) {
        int count = radar.indicators.size();
        if (count == 0 || radar.series.isEmpty()) {
            drawMessage(canvas, "暂无数据");
            return;
        }
        // The legend is drawn first because its height decides where the radar's centre goes,
        // below it.
        float legendHeight = drawLegend(canvas, radar.series);
        float cx = getWidth() / 2f;
        float cy = legendHeight + (getHeight() - legendHeight) / 2f;
        // Three text sizes stay clear past the outer ring for the indicator labels, which sit 1.5
        // text sizes beyond it.
        float radius = Math.min(getWidth(), getHeight() - legendHeight) / 2f - textPaint.getTextSize() * 3;
        linePaint.setColor(GRID_COLOR);
        // Four grid rings, at a quarter, half, three quarters and the full radius.
        for (int ring = 1; ring <= 4; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / 4f, count, null, null), linePaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            double angle = angle(i, count);
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            canvas.drawLine(cx, cy, x, y, linePaint);
            float lx = (float) (cx + (radius + textPaint.getTextSize() * 1.5f) * Math.cos(angle));
            float ly = (float) (cy + (radius + textPaint.getTextSize() * 1.5f) * Math.sin(angle));
            canvas.drawText(String.valueOf(radar.indicators.get(i).text), lx, ly + textPaint.getTextSize() / 3f, textPaint);
        }
        for (int s = 0; s < radar.series.size(); s++) {
            ChartsData series = radar.series.get(s);
            // Unselected series stay in the legend, greyed out, but draw no shape.
            if (!series.isSelected || series.data == null) {
                continue;
            }
            Path path = polygon(cx, cy, radius, count, series.data, radar.indicators);
            int color = COLORS[s % COLORS.length];
            fillPaint.setStyle(Paint.Style.FILL);
            // Same hue as the outline at alpha 60 of 255, so overlapping series show through one
            // another.
            fillPaint.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawPath(path, fillPaint);
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Axis 0 points straight up and the rest follow clockwise, because the canvas y axis points
     * down. Example: with 4 axes the angles are -90, 0, 90 and 180 degrees, that is top, right,
     * bottom and left.
     */
    private double angle(int i, int count) {
        return -Math.PI / 2 + 2 * Math.PI * i / count;
    }

    /**
     * With values null every vertex sits at the radius, which gives a grid ring; otherwise each
     * vertex is pulled in by its value over that indicator's max, capped at the full radius.
     * Example: max 200 and value 50 put the vertex at a quarter of the radius; a missing value or
     * a max of 0 or less puts it at the centre. indicators needs at least count entries.
     */
    private Path polygon(float cx, float cy, float radius, int count, List<Float> values, List<RadarIndicator> indicators) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                float max = indicators.get(i).max;
                float v = i < values.size() ? value(values.get(i)) : 0f;
                r = max <= 0 ? 0 : radius * Math.min(1f, v / max);
            }
            double angle = angle(i, count);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * Draws one coloured mark and name per series in a row at the top; returns the height used.
     */
    private float drawLegend(Canvas canvas, List<ChartsData> series) {
        float size = textPaint.getTextSize();
        float x = getPaddingLeft() + size;
        float y = getPaddingTop() + size * 1.5f;
        textPaint.setTextAlign(Paint.Align.LEFT);
        fillPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < series.size(); i++) {
            String name = String.valueOf(series.get(i).name);
            float itemWidth = size * 2 + textPaint.measureText(name) + size;
            // An item that would pass the right edge starts a new row unless it is already first
            // in its row, so a single very wide name stays on its line instead of leaving an empty
            // row.
            if (x + itemWidth > getWidth() && x > getPaddingLeft() + size) {
                x = getPaddingLeft() + size;
                y += size * 1.5f;
            }
            fillPaint.setColor(series.get(i).isSelected ? COLORS[i % COLORS.length] : GRID_COLOR);
            canvas.drawRect(x, y - size * 0.8f, x + size * 1.5f, y, fillPaint);
            canvas.drawText(name, x + size * 2, y, textPaint);
            x += itemWidth;
        }
        // The legend's bottom lies one text size under the last baseline; with no series nothing
        // is reserved beyond the top padding.
        return series.isEmpty() ? getPaddingTop() : y + size;
    }

    private void drawLines(Canvas canvas, LineData line) {
        int points = line.categories.size();
        if (points == 0 || line.series.isEmpty()) {
            drawMessage(canvas, "暂无数据");
            return;
        }
        // Plot area: one text size below the legend, room for two text lines of category labels
        // underneath, and three text sizes on the left for the y labels.
        float top = drawLegend(canvas, line.series) + textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 2;
        float left = getPaddingLeft() + textPaint.getTextSize() * 3;
        float right = getWidth() - getPaddingRight() - textPaint.getTextSize();
        // Series are stacked: each line sits on the sum of the series before it.
        float[][] stacked = new float[line.series.size()][points];
        // Example: series A with 1 and 2 and series B with 3 and 1 give stacked rows 1, 2 and 4,
        // 3, so max is 4, the top of the y axis. Missing or null values add 0.
        float max = 0;
        for (int s = 0; s < line.series.size(); s++) {
            List<Float> values = line.series.get(s).data;
            for (int p = 0; p < points; p++) {
                float v = values != null && p < values.size() ? value(values.get(p)) : 0f;
                stacked[s][p] = (s > 0 ? stacked[s - 1][p] : 0f) + v;
                max = Math.max(max, stacked[s][p]);
            }
        }
        // Data that is all zero would divide by zero below; a max of 1 keeps every point on the
        // axis.
        if (max <= 0) {
            max = 1;
        }
        linePaint.setColor(TEXT_COLOR);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        canvas.drawLine(left, top, left, bottom, linePaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(ChartFormat.formatInteger(max), left - 4 * density, top + textPaint.getTextSize() / 2f, textPaint);
        canvas.drawText("0", left - 4 * density, bottom, textPaint);
        // A single category has no spacing, so its point sits on the y axis.
        float step = points > 1 ? (right - left) / (points - 1) : 0;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Only every labelEvery-th category is labelled, so labels about the width of a
        // five-character date do not overlap. Example: 30 points, labels 30 px wide and a plot 300
        // px wide give ceil(30 * 30 * 1.5 / 300) = 5, so every fifth label is drawn.
        int labelEvery = Math.max(1, (int) Math.ceil(points * textPaint.measureText("00-00") * 1.5f / Math.max(1f, right - left)));
        for (int p = 0; p < points; p += labelEvery) {
            canvas.drawText(String.valueOf(line.categories.get(p)).replace("\"", ""), left + p * step, bottom + textPaint.getTextSize() * 1.5f, textPaint);
        }
        // Drawn from the top of the stack downward, so each lower series' translucent fill lands
        // over the larger areas already drawn beneath it.
        for (int s = line.series.size() - 1; s >= 0; s--) {
            Path path = new Path();
            Path area = new Path();
            area.moveTo(left, bottom);
            for (int p = 0; p < points; p++) {
                float x = left + p * step;
                float y = bottom - (bottom - top) * stacked[s][p] / max;
                if (p == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                area.lineTo(x, y);
            }
            // Closes the fill down to the axis under the last point.
            area.lineTo(left + (points - 1) * step, bottom);
            area.close();
            int color = COLORS[s % COLORS.length];
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.argb(90, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawPath(area, fillPaint);
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * values1 grow to the left of the centre, values2 to the right, the category sits between.
     */
    private void drawGroupedBar(Canvas canvas, GroupedBarData bar) {
        int rows = bar.categories.size();
        if (rows == 0) {
            drawMessage(canvas, "暂无数据");
            return;
        }
        float size = textPaint.getTextSize();
        // Rows start below a band of two and a half text sizes that holds the two legend marks.
        float top = getPaddingTop() + size * 2.5f;
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float cx = getWidth() / 2f;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF36C5E7);
        canvas.drawRect(cx - size * 4, size * 0.7f, cx - size * 2.5f, size * 1.5f, fillPaint);
        canvas.drawText(bar.name1, cx - size * 4.5f, size * 1.5f, textPaint);
        fillPaint.setColor(0xFFE68B55);
        canvas.drawRect(cx + size * 2.5f, size * 0.7f, cx + size * 4, size * 1.5f, fillPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(bar.name2, cx + size * 4.5f, size * 1.5f, textPaint);

        float max = 0;
        for (int i = 0; i < rows; i++) {
            // Both sides share one max, so equal values give equal bar lengths to the left and to
            // the right.
            max = Math.max(max, Math.max(parse(at(bar.values1, i)), parse(at(bar.values2, i))));
        }
        if (max <= 0) {
            max = 1;
        }
        float labelHalf = size * 3;
        // A left bar may reach from the label gap out to the left padding; right bars use the same
        // length so the two sides mirror each other.
        float span = cx - labelHalf - getPaddingLeft();
        float rowHeight = (getHeight() - getPaddingBottom() - top) / rows;
        for (int i = 0; i < rows; i++) {
            float y = top + i * rowHeight;
            float barTop = y + rowHeight * 0.2f;
            float barBottom = y + rowHeight * 0.8f;
            float mid = (barTop + barBottom) / 2f + size / 3f;
            String v1 = at(bar.values1, i);
            String v2 = at(bar.values2, i);
            // Example: span 100, max 50 and a value of "25" give a bar 50 wide. The raw strings,
            // not the parsed numbers, are written beside the bars.
            float w1 = span * parse(v1) / max;
            float w2 = span * parse(v2) / max;
            fillPaint.setColor(0xFF36C5E7);
            canvas.drawRect(cx - labelHalf - w1, barTop, cx - labelHalf, barBottom, fillPaint);
            fillPaint.setColor(0xFFE68B55);
            canvas.drawRect(cx + labelHalf, barTop, cx + labelHalf + w2, barBottom, fillPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(bar.categories.get(i)), cx, mid, textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(v1, cx - labelHalf - 2 * density, mid, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(v2, cx + labelHalf + 2 * density, mid, textPaint);
        }
    }

    private static String at(List<String> list, int index) {
        // A missing list, an index past its end or a null entry all read as "0", so uneven value
        // lists draw zero bars.
        return list != null && index < list.size() && list.get(index) != null ? list.get(index) : "0";
    }

    /**
     * One horizontal bar per category; the bar's own name is written after it.
     */
    private void drawCategoryBar(Canvas canvas, CategoryBarData bar) {
        int rows = bar.categories.size();
        if (rows == 0) {
            drawMessage(canvas, "暂无数据");
            return;
        }
        // The label column is as wide as the widest category, so every bar starts at the same x.
        float labelWidth = 0;
        for (String category : bar.categories) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(String.valueOf(category)));
        }
        float max = 0;
        for (NamedValue value : bar.values) {
            max = Math.max(max, value.value);
        }
        if (max <= 0) {
            max = 1;
        }
        float left = getPaddingLeft() + labelWidth + 8 * density;
        // Bars use at most three quarters of the width left over, leaving room for the name
        // written after the longest bar.
        float span = (getWidth() - getPaddingRight() - left) * 0.75f;
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) rows;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF99CD60);
        for (int i = 0; i < rows; i++) {
            float y = getPaddingTop() + i * rowHeight;
            float barTop = y + rowHeight * 0.2f;
            float barBottom = y + rowHeight * 0.8f;
            float mid = (barTop + barBottom) / 2f + textPaint.getTextSize() / 3f;
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(bar.categories.get(i)), left - 4 * density, mid, textPaint);
            // Categories beyond the values list show only their label; values beyond the
            // categories are never drawn.
            if (i < bar.values.size()) {
                NamedValue value = bar.values.get(i);
                // Example: span 300, max 60 and value 20 give a bar 100 wide.
                float w = span * value.value / max;
                canvas.drawRect(left, barTop, left + w, barBottom, fillPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(String.valueOf(value.name), left + w + 4 * density, mid, textPaint);
            }
        }
    }
}

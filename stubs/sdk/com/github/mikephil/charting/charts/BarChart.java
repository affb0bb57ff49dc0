// Stand-in for MPAndroidChart's BarChart (MPAndroidChart is not served): a plain view that keeps
// its data, axes and settings, draws one bar per entry, and on a tap selects the bar under the
// finger (the listener and marker hear of it), as the chart does.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.List;

public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private Highlight highlighted;
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private boolean drawBarShadow, drawGridBackground, fitBars, scaleEnabled = true, pinchZoom, doubleTapToZoom = true, highlightPerDrag = true;
    private int animateYMillis;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setFitBars(boolean enabled) { fitBars = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    /**
     * The library animates the bars rising over the given time; here the value is only kept, and
     * the chart redraws at once.
     */
    public void animateY(int durationMillis) { animateYMillis = durationMillis; invalidate(); }
    public IMarker getMarker() { return marker; }
    public void setMarker(IMarker marker) { this.marker = marker; }
    public Highlight getHighlighted() { return highlighted; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the bar of the highlight (null: none), telling the listener when asked to. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null ? null : entryAt(highlight.getX(), highlight.getDataSetIndex());
        highlighted = entry == null ? null : highlight;
        if (entry != null && marker != null) marker.refreshContent(entry, highlight);
        if (callListener && listener != null) {
            if (entry == null) listener.onNothingSelected(); else listener.onValueSelected(entry, highlight);
        }
        invalidate();
    }

    private Entry entryAt(float x, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSets().size()) return null;
        for (BarEntry entry : data.getDataSets().get(dataSetIndex).getEntries()) if (entry.getX() == x) return entry;
        return null;
    }

    private int barCount() {
        return data == null || data.getDataSets().isEmpty() ? 0 : data.getDataSets().get(0).getEntries().size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift selects a bar, so dragging never highlights, and there is no pinch or
        // double-tap zoom whatever the flags say. MPAndroidChart also clears the selection when
        // the same bar is tapped again, which this does not.
        if (event.getAction() != MotionEvent.ACTION_UP || barCount() == 0 || getWidth() == 0) return true;
        List<? extends BarEntry> entries = data.getDataSets().get(0).getEntries();
        int index = (int) (event.getX() / getWidth() * entries.size());
        BarEntry entry = entries.get(Math.max(0, Math.min(entries.size() - 1, index)));
        highlightValue(new Highlight(entry.getX(), entry.getY(), 0), true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first data set's bars are drawn. There are no axes, labels, legend,
        // description, grid or bar shadow, all of which the library draws.
        int count = barCount();
        if (count == 0) return;
        float max = Math.max(data.getYMax(), 1f) * (1 + axisLeft.getSpaceTop() / 100f);
        float slot = getWidth() / (float) count;
        IBarDataSet set = data.getDataSets().get(0);
        for (BarEntry entry : set.getEntries()) {
            int i = set.getEntries().indexOf(entry);
            boolean selected = highlighted != null && highlighted.getX() == entry.getX();
            paint.setColor(selected ? 0xFF333333 : set.getColor());
            float top = getHeight() * (1 - entry.getY() / max);
            canvas.drawRect(i * slot + slot * 0.15f, top, (i + 1) * slot - slot * 0.15f, getHeight(), paint);
        }
    }
}

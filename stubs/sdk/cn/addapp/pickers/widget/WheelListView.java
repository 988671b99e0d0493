/*
 * Stand-in for cn.addapp android-pickers' WheelListView (not served by Maven Central): a list of
 * text rows of which the middle one is the selection. Scrolling stops with a row in the middle, a
 * tap selects a row; the selected row is drawn in the selected colour between two divider lines.
 */
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

public class WheelListView extends ListView {

    public interface OnWheelChangeListener {
        void onItemSelected(int index, String item);
    }

    /** Rows shown; the middle one is the selection. */
    private static final int VISIBLE_ROWS = 5;
    private static final int PAD = VISIBLE_ROWS / 2;

    private final List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    private int textColor = 0xFF999999;
    private int selectedTextColor = 0xFF333333;
    private float textSizeSp = 16;
    private boolean canLoop = false;
    private LineConfig lineConfig = new LineConfig();
    private OnWheelChangeListener listener;
    private final Paint linePaint = new Paint();
    private final Adapter adapter = new Adapter();

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - PAD;
                if (index >= 0 && index < items.size()) {
                    setSelectedIndex(index);
                }
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    // the row nearest the middle becomes the selection
                    int first = getFirstVisiblePosition();
                    View top = getChildAt(0);
                    int rowHeight = Math.max(1, top.getHeight());
                    int offset = -top.getTop() >= rowHeight / 2 ? 1 : 0;
                    setSelectedIndex(first + offset);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private int rowHeightPx() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp * 2.4f,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = rowHeightPx() * VISIBLE_ROWS;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineConfig.isVisible()) {
            linePaint.setColor(lineConfig.getColor());
            linePaint.setStrokeWidth(lineConfig.getThick());
            int row = rowHeightPx();
            canvas.drawLine(0, row * PAD, getWidth(), row * PAD, linePaint);
            canvas.drawLine(0, row * (PAD + 1), getWidth(), row * (PAD + 1), linePaint);
        }
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        setSelectedIndex(index);
    }

    public void setItems(String[] list, int index) {
        List<String> l = new ArrayList<>();
        if (list != null) {
            java.util.Collections.addAll(l, list);
        }
        setItems(l, index);
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        setSelectionFromTop(selectedIndex, 0);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    public void setSelectedItem(String item) {
        int i = items.indexOf(item);
        if (i >= 0) {
            setSelectedIndex(i);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public List<String> getItems() {
        return items;
    }

    public void setTextColor(int color) {
        textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(float sp) {
        textSizeSp = sp;
        adapter.notifyDataSetChanged();
        requestLayout();
    }

    public void setCanLoop(boolean canLoop) {
        // the rows never wrap round in this stand-in; the flag is only kept
        this.canLoop = canLoop;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setLineConfig(LineConfig config) {
        lineConfig = config == null ? new LineConfig() : config;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** The items with PAD blank rows before and after, so that each can sit in the middle. */
    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size() + 2 * PAD;
        }

        @Override
        public Object getItem(int position) {
            int i = position - PAD;
            return i >= 0 && i < items.size() ? items.get(i) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeightPx()));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setText((String) getItem(position));
            tv.setTextColor(position - PAD == selectedIndex ? selectedTextColor : textColor);
            return tv;
        }
    }
}

/*
 * Stand-in for cn.addapp android-pickers' LinkagePicker (not served by Maven Central): two or three
 * WheelListViews side by side whose later columns are refilled from a DataProvider when an earlier
 * column changes. The caller places getContentView() in its own popup.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.widget.WheelListView;

import java.util.List;

public class LinkagePicker {

    /** The items of each column; the second and third depend on the selection before them. */
    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    private final Activity activity;
    private final DataProvider provider;
    private boolean canLoop = true;
    private int textSize = 16;
    private int selectedTextColor = 0xFF0288CE;
    private boolean lineVisible = true;
    private float[] columnWeight = {1f, 1f, 1f};
    private String[] labels = {"", "", ""};
    private WheelListView firstView;
    private WheelListView secondView;
    private WheelListView thirdView;
    private View contentView;

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setLineVisible(boolean visible) {
        this.lineVisible = visible;
    }

    public void setColumnWeight(float first, float second) {
        columnWeight = new float[]{first, second, 0f};
    }

    public void setColumnWeight(float first, float second, float third) {
        columnWeight = new float[]{first, second, third};
    }

    public void setLabel(String first, String second) {
        labels = new String[]{first, second, ""};
    }

    public void setLabel(String first, String second, String third) {
        labels = new String[]{first, second, third};
    }

    private WheelListView addColumn(LinearLayout row, int column) {
        WheelListView wheel = new WheelListView(activity);
        wheel.setCanLoop(canLoop);
        wheel.setTextSize(textSize);
        wheel.setSelectedTextColor(selectedTextColor);
        LineConfig config = new LineConfig();
        config.setVisible(lineVisible);
        wheel.setLineConfig(config);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                columnWeight[column] > 0 ? columnWeight[column] : 1f));
        if (labels[column] != null && !labels[column].isEmpty()) {
            TextView label = new TextView(activity);
            label.setText(labels[column]);
            label.setTextSize(textSize);
            label.setTextColor(selectedTextColor);
            row.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /** The wheels, built on first call with the provider's data, first row of each selected. */
    public View getContentView() {
        if (contentView != null) {
            return contentView;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        firstView = addColumn(row, 0);
        secondView = addColumn(row, 1);
        if (!provider.isOnlyTwo()) {
            thirdView = addColumn(row, 2);
        }
        firstView.setItems(provider.provideFirstData(), 0);
        secondView.setItems(provider.provideSecondData(0), 0);
        if (thirdView != null) {
            thirdView.setItems(provider.provideThirdData(0, 0), 0);
        }
        firstView.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                secondView.setItems(provider.provideSecondData(index), 0);
            }
        });
        secondView.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                if (thirdView != null) {
                    thirdView.setItems(provider.provideThirdData(firstView.getSelectedIndex(), index), 0);
                }
            }
        });
        contentView = row;
        return contentView;
    }

    public int getSelectedFirstIndex() {
        return firstView == null ? 0 : firstView.getSelectedIndex();
    }

    public String getSelectedFirstItem() {
        return firstView == null ? "" : firstView.getSelectedItem();
    }

    public int getSelectedSecondIndex() {
        return secondView == null ? 0 : secondView.getSelectedIndex();
    }

    public String getSelectedSecondItem() {
        return secondView == null ? "" : secondView.getSelectedItem();
    }

    public int getSelectedThirdIndex() {
        return thirdView == null ? 0 : thirdView.getSelectedIndex();
    }

    public String getSelectedThirdItem() {
        return thirdView == null ? "" : thirdView.getSelectedItem();
    }
}

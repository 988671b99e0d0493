/*
 * Stand-in for cn.addapp android-pickers' LineConfig (not served by Maven Central): the divider lines
 * drawn above and below a wheel's selected row.
 */
package cn.addapp.pickers.common;

public class LineConfig {

    private boolean visible = true;
    private int color = 0xFFDDDDDD;
    private float thick = 1f;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public float getThick() {
        return thick;
    }
}

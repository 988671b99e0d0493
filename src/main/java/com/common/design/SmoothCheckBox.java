/*
 * Draws a check box whose look follows fraction rather than checked. setChecked records the state
 * and then either jumps fraction to 0 or 1, or runs a ValueAnimator from the current fraction and
 * redraws on each step. onDraw renders the fill, border and tick from that value. Colours, shape,
 * duration and stroke width are read once from XML attributes in the constructor, falling back to
 * the field defaults.
 */
package com.common.design;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Check box of the dialog's list rows. Draws a box (or a circle with draw_circle) stroked in
 * color_unchecked_stroke and filled with color_unchecked; when checked it fills with color_checked
 * and draws a tick in color_tick. toggle(true) and the animated change run over duration ms.
 */
public class SmoothCheckBox extends View {

    private static final int DEFAULT_DURATION = 300;

    /**
     * Shared paint whose style, colour, width, cap and alpha onDraw changes during each pass, so
     * every drawing step sets what it needs before use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final RectF box = new RectF();

    private int colorChecked = Color.parseColor("#FB4846");
    private int colorTick = Color.WHITE;
    private int colorUnchecked = Color.WHITE;
    private int colorUncheckedStroke = Color.parseColor("#DFDFDF");
    /**
     * In onDraw the corner radius is half the size when true, which gives a circle, and an eighth
     * of the size otherwise.
     */
    private boolean drawCircle = true;
    private int duration = DEFAULT_DURATION;
    private float strokeWidth;

    private boolean checked;
    /** 0 = drawn unchecked, 1 = drawn checked; runs between the two while animating. */
    private float fraction;
    private ValueAnimator animator;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default border width is 2 dp in pixels, e.g. 6 px at density 3; the stroke_width
        // attribute replaces it.
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.SmoothCheckBox);
        colorChecked = a.getColor(ResourceIds.StyleableRes.SmoothCheckBox_color_checked, colorChecked);
        colorTick = a.getColor(ResourceIds.StyleableRes.SmoothCheckBox_color_tick, colorTick);
        colorUnchecked = a.getColor(ResourceIds.StyleableRes.SmoothCheckBox_color_unchecked, colorUnchecked);
        colorUncheckedStroke = a.getColor(ResourceIds.StyleableRes.SmoothCheckBox_color_unchecked_stroke, colorUncheckedStroke);
        drawCircle = a.getBoolean(ResourceIds.StyleableRes.SmoothCheckBox_draw_circle, drawCircle);
        duration = a.getInt(ResourceIds.StyleableRes.SmoothCheckBox_duration, duration);
        setEnabled(a.getBoolean(ResourceIds.StyleableRes.SmoothCheckBox_enable, true));
        strokeWidth = a.getDimension(ResourceIds.StyleableRes.SmoothCheckBox_stroke_width, strokeWidth);
        // The TypedArray is recycled only after its last read.
        a.recycle();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Flips the state; with animate the fill and tick grow in (or shrink out) over duration ms.
     */
    public void toggle(boolean animate) {
        setChecked(!checked, animate);
    }

    private void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // A running animation is cancelled first so its listener stops writing fraction. The new
        // animation starts from wherever fraction was left, so a quick second toggle reverses
        // smoothly.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = checked ? 1f : 0f;
        // A duration of zero or less makes every change immediate.
        if (!animate || duration <= 0) {
            fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawable area inside the padding; the box is the largest square that fits in it,
        // centred.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // Nothing is drawn before layout, or when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        // Inset by half the stroke so the border is drawn inside the square rather than being cut
        // at its edges.
        float half = strokeWidth / 2;
        float left = getPaddingLeft() + (w - size) / 2;
        float top = getPaddingTop() + (h - size) / 2;
        box.set(left + half, top + half, left + size - half, top + size - half);
        float corner = drawCircle ? size / 2 : size / 8;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorUnchecked);
        canvas.drawRoundRect(box, corner, corner, paint);
        if (fraction > 0) {
            // the checked fill grows from the centre
            float inset = (size / 2) * (1 - fraction);
            // With size 40 and fraction 0.5 the inset is 10, so the fill covers the middle 20 px
            // of the box. At fraction 1 the inset is 0 and the fill covers the whole box.
            RectF fill = new RectF(box.left + inset, box.top + inset, box.right - inset, box.bottom - inset);
            paint.setColor(colorChecked);
            canvas.drawRoundRect(fill, corner * fraction, corner * fraction, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The border takes the checked colour only once fraction has fully reached 1.
        paint.setColor(fraction >= 1 ? colorChecked : colorUncheckedStroke);
        canvas.drawRoundRect(box, corner, corner, paint);

        if (fraction > 0) {
            tick.reset();
            // The tick points are fractions of the square, so the tick scales with the view.
            tick.moveTo(left + size * 0.28f, top + size * 0.52f);
            tick.lineTo(left + size * 0.44f, top + size * 0.68f);
            tick.lineTo(left + size * 0.74f, top + size * 0.36f);
            paint.setColor(colorTick);
            paint.setStrokeWidth(strokeWidth * 1.2f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The tick fades in with fraction, e.g. alpha 127 at 0.5. The paint's opacity is then
            // restored for later drawing.
            paint.setAlpha((int) (255 * fraction));
            canvas.drawPath(tick, paint);
            paint.setAlpha(255);
        }
    }
}

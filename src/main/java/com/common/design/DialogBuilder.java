/*
 * Holds a dialog's settings before it is shown: title, content and three button labels, click
 * callbacks, size, a custom view id and the selected item indices. Each text is set either as a
 * CharSequence or as a string resource id. The paired setters keep only one of the two, and -1 in
 * the id field means the plain text is used. Getters resolve ids through the Context each time
 * they are read. MultiChoiceAdapter edits selectedIndices directly.
 */
package com.common.design;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class DialogBuilder {

    Context context;

    CharSequence content;
    CharSequence title;
    CharSequence positiveText;
    CharSequence negativeText;
    CharSequence neutralText;

    /**
     * -1 marks that no resource id is set. Any other value makes the matching getter load the
     * string from resources instead of returning the text field.
     */
    int titleRes = -1;
    int contentRes = -1;
    int positiveRes = -1;
    int negativeRes = -1;
    int neutralRes = -1;

    MaterialDialog.ButtonClickListener positiveCallback;
    MaterialDialog.ButtonClickListener negativeCallback;
    MaterialDialog.ButtonClickListener neutralCallback;
    MaterialDialog.ItemClickListener  singleChoiceCallback;
    MaterialDialog.MultiSelectListener multiChoiceCallback;

    int width;
    int height;

    int customViewRes;

    /**
     * Shared, mutable list of checked positions. MultiChoiceAdapter fills it from its initial
     * indices and updates it on every toggle.
     */
    List<Integer> selectedIndices;

    DialogBuilder(Context context) {
        this.context = context;
        // The default width is 85% of the screen width in pixels, truncated to an int: on a 1080
        // px wide screen this gives 918.
        this.width = (int) (getScreenWidth() * 0.85f);
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.selectedIndices = new ArrayList<>();
    }


    void setContent(CharSequence content) {
        this.content = content;
        this.contentRes = -1;
    }

    CharSequence getContent() {
        return contentRes != -1 ? getString(contentRes) : content;
    }

    CharSequence getNegativeText() {
        return negativeRes != -1 ? getString(negativeRes) : negativeText;
    }

    void setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        this.positiveRes = -1;
    }

    void setTitle(CharSequence title) {
        this.title = title;
        this.titleRes = -1;
    }

    void setTitle(int titleRes) {
        this.titleRes = titleRes;
        this.title = null;
    }

    public int getScreenHeight()
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    public int getScreenWidth()
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    CharSequence getTitle() {
        return titleRes != -1 ? getString(titleRes) : title;
    }

    boolean hasButtonTexts() {
        // True when any of the three buttons has a label, whether it was set as text or as a
        // resource id.
        return getPositiveText() != null || getNegativeText() != null || getNeutralText() != null;
    }


    void setContent(int contentRes) {
        this.contentRes = contentRes;
        this.content = null;
    }

    void setNegativeText(CharSequence negativeText) {
        this.negativeText = negativeText;
        this.negativeRes = -1;
    }

    void setNegativeText(int negativeRes) {
        this.negativeRes = negativeRes;
        this.negativeText = null;
    }

    void setNeutralText(CharSequence neutralText) {
        this.neutralText = neutralText;
        this.neutralRes = -1;
    }

    CharSequence getNeutralText() {
        return neutralRes != -1 ? getString(neutralRes) : neutralText;
    }

    void setNeutralText(int neutralRes) {
        this.neutralRes = neutralRes;
    }

    /**
     * A single-choice listener wins over a multi-choice one, which wins over the positive button
     * listener. Since setCallback fills only one field per call, a value set earlier stays and can
     * still take priority over a later one.
     */
    MaterialDialog.Callback getCallback() {
        if (singleChoiceCallback != null) {
            return singleChoiceCallback;
        }
        if (multiChoiceCallback != null) {
            return multiChoiceCallback;
        }
        return positiveCallback;
    }


    void setPositiveText(int positiveRes) {
        this.positiveRes = positiveRes;
        this.positiveText = null;
    }

    CharSequence getPositiveText() {
        return positiveRes != -1 ? getString(positiveRes) : positiveText;
    }

    /**
     * Sorts the callback into a field by its listener type. Anything that is neither an item nor a
     * multi-select listener is cast to ButtonClickListener, which throws ClassCastException for
     * any other Callback type. A null matches neither instanceof test and so lands in
     * positiveCallback.
     */
    void setCallback(MaterialDialog.Callback callback) {
        if (callback instanceof MaterialDialog.ItemClickListener) {
            singleChoiceCallback = (MaterialDialog.ItemClickListener) callback;
        } else if (callback instanceof MaterialDialog.MultiSelectListener) {
            multiChoiceCallback = (MaterialDialog.MultiSelectListener) callback;
        } else {
            positiveCallback = (MaterialDialog.ButtonClickListener) callback;
        }
    }

    Context getContext() {
        return context;
    }


    String getString(int resId) {
        return context.getString(resId);
    }
}

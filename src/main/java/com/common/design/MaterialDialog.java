/*
 * Builds and shows a styled dialog with a title, a message or custom content area, up to three
 * buttons, and single-choice, multi-choice or plain text lists. The Builder inflates the layout
 * and creates the dialog in its constructor. Text, size and button callbacks are stored in a
 * DialogBuilder and applied only when create() runs, while cancel settings, the dismiss listener,
 * the background and any list or custom content go straight onto the dialog or its views. create()
 * sizes and dims the window, fills or hides each text view, and wires button clicks to the stored
 * callbacks by listener type; a callback returning true keeps the dialog open.
 */
package com.common.design;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class MaterialDialog extends Dialog {

    public MaterialDialog(Context context) {
        this(context, ResourceIds.StyleRes.MaterialDialogStyle);
    }

    private static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            //计算出了ListView的Item布局的高度
            item.measure(0, 0);

            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(lp);
    }

    public MaterialDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private DialogBuilder params;
        private View contentView;

        private MaterialDialog dialog;

        private LinearLayout materialLayout;
        private TextView titleView;
        private LinearLayout contentLayout;
        private TextView messageView;
        private LinearLayout bottomLayout;
        private Button positiveButton;
        private Button negativeButton;
        private Button neutralButton;

        /**
         * The dialog exists from here on, so setters that touch it directly take effect at once.
         * The views are looked up once: the message view inside the content layout and the three
         * buttons inside the bottom layout.
         */
        public Builder(Context context) {
            this.params = new DialogBuilder(context);
            this.contentView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.material_dialog_layout, null);
            this.dialog = new MaterialDialog(context);
            this.dialog.setContentView(contentView);

            materialLayout = (LinearLayout) contentView.findViewById(ResourceIds.IdRes.ll_material_layout);
            titleView = (TextView) contentView.findViewById(ResourceIds.IdRes.tv_title);
            contentLayout = (LinearLayout) contentView.findViewById(ResourceIds.IdRes.ll_content_layout);
            messageView = (TextView) contentLayout.findViewById(ResourceIds.IdRes.tv_message);
            bottomLayout = (LinearLayout) contentView.findViewById(ResourceIds.IdRes.ll_bottom_layout);
            positiveButton = (Button) bottomLayout.findViewById(ResourceIds.IdRes.btn_positive);
            negativeButton = (Button) bottomLayout.findViewById(ResourceIds.IdRes.btn_negative);
            neutralButton = (Button) bottomLayout.findViewById(ResourceIds.IdRes.btn_neutral);
        }

        public Builder setTitle(int titleId) {
            params.setTitle(titleId);
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.setContent(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.setContent(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            params.setContent(messageId);
            return this;
        }

        /**
         * Single-choice list from a string-array resource, with item 0 pre-checked.
         */
        public Builder setItems2(int itemsResId, ButtonClickListener listener) {
            return setSingleChoiceItems(itemsResId, 0, listener);
        }

        /**
         * Stores the listener through the same params.setCallback used by setPositiveButton and
         * setItemClickListener. create() binds that callback to the positive button and, for this
         * type, passes it params.selectedIndices.
         */
        public Builder setMultiSelectListener(MultiSelectListener listener) {
            params.setPositiveText(ResourceIds.StringRes.confirm);
            params.setCallback(listener);
            return this;
        }

        public Builder setPositiveButton(ButtonClickListener listener) {
            return setPositiveButton(ResourceIds.StringRes.confirm, listener);
        }

        public Builder setPositiveButton(int textId, ButtonClickListener listener) {
            params.setPositiveText(textId);
            params.setCallback(listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, ButtonClickListener listener) {
            params.setPositiveText(text);
            params.setCallback(listener);
            return this;
        }

        public Builder setItemClickListener(ItemClickListener itemClickListener) {
            params.setPositiveText(ResourceIds.StringRes.confirm);
            params.setCallback(itemClickListener);
            return this;
        }

        public Builder setNegativeButton(ButtonClickListener listener) {
            return setNegativeButton(ResourceIds.StringRes.cancel, listener);
        }

        public Builder setNegativeButton(int textId, ButtonClickListener listener) {
            params.setNegativeText(textId);
            // Negative and neutral listeners live in their own params fields, separate from the
            // positive callback.
            params.negativeCallback = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, ButtonClickListener listener) {
            params.setNegativeText(text);
            params.negativeCallback = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, ButtonClickListener listener) {
            params.setNeutralText(textId);
            params.neutralCallback = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, ButtonClickListener listener) {
            params.setNeutralText(text);
            params.neutralCallback = listener;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        /**
         * Pre-checks item 0 when no checked index is given.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, ButtonClickListener listener) {
            return setSingleChoiceItems(items, 0, listener);
        }

        public Builder setSingleChoiceItems(List<? extends CharSequence> items, ButtonClickListener listener) {
            return setSingleChoiceItems(items, 0, listener);
        }

        public Builder setItems(CharSequence[] items, ButtonClickListener listener) {
            return setItems(Arrays.asList(items), listener);
        }

        /**
         * Plain text rows: clicking one dismisses the dialog unless the listener returns true.
         */
        public Builder setItems(List<? extends CharSequence> items, ButtonClickListener listener) {
            return setAdapter(new TextListAdapter(params.getContext(), items), listener);
        }

        public Builder setItems(int itemsId, ButtonClickListener listener) {
            CharSequence[] array = params.getContext().getResources().getStringArray(itemsId);
            return setItems(array, listener);
        }


        /**
         * The view is inflated without a parent; setContentView then gives it MATCH_PARENT layout
         * params and keeps the default content padding.
         */
        public Builder setCustomView(int layoutResId) {
            setContentView(LayoutInflater.from(params.getContext()).inflate(layoutResId, null));
            return this;
        }

        /**
         * Width as a fraction of screen width, truncated by the int cast, e.g. 1080 * 0.8f gives
         * 864.
         */
        public Builder setWidthRatio(float ratio) {
            params.width = (int) (params.getScreenWidth() * ratio);
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public void show2() {
            create().show();
        }

        /**
         * Resolves the string-array resource, then forwards to the array overload with the given
         * checked index.
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem, ButtonClickListener listener) {
            CharSequence[] array = params.getContext().getResources().getStringArray(itemsId);
            return setSingleChoiceItems(array, checkedItem, listener);
        }

        public Builder setSingleChoiceItems(CharSequence[] array, int checkedItem, ButtonClickListener listener) {
            return setSingleChoiceItems(Arrays.asList(array), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(List<? extends CharSequence> list, int checkedItem, ButtonClickListener listener) {
            ListAdapter adapter = new SingleChoiceAdapter(params, list, checkedItem);
            return setAdapter(adapter, listener);
        }

        /**
         * Passes null for checkedItems; what the adapter does with null is up to
         * MultiChoiceAdapter.
         */
        public Builder setMultiChoiceItems(int itemsId, ItemCheckListener listener) {
            return setMultiChoiceItems(itemsId, null, listener);
        }

        public Builder setMultiChoiceItems(int itemsId, int[] checkedItems, ItemCheckListener listener) {
            CharSequence[] array = params.getContext().getResources().getStringArray(itemsId);
            return setMultiChoiceItems(array, checkedItems, listener);
        }

        public Builder setMultiChoiceItems(CharSequence[] array, ItemCheckListener listener) {
            return setMultiChoiceItems(array, null, listener);
        }

        public Builder setMultiChoiceItems(CharSequence[] array, int[] checkedItems, ItemCheckListener listener) {
            return setMultiChoiceItems(Arrays.asList(array), checkedItems, listener);
        }

        public Builder setMultiChoiceItems(List<? extends CharSequence> list, ItemCheckListener listener) {
            return setMultiChoiceItems(list, null, listener);
        }

        /**
         * The ItemCheckListener travels as the generic Callback and is cast back in the list click
         * handler.
         */
        public Builder setMultiChoiceItems(List<? extends CharSequence> list, int[] checkedItems, ItemCheckListener listener) {
            setListAdapter(new MultiChoiceAdapter(params, list, checkedItems), listener);
            return this;
        }

        /**
         * Only a ButtonClickListener is accepted here; the click handler acts only for
         * MultiChoiceAdapter, SingleChoiceAdapter and TextListAdapter, and ignores clicks for any
         * other adapter.
         */
        public Builder setAdapter(ListAdapter adapter, ButtonClickListener listener) {
            return setListAdapter(adapter, listener);
        }

        /**
         * Inflates a fresh ListView, installs a click handler that branches on the adapter's type,
         * then puts the list in place of the content area with no padding. The casts expect the
         * callback to match the adapter: ItemCheckListener for multi-choice lists,
         * ButtonClickListener for single-choice and text lists.
         */
        private Builder setListAdapter(final ListAdapter adapter, final Callback callback) {
            ListView listView = (ListView) LayoutInflater.from(params.getContext()).inflate(ResourceIds.LayoutRes.material_dialog_listview_layout, null);
            //给listView设置每一项的监听事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                               @Override
                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                   Adapter adapter = parent.getAdapter();
                                   if (adapter instanceof MultiChoiceAdapter) {
                                       SmoothCheckBox checkBox = (SmoothCheckBox) view.findViewById(ResourceIds.IdRes.multi_choice_item_checkBox);
                                       // The checkbox is toggled before the adapter selection, so
                                       // isChecked() already reports the new state to the
                                       // listener. Multi-choice clicks never dismiss the dialog.
                                       checkBox.toggle(true);
                                       ((MultiChoiceAdapter) adapter).toggleSelection(position);
                                       if (callback == null) {
                                           return;
                                       }
                                       ((ItemCheckListener) callback).onItemChecked(dialog, position, checkBox.isChecked());
                                   } else if (adapter instanceof SingleChoiceAdapter) {
                                       ((SingleChoiceAdapter) adapter).selectItem(parent, view, position);
                                       // With no listener, a single-choice click only moves the
                                       // selection and leaves the dialog open.
                                       if (callback == null) {
                                           return;
                                       }
                                       // A listener returning true keeps the dialog open;
                                       // otherwise it is dismissed.
                                       if (((ButtonClickListener) callback).onClick(dialog, position)) {
                                           return;
                                       }
                                       dialog.dismiss();
                                   } else if (adapter instanceof TextListAdapter) {
                                       // Unlike the single-choice branch, a text-list click with
                                       // no listener dismisses the dialog.
                                       if (callback == null || !((ButtonClickListener) callback).onClick(dialog, position)) {
                                           dialog.dismiss();
                                       }
                                   }
                               }
                           }
            );
            listView.setAdapter(adapter);
            // false removes the content padding so the list reaches the edges.
            setContentView(listView, false);
            return this;
        }

        /**
         * Replaces everything in the content area, including the message TextView, so a message
         * set together with a custom view or list is not shown. The padding is cleared before the
         * null check of contentLayout.
         */
        public Builder setContentView(View contentView, boolean defaultPadding) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!defaultPadding) {
                contentLayout.setPadding(0, 0, 0, 0);
            }
            if (contentLayout != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            }
            return this;
        }

        public Builder setContentView(View contentView) {
            return setContentView(contentView, true);
        }

        /**
         * Sets the background on the inner layout, not the window; the window background is made
         * transparent in applyWindowStyle.
         */
        public Builder setBackground(Drawable drawable) {
            materialLayout.setBackgroundDrawable(drawable);
            return this;
        }

        public Builder setBackgroundRes(int resId) {
            materialLayout.setBackgroundResource(resId);
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * Both sizes are fractions of the screen, e.g. 0.9f and 0.5f on a 1080 x 1920 screen give
         * 972 x 960.
         */
        public Builder setSizeRatio(float widthRatio, float heightRatio) {
            params.width = (int) (params.getScreenWidth() * widthRatio);
            params.height = (int) (params.getScreenHeight() * heightRatio);
            return this;
        }

        public Builder setHeightRatio(float ratio) {
            params.height = (int) (params.getScreenHeight() * ratio);
            return this;
        }

        /**
         * Applied to the dialog at once, not deferred to create().
         */
        public Builder setCancelable(boolean isCanCel) {
            dialog.setCancelable(isCanCel);
            return this;
        }

        /**
         * 监听 Dialog消失事件
         *
         * @param listener 事件
         * @return {@link Builder}
         */
        public Builder setOnDismissListener(final DialogInterface.OnDismissListener listener) {
            this.dialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * Applies the stored params to the dialog created in the constructor and returns that same
         * instance, so calling create() again re-binds the same views. The button bar is hidden
         * only when params reports no button texts; individual empty buttons are hidden by
         * bindText.
         */
        public MaterialDialog create() {
            applyWindowStyle(dialog.getWindow());
            bindText(params.getTitle(), titleView);
            bindText(params.getContent(), messageView);
            bindText(params.getPositiveText(), positiveButton, params.getCallback());
            bindText(params.getNegativeText(), negativeButton, params.negativeCallback);
            bindText(params.getNeutralText(), neutralButton, params.neutralCallback);
            if (!params.hasButtonTexts()) {
                bottomLayout.setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * Clearing these two flags lets the dialog window take focus and interact with the soft
         * keyboard, for example for input fields in a custom view.
         */
        private void applyWindowStyle(Window window) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            //去掉白色背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sizes come from params; with no size setter called they keep whatever default
            // DialogBuilder gives them.
            window.setLayout(params.width, params.height);
            // Both branches set the same 0.6 dim; before API 14 there is no setDimAmount, so the
            // attribute is written through the layout params.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                window.setDimAmount(0.6f); // Dim the background
            } else {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0.6f; // Dim the background
                window.setAttributes(lp);
            }
        }

        private void bindText(CharSequence text, TextView textView) {
            bindText(text, textView, null);
        }

        /**
         * Null or empty text hides the view and skips the listener. Plain TextViews only get their
         * text; Buttons also get a click handler that dispatches on the callback's listener type.
         */
        private void bindText(CharSequence text, TextView textView, final Callback callback) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setText(text);
            if (!(textView instanceof Button)) {
                return;
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean handled = false;
                    // Maps the clicked view to DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or
                    // BUTTON_NEUTRAL; any view other than the positive and negative buttons counts
                    // as neutral.
                    final int which = (v == positiveButton) ? BUTTON_POSITIVE : ((v == negativeButton) ? BUTTON_NEGATIVE : BUTTON_NEUTRAL);
                    if (callback == null) {
                        dialog.dismiss();
                    }
                    if (callback instanceof ItemClickListener) {
                        // An ItemClickListener receives params.customViewRes as its index, not the
                        // button constant.
                        handled = ((ItemClickListener) callback).onClick(dialog, params.customViewRes);
                    } else if (callback instanceof MultiSelectListener) {
                        handled = ((MultiSelectListener) callback).onMultiSelect(dialog, params.selectedIndices);
                    } else if (callback instanceof ButtonClickListener) {
                        handled = ((ButtonClickListener) callback).onClick(dialog, which);
                    }
                    // Only a callback that returns true keeps the dialog open.
                    if (!handled) {
                        dialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Marker type that lets one field or parameter hold any of the listener types below; the code
     * tells them apart with instanceof.
     */
    interface Callback {

    }

    /**
     * Return true to keep the dialog open after the click, false to let it be dismissed.
     */
    public interface ButtonClickListener extends Callback {
        boolean onClick(DialogInterface dialog, int index);
    }

    public interface ItemClickListener extends Callback {
        boolean onClick(DialogInterface dialog, int index);
    }

    /**
     * Has no return value, so a multi-choice row click cannot dismiss the dialog.
     */
    public interface ItemCheckListener extends Callback {
        void onItemChecked(DialogInterface dialog, int which, boolean isChecked);
    }

    /**
     * Called from the positive button with params.selectedIndices; return true to keep the dialog
     * open.
     */
    public interface MultiSelectListener extends Callback {
        boolean onMultiSelect(DialogInterface dialog, List<Integer> which);
    }
}

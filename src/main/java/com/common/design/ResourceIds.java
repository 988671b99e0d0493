/*
 * Gathers fixed integer resource ids into nested holder classes, one per resource kind, so the
 * dialog code can name layouts, view ids and other resources by constant. Every constant is a
 * compile-time literal, so Java copies its value into each place that uses it. The literals have
 * to agree with the ids the packaged resources carry, because inflate and findViewById look
 * resources up by number. The outer class and each holder have only a private constructor and
 * serve as namespaces.
 */
package com.common.design;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class AnimRes {
        public static final int material_dialog_in_anim = 0x7f010012;
        public static final int material_dialog_out_anim = 0x7f010013;

        private AnimRes() {
        }
    }

    /**
     * These eight attribute ids reappear, in the same order, as the elements of
     * StyleableRes.SmoothCheckBox.
     */
    public static final class AttrRes {
        public static final int color_checked = 0x7f0400a9;
        public static final int color_tick = 0x7f0400aa;
        public static final int color_unchecked = 0x7f0400ab;
        public static final int color_unchecked_stroke = 0x7f0400ac;
        public static final int draw_circle = 0x7f0400fb;
        public static final int duration = 0x7f040100;
        public static final int enable = 0x7f040106;
        public static final int stroke_width = 0x7f0402a3;

        private AttrRes() {
        }
    }

    public static final class ColorRes {
        public static final int black_de = 0x7f06001e;
        public static final int card_shadow = 0x7f06002a;
        public static final int colorPrimary = 0x7f060031;

        private ColorRes() {
        }
    }

    public static final class DimenRes {
        public static final int action_button_height = 0x7f07004b;
        public static final int action_button_min_width = 0x7f07004c;
        public static final int action_button_padding_horizontal = 0x7f07004d;
        public static final int action_button_text_size = 0x7f07004e;
        public static final int content_title_paddingLeft = 0x7f07005d;

        private DimenRes() {
        }
    }

    public static final class DrawableRes {
        public static final int bg_button_normal = 0x7f080079;
        public static final int bg_button_pressed = 0x7f08007a;
        public static final int button = 0x7f080093;
        public static final int material_card = 0x7f0801d1;

        private DrawableRes() {
        }
    }

    /**
     * View ids looked up inside inflated layouts. The multi_choice_item and text ids are read by
     * the adapters' view holders. findViewById returns null when an id is absent from the inflated
     * layout.
     */
    public static final class IdRes {
        public static final int btn_negative = 0x7f090042;
        public static final int btn_neutral = 0x7f090043;
        public static final int btn_positive = 0x7f090045;
        public static final int ll_bottom_layout = 0x7f0901be;
        public static final int ll_content_layout = 0x7f0901bf;
        public static final int ll_material_layout = 0x7f0901c1;
        public static final int multi_choice_item_checkBox = 0x7f0901d8;
        public static final int multi_choice_item_title = 0x7f0901d9;
        public static final int single_choice_item_checkBox = 0x7f09025a;
        public static final int single_choice_item_title = 0x7f09025b;
        public static final int text = 0x7f090282;
        public static final int tv_message = 0x7f090312;
        public static final int tv_title = 0x7f090355;

        private IdRes() {
        }
    }

    /**
     * The two list adapters inflate material_dialog_multi_choice_item_layout and
     * material_dialog_list_item_layout for their rows.
     */
    public static final class LayoutRes {
        public static final int material_dialog_layout = 0x7f0c00ab;
        public static final int material_dialog_list_item_layout = 0x7f0c00ac;
        public static final int material_dialog_listview_layout = 0x7f0c00ad;
        public static final int material_dialog_multi_choice_item_layout = 0x7f0c00ae;
        public static final int material_dialog_single_choice_item_layout = 0x7f0c00af;

        private LayoutRes() {
        }
    }

    public static final class StringRes {
        public static final int app_name = 0x7f100029;
        public static final int cancel = 0x7f10002e;
        public static final int confirm = 0x7f100040;

        private StringRes() {
        }
    }

    public static final class StyleRes {
        public static final int ActionButton = 0x7f110000;
        public static final int MaterialDialogAnimation = 0x7f1100e5;
        public static final int MaterialDialogStyle = 0x7f1100e6;

        private StyleRes() {
        }
    }

    /**
     * Unlike the other holders, most of these values are positions, not resource ids: each
     * SmoothCheckBox_* constant indexes the SmoothCheckBox array below.
     */
    public static final class StyleableRes {
        public static final int SmoothCheckBox_color_checked = 0x00000000;
        public static final int SmoothCheckBox_color_tick = 0x00000001;
        public static final int SmoothCheckBox_color_unchecked = 0x00000002;
        public static final int SmoothCheckBox_color_unchecked_stroke = 0x00000003;
        public static final int SmoothCheckBox_draw_circle = 0x00000004;
        /**
         * For example, SmoothCheckBox_duration is 5, and element 5 of the array holds the same
         * value as AttrRes.duration.
         */
        public static final int SmoothCheckBox_duration = 0x00000005;
        public static final int SmoothCheckBox_enable = 0x00000006;
        public static final int SmoothCheckBox_stroke_width = 0x00000007;
        /**
         * Attribute ids in the order the index constants above assume. Reordering or inserting an
         * entry shifts which attribute each index reads.
         */
        public static final int[] SmoothCheckBox = {
                0x7f0400a9, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400fb, 0x7f040100,
                0x7f040106, 0x7f0402a3
        };

        private StyleableRes() {
        }
    }
}

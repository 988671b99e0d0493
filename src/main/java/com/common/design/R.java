package com.common.design;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int material_dialog_in_anim = 2130772008;
        public static final int material_dialog_out_anim = 2130772009;

        private anim() {
        }
    }

    public static final class attr {
        public static final int color_checked = 2130968752;
        public static final int color_tick = 2130968753;
        public static final int color_unchecked = 2130968754;
        public static final int color_unchecked_stroke = 2130968755;
        public static final int draw_circle = 2130968834;
        public static final int duration = 2130968847;
        public static final int enable = 2130968853;
        public static final int stroke_width = 2130969272;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_de = 2131099687;
        public static final int card_shadow = 2131099702;
        public static final int colorPrimary = 2131099709;

        private color() {
        }
    }

    public static final class dimen {
        public static final int action_button_height = 2131165265;
        public static final int action_button_min_width = 2131165266;
        public static final int action_button_padding_horizontal = 2131165267;
        public static final int action_button_text_size = 2131165268;
        public static final int content_title_paddingLeft = 2131165310;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_button_normal = 2131230852;
        public static final int bg_button_pressed = 2131230853;
        public static final int button = 2131230890;
        public static final int material_card = 2131231235;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_negative = 2131296386;
        public static final int btn_neutral = 2131296387;
        public static final int btn_positive = 2131296389;
        public static final int ll_bottom_layout = 2131296801;
        public static final int ll_content_layout = 2131296802;
        public static final int ll_material_layout = 2131296804;
        public static final int multi_choice_item_checkBox = 2131296829;
        public static final int multi_choice_item_title = 2131296830;
        public static final int single_choice_item_checkBox = 2131296975;
        public static final int single_choice_item_title = 2131296976;
        public static final int text = 2131297028;
        public static final int tv_message = 2131297181;
        public static final int tv_title = 2131297253;

        private id() {
        }
    }

    public static final class layout {
        public static final int material_dialog_layout = 2131493059;
        public static final int material_dialog_list_item_layout = 2131493060;
        public static final int material_dialog_listview_layout = 2131493061;
        public static final int material_dialog_multi_choice_item_layout = 2131493062;
        public static final int material_dialog_single_choice_item_layout = 2131493063;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755039;
        public static final int cancel = 2131755044;
        public static final int confirm = 2131755062;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionButton = 2131820544;
        public static final int MaterialDialogAnimation = 2131820776;
        public static final int MaterialDialogStyle = 2131820777;

        private style() {
        }
    }

    public static final class styleable {
        public static final int SmoothCheckBox_color_checked = 0;
        public static final int SmoothCheckBox_color_tick = 1;
        public static final int SmoothCheckBox_color_unchecked = 2;
        public static final int SmoothCheckBox_color_unchecked_stroke = 3;
        public static final int SmoothCheckBox_draw_circle = 4;
        public static final int SmoothCheckBox_duration = 5;
        public static final int SmoothCheckBox_enable = 6;
        public static final int SmoothCheckBox_stroke_width = 7;
        public static final int[] SmoothCheckBox = new int[]{2130968752, 2130968753, 2130968754, 2130968755, 2130968834,
                2130968847, 2130968853, 2130969272};

        private styleable() {
        }
    }
}

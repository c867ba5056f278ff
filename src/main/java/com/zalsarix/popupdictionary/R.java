package com.zalsarix.popupdictionary;

public final class R {
    public static final class array {
        public static final int planets_array=0x7f070000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f060000;
        public static final int background_edittext=0x7f060001;
        public static final int text_color=0x7f060002;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int border=0x7f020001;
        public static final int border_focused=0x7f020002;
        public static final int bubble_icon=0x7f020003;
        public static final int close=0x7f020004;
        public static final int close_button=0x7f020005;
        public static final int corner=0x7f020006;
        public static final int drawable_edittext=0x7f020007;
        public static final int drawable_edittext_frame=0x7f020008;
        public static final int drawable_list_result=0x7f020009;
        public static final int drawable_settings_header_background=0x7f02000a;
        public static final int drawable_spinner_background=0x7f02000b;
        public static final int drawable_spinner_item=0x7f02000c;
        public static final int drawable_spinner_normal=0x7f02000d;
        public static final int drawable_spinner_pressed=0x7f02000e;
        public static final int drawable_switch_button=0x7f02000f;
        public static final int drawable_switch_button_normal=0x7f020010;
        public static final int drawable_switch_button_pressed=0x7f020011;
        public static final int hide=0x7f020012;
        public static final int ic_app_icon=0x7f020013;
        public static final int ic_close=0x7f020014;
        public static final int ic_delete=0x7f020015;
        public static final int ic_dictionaries=0x7f020016;
        public static final int ic_en_definition=0x7f020017;
        public static final int ic_en_es_both=0x7f020018;
        public static final int ic_en_fr=0x7f020019;
        public static final int ic_en_only_es=0x7f02001a;
        public static final int ic_en_ru=0x7f02001b;
        public static final int ic_en_tr_both=0x7f02001c;
        public static final int ic_es_only_en=0x7f02001d;
        public static final int ic_fr_en=0x7f02001e;
        public static final int ic_g_translate=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int ic_menu=0x7f020021;
        public static final int ic_minimize=0x7f020022;
        public static final int ic_move=0x7f020023;
        public static final int ic_ru_en=0x7f020024;
        public static final int ic_star=0x7f020025;
        public static final int ic_switch=0x7f020026;
        public static final int ic_transparency=0x7f020027;
        public static final int ic_y_translate=0x7f020028;
        public static final int ic_y_translatecopy=0x7f020029;
        public static final int maximize=0x7f02002a;
        public static final int spinner=0x7f02002b;
        public static final int spinner_default=0x7f02002c;
    }
    public static final class id {
        public static final int body=0x7f0a002b;
        public static final int bubble_linear_layout=0x7f0a0007;
        public static final int buttonClearText=0x7f0a0004;
        public static final int buttonDeleteFavorite=0x7f0a0011;
        public static final int button_bubble=0x7f0a0021;
        public static final int button_done=0x7f0a000c;
        public static final int checkbox_settings=0x7f0a0014;
        public static final int close=0x7f0a002a;
        public static final int content=0x7f0a0024;
        public static final int corner=0x7f0a002c;
        public static final int description=0x7f0a0009;
        public static final int edittext_frame=0x7f0a0002;
        public static final int fromWord=0x7f0a000f;
        public static final int header_text=0x7f0a000e;
        public static final int hide=0x7f0a0028;
        public static final int icon=0x7f0a0008;
        public static final int inputText=0x7f0a0003;
        public static final int listView=0x7f0a0006;
        public static final int listview_settings_alert=0x7f0a000b;
        public static final int mainLayout=0x7f0a0001;
        public static final int maximize=0x7f0a0029;
        public static final int menu_settings=0x7f0a002d;
        public static final int progressBar=0x7f0a0005;
        public static final int radiobutton_bubble=0x7f0a001b;
        public static final int radiobutton_dictionary=0x7f0a0016;
        public static final int radiobutton_gtranslate=0x7f0a0017;
        public static final int radiobutton_none=0x7f0a001d;
        public static final int radiobutton_notification=0x7f0a001c;
        public static final int radiogroup_default=0x7f0a0015;
        public static final int radiogroup_minimize=0x7f0a001a;
        public static final int section_text=0x7f0a0020;
        public static final int seekbar_transparency=0x7f0a001f;
        public static final int spin_list=0x7f0a0022;
        public static final int spinnerTarget=0x7f0a0023;
        public static final int textview_default=0x7f0a0018;
        public static final int textview_settings=0x7f0a000a;
        public static final int textview_settings_description=0x7f0a0013;
        public static final int textview_settings_minimize=0x7f0a0019;
        public static final int textview_settings_name=0x7f0a0012;
        public static final int title=0x7f0a0027;
        public static final int titlebar=0x7f0a0025;
        public static final int toWord=0x7f0a0010;
        public static final int translated_sentence_text=0x7f0a000d;
        public static final int tv_transparencyValue=0x7f0a001e;
        public static final int viewFlipper=0x7f0a0000;
        public static final int window_icon=0x7f0a0026;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int drop_down_list_item=0x7f030001;
        public static final int layout_settings_alert=0x7f030002;
        public static final int list_g_translated_sentence=0x7f030003;
        public static final int list_header=0x7f030004;
        public static final int list_item=0x7f030005;
        public static final int list_item_favorites=0x7f030006;
        public static final int list_item_settings_alert=0x7f030007;
        public static final int list_item_settings_default_mode=0x7f030008;
        public static final int list_item_settings_minimize_setting=0x7f030009;
        public static final int list_item_settings_transparency=0x7f03000a;
        public static final int list_section_item=0x7f03000b;
        public static final int simple=0x7f03000c;
        public static final int spin_dialog=0x7f03000d;
        public static final int spinner_item=0x7f03000e;
        public static final int system_window_decorators=0x7f03000f;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class raw {
        public static final int google_encoding_list=0x7f040000;
        public static final int google_languages=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050005;
        public static final int close=0x7f050002;
        public static final int corner=0x7f050003;
        public static final int hello_world=0x7f050006;
        public static final int hide=0x7f050001;
        public static final int maximize=0x7f050004;
        public static final int menu_settings=0x7f050007;
        public static final int window_icon=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}

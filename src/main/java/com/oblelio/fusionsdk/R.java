package com.oblelio.fusionsdk;

public final class R {

    public static final class id {

    }

    public final static class string {
        public static final int app_name = 0x7f070000;
        public static final int action_settings = 0x7f070002;
        public static final int oblelio = 0x7f070003;
        public static final int txtLianxiKefuQQ = 0x7f070004;
        public static final int txtChongZhiJiner = 0x7f070005;
        public static final int txtLijiZhifu = 0x7f070006;
        public static final int txtALiZhifu = 0x7f070007;
        public static final int txtweixinzhifu = 0x7f070008;
        public static final int txtXinYongKaZhifu = 0x7f070009;
        public static final int txtChuXuKaZhifu = 0x7f07000A;
        public static final int kkuu_sdk_ver_name = 0x7f070001;
        public static final int jy_back = 0x7f07000E;
        public static final int jy_sure = 0x7f07000D;
        public static final int jy_noparams_tv_info = 0x7f07000C;
        public static final int jy_gift_get = 0x7f07000B;
        public static final int lw_one_key_register = 0x7f07000F;
        public static final int lw_enter_game = 0x7f070010;
        public static final int lw_input_pwd = 0x7f070011;
        public static final int lw_input_account = 0x7f070012;
        public static final int jy_input_6_16_num_or_english_account = 0x7f070013;
        public static final int jy_input_6_16_num_or_english_pwd = 0x7f070014;
        public static final int jy_account_reg = 0x7f070017;
        public static final int forget_pew = 0x7f070015;
        public static final int lw_account_login = 0x7f070016;
        public static final int oblelio_reg_account = 0x7f070018;
        public static final int login_cancel = 0x7f070019;
        public static final int request_fail = 0x7f07001A;
        public static final int show_floatviwe_before_create = 0x7f07001B;
        public static final int lw_forum = 0x7f07001C;
        public static final int lw_gift = 0x7f07001D;
        public static final int lw_recommended = 0x7f070020;
        public static final int lw_help = 0x7f07001F;
        public static final int lw_hide = 0x7f070021;
        public static final int lw_platform = 0x7f070022;
        public static final int lw_gift_center = 0x7f070023;
        public static final int lw_help_center = 0x7f070024;
        public static final int lw_recomemnd_center = 0x7f070025;
        public static final int lw_gift_name = 0x7f070026;
        public static final int jy_game_player = 0x7f070027;
        public static final int jy_modify_pass = 0x7f070028;
        public static final int lw_gift_get_success = 0x7f070029;
        public static final int lw_copy = 0x7f07002A;
        public static final int lw_close = 0x7f07002B;
        public static final int jy_recharge_reorder = 0x7f07002C;
        public static final int lw_no_reg_account = 0x7f07002D;
        public static final int lw_order_num = 0x7f07002E;
        public static final int lw_game_name2 = 0x7f07002F;
        public static final int lw_pay_money = 0x7f070030;
        public static final int lw_pay_time = 0x7f070031;
        public static final int lw_your_account = 0x7f070032;
        public static final int lw_current_pwd = 0x7f070033;
        public static final int lw_new_pwd = 0x7f070034;
        public static final int lw_account = 0x7f07001E;
        public static final int confirm_commit = 0x7f070035;
        public static final int logout = 0x7f070036;
        public static final int jy_pay_type_title = 0x7f070037;
        public static final int jy_pay_type_wx = 0x7f070038;
        public static final int jy_pay_type_bank = 0x7f070039;
        public static final int jy_pay_type_alipay = 0x7f07003A;
        public static final int jy_pay_type_card = 0x7f07003B;
        public static final int jy_pay_msg_up = 0x7f07003D;
        public static final int jy_pay_msg_down = 0x7f07003C;
        public static final int jy_progressbar_text = 0x7f07003E;
        public static final int pay_customer_care = 0x7f07003F;
    }

    public final static class dimen {
        public static final int login_layout_width_size = 0x7f060000;
        public static final int jy_login_height_size = 0x7f060001;
        public static final int lw_reg_tv_font_size = 0x7f060002;
        public static final int jy_login_reg_bt_size = 0x7f060003;
        public static final int lw_margin = 0x7f060004;
        public static final int lw_margin_right = 0x7f060005;
        public static final int oblelio_margin_lef = 0x7f060006;
        public static final int jy_margin_top = 0x7f060007;
        public static final int jy_24_margin = 0x7f060008;
        public static final int lw_input_padding_left = 0x7f060009;
        public static final int jy_big_margin = 0x7f06000A;
        public static final int lw_custom_dialog_width_height_size = 0x7f06000B;
        public static final int float_menu_height_size = 0x7f06000C;
        public static final int float_menu_width_bg_size = 0x7f06000D;
        public static final int lw_float_all_layout_size = 0x7f06000E;
        public static final int float_menu_width_size = 0x7f06000F;
        public static final int lw_title_bg_height_size = 0x7f060010;
        public static final int lw_title_button_height_size = 0x7f060011;
        public static final int lw_title_buttin_width_szie = 0x7f060012;
        public static final int lw_exit_width_size = 0x7f060013;
        public static final int lw_popwin_item_height = 0x7f060014;
        public static final int account_win_height_size = 0x7f060015;
        public static final int account_win_width_size = 0x7f060016;
        public static final int lw_small_font_size = 0x7f060017;
        public static final int lw_tab_top_fontsize = 0x7f060018;
        public static final int lw_text_font_size = 0x7f060019;
        public static final int jy_big_text_font_size = 0x7f06001A;
        public static final int lw_button_font_size = 0x7f06001B;
        public static final int jy_payactivity_content_padding = 0x7f06001C;
    }

    public final static class color {
        public static final int lw_link_default_color = 0x7f050000;
        public static final int lw_link_click_color = 0x7f050001;
        public static final int lw_white = 0x7f050002;
        public static final int lw_61_account_login = 0x7f050003;
        public static final int lw_popwin_font_color = 0x7f050004;
        public static final int jy_black = 0x7f050005;
        public static final int lw_gray_bg_color = 0x7f050006;
        public static final int lw_recharge_record_title_bg = 0x7f050007;
        public static final int jy_white = 0x7f050008;
        public static final int red = 0x7f050009;
        public static final int skyblue = 0x7f05000A;
        public static final int blueviolet = 0x7f05000B;
        public static final int whitesmoke = 0x7f05000C;
        public static final int mediumslateblue = 0x7f05000D;
        public static final int slateblue = 0x7f05000E;
        public static final int lightslategrey = 0x7f05000F;
        public static final int royalblue = 0x7f050010;
        public static final int jy_comm_black = 0x7f050011;
        public static final int jy_comm_gray = 0x7f050012;
        public static final int jy_link_gray = 0x7f050013;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int CustomWindowTitleBackground = 0x7f080002;
        public static final int AppTheme = 0x7f080001;

        public static final int JyStyle = 0x7f080003;
    }

    public static final class menu {
        public static final int main = 0x7f090001;
    }

}

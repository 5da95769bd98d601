package com.obmenix.browser;

public final class R {

    public static final class anim {
        public static final int arrow_rotate_tobottom = 2130968576;
        public static final int arrow_rotate_toright = 2130968577;
        public static final int bottom_in = 2130968578;
        public static final int bottom_out = 2130968579;
        public static final int disappear = 2130968580;
        public static final int fade_in_enter = 2130968581;
        public static final int fade_in_hold = 2130968582;
        public static final int fade_out = 2130968583;
        public static final int fade_out_exit = 2130968584;
        public static final int grow_from_bottom = 2130968585;
        public static final int grow_from_bottomleft_to_topright = 2130968586;
        public static final int grow_from_bottomright_to_topleft = 2130968587;
        public static final int grow_from_top = 2130968588;
        public static final int grow_from_topleft_to_bottomright = 2130968589;
        public static final int grow_from_topright_to_bottomleft = 2130968590;
        public static final int hold_activity = 2130968591;
        public static final int left_in = 2130968592;
        public static final int left_out = 2130968593;
        public static final int loading_rotate = 2130968594;
        public static final int pump_bottom = 2130968595;
        public static final int pump_top = 2130968596;
        public static final int rail = 2130968597;
        public static final int right_in = 2130968598;
        public static final int right_out = 2130968599;
        public static final int second_list_collapse = 2130968600;
        public static final int second_list_expand = 2130968601;
        public static final int shrink_from_bottom = 2130968602;
        public static final int shrink_from_bottomleft_to_topright = 2130968603;
        public static final int shrink_from_bottomright_to_topleft = 2130968604;
        public static final int shrink_from_top = 2130968605;
        public static final int shrink_from_topleft_to_bottomright = 2130968606;
        public static final int shrink_from_topright_to_bottomleft = 2130968607;
        public static final int skin_select_in = 2130968608;
        public static final int skin_select_out = 2130968609;
        public static final int top_in = 2130968610;
        public static final int top_out = 2130968611;
        public static final int umeng_fb_slide_in_from_left = 2130968612;
        public static final int umeng_fb_slide_in_from_right = 2130968613;
        public static final int umeng_fb_slide_out_from_left = 2130968614;
        public static final int umeng_fb_slide_out_from_right = 2130968615;
        public static final int umeng_socialize_fade_in = 2130968616;
        public static final int umeng_socialize_fade_out = 2130968617;
        public static final int umeng_socialize_shareboard_animation_in = 2130968618;
        public static final int umeng_socialize_shareboard_animation_out = 2130968619;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968620;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968621;
    }

    public static final class array {
        public static final int browser_mode = 2131296260;
        public static final int clear_type = 2131296257;
        public static final int clear_type_full = 2131296259;
        public static final int font_size = 2131296261;
        public static final int geolocation_permission_share = 2131296256;
        public static final int language = 2131296268;
        public static final int languageKey = 2131296269;
        public static final int page_up_mode = 2131296258;
        public static final int screen_rotate = 2131296262;
        public static final int search_news = 2131296266;
        public static final int search_nov = 2131296264;
        public static final int search_pic = 2131296265;
        public static final int search_shopping = 2131296267;
        public static final int search_web = 2131296263;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bg_color = 2131099663;
        public static final int bg_color_night = 2131099664;
        public static final int big_guide_blue_bar = 2131099673;
        public static final int big_guide_color = 2131099666;
        public static final int big_guide_red_bar = 2131099672;
        public static final int big_guide_text_color = 2131099671;
        public static final int bl_big_bg_color = 2131099669;
        public static final int bl_main_highlight_text = 2131099670;
        public static final int bl_setting_color = 2131099678;
        public static final int black = 2131099651;
        public static final int black_deep = 2131099694;
        public static final int blue_bg = 2131099652;
        public static final int blue_text = 2131099653;
        public static final int brown = 2131099654;
        public static final int click_transparent = 2131099697;
        public static final int color_click = 2131099661;
        public static final int dark_orange = 2131099649;
        public static final int dialog_check_bg_on = 2131099657;
        public static final int dialog_check_on = 2131099658;
        public static final int five_percent_transparent = 2131099698;
        public static final int forground_color = 2131099696;
        public static final int gd_link_click = 2131099660;
        public static final int gd_main_highlight_text = 2131099677;
        public static final int gd_setting_color = 2131099680;
        public static final int list_selected_color = 2131099665;
        public static final int navi_cate_color = 2131099714;
        public static final int navi_hot_bg_color = 2131099695;
        public static final int nine_table_font_blue = 2131099686;
        public static final int possible_result_points = 2131099684;
        public static final int rd_big_bg_color = 2131099676;
        public static final int result_view = 2131099685;
        public static final int rl_big_bg_color = 2131099674;
        public static final int rl_link_click = 2131099659;
        public static final int rl_main_highlight_text = 2131099675;
        public static final int rl_setting_color = 2131099679;
        public static final int search_top_blue = 2131099667;
        public static final int text_gray = 2131099662;
        public static final int text_light_gray = 2131099668;
        public static final int top_bar_bg_black = 2131099691;
        public static final int top_bar_bg_blue = 2131099687;
        public static final int top_bar_bg_green = 2131099689;
        public static final int top_bar_bg_orange = 2131099692;
        public static final int top_bar_bg_red = 2131099688;
        public static final int top_bar_bg_xg = 2131099690;
        public static final int touming = 2131099655;
        public static final int touming1 = 2131099656;
        public static final int transparent = 2131099648;
        public static final int umeng_fb_color_btn_normal = 2131099700;
        public static final int umeng_fb_color_btn_pressed = 2131099699;
        public static final int umeng_socialize_color_group = 2131099702;
        public static final int umeng_socialize_comments_bg = 2131099701;
        public static final int umeng_socialize_divider = 2131099705;
        public static final int umeng_socialize_edit_bg = 2131099712;
        public static final int umeng_socialize_grid_divider_line = 2131099713;
        public static final int umeng_socialize_list_item_bgcolor = 2131099704;
        public static final int umeng_socialize_list_item_textcolor = 2131099703;
        public static final int umeng_socialize_text_friends_list = 2131099708;
        public static final int umeng_socialize_text_share_content = 2131099709;
        public static final int umeng_socialize_text_time = 2131099706;
        public static final int umeng_socialize_text_title = 2131099707;
        public static final int umeng_socialize_text_ucenter = 2131099711;
        public static final int umeng_socialize_ucenter_bg = 2131099710;
        public static final int viewfinder_frame = 2131099681;
        public static final int viewfinder_laser = 2131099682;
        public static final int viewfinder_mask = 2131099683;
        public static final int white = 2131099650;
        public static final int xg_deep = 2131099693;
    }

    public static final class dimen {
        public static final int alphabet_size = 2131427328;
        public static final int umeng_socialize_pad_window_height = 2131427329;
        public static final int umeng_socialize_pad_window_width = 2131427330;
    }
}

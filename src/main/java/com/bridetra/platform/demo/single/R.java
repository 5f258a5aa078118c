package com.bridetra.platform.demo.single;

public final class R {

    public static final class attr
    {
    }
    public static final class drawable
    {

        public static final int bg_dialog=0x7f020000;
        public static final int bg_sum=0x7f020001;
        public static final int btn_background_selector=0x7f020002;
        public static final int btn_card_recharge_selector=0x7f020003;
        public static final int btn_card_recharge_text_color_selector=0x7f020004;
        public static final int btn_close_selector=0x7f020005;
        public static final int btn_list_normal_detail=0x7f020006;
        public static final int btn_normal=0x7f020007;
        public static final int btn_pressed=0x7f020008;
        public static final int btn_small_01_normal=0x7f020009;
        public static final int btn_small_01_pressed=0x7f02000a;
        public static final int btn_tip_click_bg=0x7f02000b;
        public static final int btn_tip_click_normal=0x7f02000c;
        public static final int btn_tip_click_pressed=0x7f02000d;

        public static final int bump_dialog_card_bg=0x7f02000e;
        public static final int common_button=0x7f02000f;
        public static final int common_button_normal=0x7f020010;
        public static final int common_button_pressed=0x7f020011;
        public static final int competition_events_bg=0x7f020012;
        public static final int competition_main_bg=0x7f020013;

        public static final int dk_ap_background_list=0x7f020014;
        public static final int dk_award_top_bg_land=0x7f020015;
        public static final int dk_bad_net=0x7f020016;
        public static final int dk_bg_dialog_1=0x7f020017;
        public static final int dk_bg_score=0x7f020018;
        public static final int dk_btn_01_normal=0x7f020019;
        public static final int dk_btn_01_pressed=0x7f02001a;
        public static final int dk_btn_confirm_quit_selector=0x7f02001b;
        public static final int dk_btn_dialog_gray_normal=0x7f02001c;
        public static final int dk_btn_dialog_gray_pressed=0x7f02001d;
        public static final int dk_btn_download_icon_normal=0x7f02001e;
        public static final int dk_btn_download_icon_pressed=0x7f02001f;
        public static final int dk_btn_download_icon_selector=0x7f020020;
        public static final int dk_btn_exit_download_normal=0x7f020021;
        public static final int dk_btn_exit_download_pressed=0x7f020022;
        public static final int dk_btn_gray_selector=0x7f020023;
        public static final int dk_btn_hui_small_gaoguang=0x7f020024;
        public static final int dk_btn_hui_small_normal=0x7f020025;
        public static final int dk_btn_hui_small_pressed=0x7f020026;
        public static final int dk_btn_pointer_game_selector=0x7f020027;

        public static final int dk_btn_quit_download_selector=0x7f020028;
        public static final int dk_confirm_quit_btn_normal=0x7f020029;
        public static final int dk_confirm_quit_btn_pressed=0x7f02002a;
        public static final int dk_doudoutang_icon=0x7f02002b;
        public static final int dk_edit_bg=0x7f02002c;
        public static final int dk_game_competition_icon=0x7f02002d;
        public static final int dk_icon=0x7f02002e;
        public static final int dk_launcher=0x7f02002f;
        public static final int dk_list_item_bg_chess=0x7f020030;
        public static final int dk_login_button=0x7f020031;
        public static final int dk_pay_bg_dialog=0x7f020032;
        public static final int dk_pay_cancel_normal=0x7f020033;
        public static final int dk_pay_cancel_pressed=0x7f020034;
        public static final int dk_pay_cancel_selector=0x7f020035;
        public static final int dk_pointer_game_btn_normal=0x7f020036;
        public static final int dk_pointer_game_btn_pressed=0x7f020037;
        public static final int dk_pointer_game_recommend_bg_default=0x7f020038;
        public static final int dk_quit_game_bg=0x7f020039;
        public static final int dk_recommend_game_bg_default=0x7f02003a;
        public static final int dk_suspend_bg=0x7f02003b;
        public static final int dk_suspend_icon_normal=0x7f02003c;
        public static final int dk_suspend_icon_pressed=0x7f02003d;
        public static final int dk_suspension_btn_left_selector=0x7f02003e;
        public static final int dk_suspension_btn_right_selector=0x7f02003f;
        public static final int dk_suspension_icon_selector=0x7f020040;
        public static final int dk_suspension_left_window_normal=0x7f020041;
        public static final int dk_suspension_left_window_pressed=0x7f020042;
        public static final int dk_suspension_right_window_normal=0x7f020043;
        public static final int dk_suspension_right_window_pressed=0x7f020044;
        public static final int dk_suspension_window_bg_left=0x7f020045;
        public static final int dk_suspension_window_bg_right=0x7f020046;
        public static final int dk_txt_cancel=0x7f020047;
        public static final int dk_xuankuang_normal=0x7f020048;
        public static final int dk_xuankuang_selected=0x7f020049;
        public static final int function_bg=0x7f02004a;
        public static final int game_init_bg=0x7f02004b;
        public static final int game_main=0x7f02004c;
        public static final int goods_bg=0x7f02004d;
        public static final int guanka1=0x7f02004e;
        public static final int guanka2=0x7f02004f;
        public static final int guanka3=0x7f020050;

        public static final int guanka4=0x7f020051;
        public static final int ic_icon=0x7f020052;
        public static final int ic_launcher=0x7f020053;
        public static final int ic_off_normal=0x7f020054;
        public static final int ic_off_pressed=0x7f020055;
        public static final int icon=0x7f020056;
        public static final int img_caifutong=0x7f020057;
        public static final int img_chongzhika=0x7f020058;
        public static final int img_dianxin=0x7f020059;
        public static final int img_liantong=0x7f02005a;
        public static final int img_yidong=0x7f02005b;
        public static final int img_yinhang=0x7f02005c;
        public static final int img_zhifubao=0x7f02005d;
        public static final int info=0x7f02005e;
        public static final int infoicon=0x7f02005f;
        public static final int login_input=0x7f020060;
        public static final int logo_baidu=0x7f020061;
        public static final int main_test_bg=0x7f020062;
        public static final int notification_icon=0x7f020063;

        public static final int notify_panel_notification_icon_bg=0x7f020064;
        public static final int number_bg=0x7f020065;
        public static final int pam01=0x7f020066;
        public static final int pam02=0x7f020067;
        public static final int recharge_btn_normal=0x7f020068;
        public static final int recharge_btn_pressed=0x7f020069;
        public static final int recharge_btn_selector=0x7f02006a;
        public static final int rmb=0x7f02006b;
        public static final int shanping_1=0x7f02006c;
        public static final int tab_selected=0x7f02006d;
        public static final int tip_dialog_background=0x7f02006e;
        public static final int title_mall_bg=0x7f02006f;
        public static final int transparent=0x7f020070;
        public static final int welcome=0x7f020071;
        public static final int tab_button_normal=0x7f020072;
        public static final int tab_button_pressed=0x7f020073;
    }
    public static final class string
    {
        public static final int activity_remote_service_binding=0x7f05007f;
        public static final int remote_call_failed=0x7f050080;

        public static final int app_name=0x7f050131;
        public static final int Cancel=0x7f05008d;
        public static final int Ensure=0x7f05008c;

        public static final int check_sign_failed=0x7f05008e;
        public static final int charsetHint=0x7f050088;
        public static final int signTypeHint=0x7f050089;

        public static final int confirm_install_alipay=0x7f05008b;

        public static final int confirm_install_hint=0x7f05008a;
        public static final int confirm_install_huafubao=0x7f05009d;
        public static final int confirm_reinstall_hint=0x7f05009c;
        public static final int confirm_reinstall_huafubao=0x7f05009e;

        public static final int out_trade_noHint=0x7f050083;
        public static final int partnerHint=0x7f050081;
        public static final int sellerHint=0x7f050082;

        public static final int notify_urlHint=0x7f050087;
        public static final int bodyHint=0x7f050085;

        public static final int total_feeHint=0x7f050086;
        public static final int subjectHint=0x7f050084;

        public static final int result_status_9000=0x7f05008f;
        public static final int result_status_4000=0x7f050090;
        public static final int result_status_4001=0x7f050091;
        public static final int result_status_4003=0x7f050092;
        public static final int result_status_4004=0x7f050093;
        public static final int result_status_4005=0x7f050094;
        public static final int result_status_4006=0x7f050095;
        public static final int result_status_4010=0x7f050096;
        public static final int result_status_6000=0x7f050097;
        public static final int result_status_6001=0x7f050098;
        public static final int result_status_6002=0x7f050099;
        public static final int result_status_10000=0x7f05009a;

        public static final int fb_app_id=0x7f050132;

        public static final int tip_card_recharge_price=0x7f0500a3;
        public static final int hint_recharge_card_number=0x7f0500a4;
        public static final int hint_recharge_card_password=0x7f0500a5;
        public static final int alert_card_num_cannot_null=0x7f0500a6;
        public static final int alert_card_pwd_cannot_null=0x7f0500a7;

        public static final int tip_deal_result=0x7f05009f;
        public static final int tip_pay_success=0x7f0500a0;
        public static final int tip_pay_fail=0x7f0500a1;
        public static final int tip_huafubao_unsupport_amount=0x7f0500a2;

        public static final int notification_download_complete=0x7f05000b;
        public static final int notification_download_failed=0x7f05000c;
        public static final int state_completed=0x7f050012;
        public static final int state_connecting=0x7f050010;
        public static final int state_downloading=0x7f050011;
        public static final int state_failed=0x7f05001e;
        public static final int state_failed_cancelled=0x7f05001d;
        public static final int state_failed_fetching_url=0x7f05001b;
        public static final int state_failed_sdcard_full=0x7f05001c;
        public static final int state_failed_unlicensed=0x7f05001a;
        public static final int state_fetching_url=0x7f05000f;
        public static final int state_idle=0x7f05000e;
        public static final int state_paused_by_request=0x7f050015;
        public static final int state_paused_network_setup_failure=0x7f050014;
        public static final int state_paused_network_unavailable=0x7f050013;
        public static final int state_paused_roaming=0x7f050018;
        public static final int state_paused_sdcard_unavailable=0x7f050019;
        public static final int state_paused_wifi_disabled=0x7f050017;
        public static final int state_paused_wifi_unavailable=0x7f050016;
        public static final int state_unknown=0x7f05000d;
        public static final int text_button_cancel=0x7f050009;

        public static final int text_button_cancel_verify=0x7f05000a;
        public static final int text_verifying_download=0x7f050004;
        public static final int text_button_resume=0x7f050008;
        public static final int text_button_pause=0x7f050007;
        public static final int text_paused_cellular=0x7f050000;
        public static final int text_paused_cellular_2=0x7f050001;
        public static final int text_button_resume_cellular=0x7f050002;
        public static final int text_validation_failed=0x7f050006;

        public static final int text_validation_complete=0x7f050005;
        public static final int text_button_wifi_settings=0x7f050003;
        public static final int time_remaining_notification=0x7f050021;
        public static final int time_remaining=0x7f050020;
        public static final int kilobytes_per_second=0x7f05001f;
        public static final int query=0x7f050023;
        public static final int billing=0x7f050022;

        public static final int unsub=0x7f050024;
        public static final int billingText=0x7f050025;
        public static final int queryText=0x7f050027;
        public static final int unsubText=0x7f050026;
        public static final int billingintro=0x7f050028;
        public static final int queryintro=0x7f05002a;
        public static final int unsubintro=0x7f050029;
        public static final int clean=0x7f05002b;
        public static final int  billingNextText=0x7f05002c;
        public static final int  billingNext=0x7f05002d;
        public static final int  billingNextintro=0x7f05002e;
        public static final int count_of_golded=0x7f05002f;
        public static final int stage1=0x7f050030;
        public static final int  stage2=0x7f050031;
        public static final int not_purchased=0x7f050032;
        public static final int purchased=0x7f050033;
        public static final int enter_hall=0x7f050034;
        public static final int mall=0x7f050035;
        public static final int do_payment=0x7f050036;
        public static final int golden_to_pay=0x7f050037;
        public static final int dk_start_game=0x7f05003b;
        public static final int dk_payment_canceled=0x7f050039;
        public static final int dk_payment_closed=0x7f05003a;
        public static final int dk_payment_error_amount=0x7f050038;
        public static final int dk_match=0x7f05003c;
        public static final int dk_module_pay=0x7f05003d;
        public static final int dk_module_competition=0x7f05003e;
        public static final int dk_select_type_title=0x7f05003f;
        public static final int dk_type_nonchess=0x7f050040;
        public static final int dk_type_chess=0x7f050041;
        public static final int dk_type_specific_cp=0x7f050042;
        public static final int dk_start_game1=0x7f050043;
        public static final int dk_view_rank=0x7f050044;
        public static final int dk_view_nicknames=0x7f050045;
        public static final int dk_account_module=0x7f050046;
        public static final int dk_view_account=0x7f050047;
        public static final int dk_loading_data=0x7f050048;
        public static final int dk_payment_hint=0x7f050049;
        public static final int dk_payment_hint_yuan=0x7f05004a;
        public static final int dk_payment_dialog_title=0x7f05004b;
        public static final int dk_payment_dialog_title_card_recharge=0x7f05004c;
        public static final int dk_payment_dialog_message=0x7f05004d;
        public static final int dk_payment_channel_cunicom=0x7f05004f;

        public static final int dk_payment_channel_ctelcom=0x7f050050;
        public static final int dk_payment_props_name=0x7f050051;
        public static final int dk_payment_props_price=0x7f050052;
        public static final int dk_payment_props_paysms=0x7f050053;
        public static final int dk_payment_props_smstip=0x7f050054;
        public static final int dk_payment_props_mdotip=0x7f050055;
        public static final int dk_payment_channel_confirm=0x7f05005b;
        public static final int dk_payemnt_dialog_cc=0x7f05005c;
        public static final int dk_payment_dialog_customer_service=0x7f05005d;
        public static final int dk_payemnt_dialog_telephone=0x7f05005e;
        public static final int dk_payment_channel_tenpay=0x7f050062;
        public static final int dk_payment_channel_bankcard=0x7f05005f;
        public static final int dk_payment_channel_alipay=0x7f050060;
        public static final int dk_payment_channel_chongzhika=0x7f050061;
        public static final int dk_payment_channel_rechargecard=0x7f050063;
        public static final int dk_payment_channel_rechargecard_cmobile=0x7f050064;
        public static final int dk_payment_channel_rechargecard_cunicom=0x7f050065;
        public static final int dk_payment_channel_rechargecard_ctelcom=0x7f050066;
        public static final int dk_payment_channel_rechargecard_serial_number=0x7f050067;
        public static final int dk_payment_channel_rechargecard_password=0x7f050068;
        public static final int dk_payment_channel_recharege=0x7f050069;
        public static final int dk_payment_channel_phonebill=0x7f05006a;
        public static final int dk_payment_channel_other=0x7f05006b;
        public static final int dk_payment_process_paying=0x7f05006c;
        public static final int dk_payment_incorrect_operator=0x7f05006e;
        public static final int dk_payment_cancaled=0x7f05006f;
        public static final int dk_payment_the_amount=0x7f050070;
        public static final int dk_payment_param_error=0x7f050071;
        public static final int dk_payment_sim_state_unknow=0x7f050072;
        public static final int dk_payment_invalid_amount=0x7f050073;
        public static final int dk_payment_invalid_desc=0x7f050074;
        public static final int dk_payment_sms_message=0x7f050076;
        public static final int dk_payment_sms_message_split=0x7f050077;
        public static final int dk_payment_upload_order=0x7f050075;
        public static final int dk_payment_error_2003=0x7f05006d;
        public static final int dk_payment_yeepay_num_pwd_error=0x7f050078;
        public static final int dk_payment_yeepay_timeout=0x7f050079;
        public static final int dk_payment_yeepay_net_error=0x7f05007a;
        public static final int dk_payment_sms_timeout=0x7f05007c;
        public static final int dk_payment_sms_timeout_suggest=0x7f05007d;
        public static final int dk_payment_sms_failed=0x7f05007b;
        public static final int dk_payment_order_failed=0x7f05007e;
        public static final int dk_sdkmode_tip=0x7f050125;

        public static final int dk_current_binding=0x7f050122;
        public static final int dk_session_invalid=0x7f050124;
        public static final int dk_get_award_second=0x7f050123;
        public static final int dk_txt_apk_error=0x7f050130;
        public static final int dk_appgame_version_invalid=0x7f050126;
        public static final int dk_app_invalid_tip=0x7f050128;
        public static final int dk_app_to_download=0x7f050127;
        public static final int dk_txt_game_download_title=0x7f050129;
        public static final int dk_txt_game_name=0x7f05012a;
        public static final int dk_txt_game_path=0x7f05012b;
        public static final int dk_txt_game_size=0x7f05012c;
        public static final int dk_txt_start_download=0x7f05012d;
        public static final int dk_txt_download_running=0x7f05012e;
        public static final int dk_txt_game_installed=0x7f05012f;
        public static final int dk_account_or_pwd_error=0x7f050120;
        public static final int dk_login_failed_general_error_hint=0x7f050121;
        public static final int dk_login_loading=0x7f05011e;
        public static final int dk_login_pwd_null=0x7f05011f;
        public static final int dk_username_error=0x7f05011c;
        public static final int dk_username_null=0x7f05011d;
        public static final int dk_login_bridetra=0x7f050118;
        public static final int dk_input_username_hint=0x7f050116;
        public static final int dk_input_pwd_hint=0x7f050117;
        public static final int dk_chess_rank_null=0x7f05011a;
        public static final int dk_payment_channel_hfb=0x7f05009b;

        public static final int dk_huafubao_update_service_error=0x7f0500ac;

        public static final int dk_alipay_update_service_error=0x7f0500ad;

        public static final int dk_loading_text=0x7f0500ba;
        public static final int dk_error_nochess_loadmyrank=0x7f0500bb;
        public static final int dk_error_nochess_loadtoprank=0x7f0500bc;
        public static final int dk_error_chess_loadmyracerank=0x7f0500bd;
        public static final int dk_ignore_tip=0x7f0500be;
        public static final int dk_rank_null=0x7f0500bf;
        public static final int dk_load_data_error=0x7f0500c0;
        public static final int dk_rank_release_refresh=0x7f0500c1;
        public static final int dk_rank_pullup_refresh=0x7f0500c2;
        public static final int dk_rank_pulldown_refresh=0x7f0500c3;
        public static final int dk_rank_last_modified=0x7f0500c4;
        public static final int dk_rank_recently_modified=0x7f0500c5;
        public static final int dk_rank_refreshing=0x7f0500c6;
        public static final int dK_complete_info_hint=0x7f0500c7;
        public static final int dk_register_name_digits=0x7f0500c8;
        public static final int dk_tv_string_pre_pwd=0x7f0500c9;
        public static final int dk_tv_string_new_pwd=0x7f0500ca;
        public static final int dk_tv_string_confire_new_pwd=0x7f0500cb;
        public static final int dk_new_pwd_null=0x7f0500cd;
        public static final int dk_pre_pwd_null=0x7f0500cc;
        public static final int dk_pre_pwd_error=0x7f0500cf;
        public static final int dk_check_pwd_null=0x7f0500ce;
        public static final int dk_new_pwd_rule_error=0x7f0500d0;
        public static final int dk_pre_new_pwd_same=0x7f0500d1;
        public static final int dk_new_pwd_check_error=0x7f0500d2;
        public static final int dk_et_string_verifycode_hint=0x7f0500d5;
        public static final int dk_phone_edit_wrong=0x7f0500d6;
        public static final int dk_get_verify_code_again=0x7f0500d7;
        public static final int dk_modify_pwd_success_hint=0x7f0500d9;
        public static final int dk_user_requesterror_net_dead=0x7f0500da;
        public static final int dk_phone_yet_bind=0x7f0500db;
        public static final int dk_get_verify_code_failed=0x7f0500dc;
        public static final int dk_please_input_correct_phone_num=0x7f0500dd;
        public static final int dk_verifycode_error=0x7f0500de;
        public static final int dk_verfifycode_timeout=0x7f0500e0;
        public static final int dk_phonenum_had_bind=0x7f0500e1;
        public static final int dk_phone_verify_not_match=0x7f0500df;
        public static final int dk_modify_bind_success=0x7f0500e5;
        public static final int dk_please_input_verify_code=0x7f0500e3;
        public static final int dk_bind_phone_failed=0x7f0500e2;
        public static final int dk_please_input_phone_num_1=0x7f0500e4;
        public static final int dk_send_msg_hint=0x7f0500e6;
        public static final int dk_complete_info_account_hint=0x7f0500e8;
        public static final int dk_complete_info_hint=0x7f0500e7;
        public static final int dk_dialog_complete_nickname_start=0x7f0500e9;
        public static final int dk_dialog_complete_nickname_tip=0x7f0500ea;
        public static final int dk_dialog_complete_nickname_error_null=0x7f0500eb;
        public static final int dk_dialog_complete_nickname_loading=0x7f0500ec;
        public static final int dk_status_complete_nickname_success=0x7f0500ed;
        public static final int dk_status_complete_nickname_10001=0x7f0500ee;
        public static final int dk_status_complete_nickname_10002=0x7f0500ef;
        public static final int dk_status_complete_nickname_10003=0x7f0500f0;
        public static final int dk_status_complete_nickname_10005=0x7f0500f1;
        public static final int dk_status_complete_nickname_99999=0x7f0500f2;
        public static final int dk_dialog_award_content_txt=0x7f0500f3;
        public static final int dk_dialog_write_phone_tip=0x7f0500f4;
        public static final int dk_uploading_award_mobile=0x7f0500f5;
        public static final int dk_upload_award_mobile_failure=0x7f0500f6;
        public static final int dk_upload_award_mobile_success=0x7f0500f7;

        public static final int dk_user_nickname_default=0x7f0500f8;
        public static final int dk_userinfo_error=0x7f0500f9;
        public static final int dk_nick_name_edit_hint=0x7f0500fb;
        public static final int dk_fisrt_upload_score=0x7f050103;
        public static final int dk_break_recored_title=0x7f050104;
        public static final int dk_score_non_best=0x7f050101;
        public static final int dk_ever_best_record=0x7f050100;
        public static final int dk_score_near_record=0x7f050102;
        public static final int dk_upload_failed_hint=0x7f0500fd;
        public static final int dk_no_sim_hint=0x7f0500fe;
        public static final int dk_sim_not_ready=0x7f0500ff;
        public static final int dk_net_bad_hint=0x7f0500fc;
        public static final int dk_complete_have_bind_hint=0x7f050119;
        public static final int dk_complete_nick_name_hint=0x7f0500fa;
        public static final int dk_complete_info_pwd_rule_error=0x7f05011b;
        public static final int dk_welecome=0x7f050114;
        public static final int dk_phone_verifycode_timeout=0x7f050113;
        public static final int dk_ever_rank=0x7f050115;
        public static final int dk_sms_send_failed=0x7f050112;
        public static final int dk_account_manager_phone_hint=0x7f0500d3;
        public static final int dk_pwd_setting_timeout=0x7f050111;
        public static final int dk_pwd_setting_success=0x7f050110;
        public static final int dk_pwd_modify_failed=0x7f05010f;
        public static final int dk_pwd_pre_error=0x7f05010e;
        public static final int dk_bracket_left=0x7f05010c;
        public static final int dk_bracket_right=0x7f05010d;
        public static final int dk_modify_nick_name_and_upload=0x7f050108;
        public static final int dk_please_input_pwd=0x7f050109;
        public static final int dk_please_input_pwd_of_correct_rule=0x7f05010a;
        public static final int dk_award_land_tip=0x7f05010b;
        public static final int dk_rank_progress_hint_left=0x7f050105;
        public static final int dk_rank_progress_hint_right=0x7f050106;
        public static final int dk_completion_loading=0x7f050107;


        public static final int dk_mdo_text_1=0x7f050056;
        public static final int dk_mdo_text_2=0x7f050057;
        public static final int dk_mdo_text_3=0x7f050058;
        public static final int dk_mdo_text_4=0x7f050059;
        public static final int dk_mdo_text_5=0x7f05005a;

        public static final int dk_payment_channel_cmobile=0x7f05004e;

        public static final int dk_payment_error_1001=0x7f0500a8;
        public static final int dk_incorrect_type_of_card_num_or_pwd=0x7f0500a9;
        public static final int dk_sms_blocked=0x7f0500aa;
        public static final int dk_pass_activity_context=0x7f0500ab;
        public static final int dk_chess_tip_nonaward=0x7f0500b7;
        public static final int dk_chess_tip_award=0x7f0500b8;
        public static final int dk_chess_tip_getaward=0x7f0500b9;
        public static final int dk_get_award=0x7f0500b6;
        public static final int dk_cu_ten_time_limit=0x7f0500b5;

        public static final int dk_btn_string_complete=0x7f0500d8;
        public static final int dk_btn_string_get_verify_code=0x7f0500d4;



        public static final int dk_btn_start_download=0x7f0500b2;
        public static final int dk_btn_quit_game_txt=0x7f0500b0;
        public static final int dk_btn_pointer_game_recommend_txt=0x7f0500af;
        public static final int dk_btn_quit_download_txt=0x7f0500b1;
        public static final int dk_quit_pointer_game_data_null=0x7f0500b4;
        public static final int dk_text_quit_game_confirm_txt=0x7f0500ae;
        public static final int dk_download_error=0x7f0500b3;



    }


    public static final class color {
        public static final int feihong =0x7f070001;
        public static final int transparent_background =0x7f070000;
        public static final int dk_competition_title =0x7f070002;
        public static final int dk_gold =0x7f070003;
        public static final int dk_listview_item_chess_line =0x7f070004;
        public static final int dk_listview_item_chess_text_num =0x7f070005;
        public static final int dk_chess_rankdate_text_color=0x7f070007;
        public static final int dk_chess_viewrank_text_color=0x7f070006;
        public static final int dk_chess_getaward_text_color=0x7f070008;
        public static final int dk_transparent=0x7f070009;
        public static final int dk_color_b61b1a=0x7f07000a;
        public static final int dk_color_666666=0x7f07000b;
        public static final int dk_color_999999=0x7f07000c;
        public static final int dk_color_eaeaea=0x7f07000d;
        public static final int dk_color_b93031=0x7f07000e;
        public static final int dk_color_333333=0x7f070010;
        public static final int dk_color_e0e0e0=0x7f07000f;
        public static final int dk_color_c9c2bf=0x7f070011;
        public static final int dk_color_d70305=0x7f070012;
        public static final int dk_color_ffffff=0x7f070013;
        public static final int dk_color_bababa=0x7f070014;
        public static final int dk_color_d70306=0x7f070015;
        public static final int dk_color_ff4400=0x7f070017;
        public static final int dk_color_ff44dd=0x7f070016;
        public static final int dk_color_454545=0x7f070018;
        public static final int dk_color_A2745B=0x7f070019;
        public static final int dk_color_000000=0x7f07001a;
    }

    public static final class id {
        public static final int layoutSMS =0x7f080061;
        public static final int layoutOther =0x7f080062;
        public static final int dkPaySMSTip =0x7f08005f;
        public static final int dkPayMdoTip =0x7f080060;
        public static final int dkTipSMS =0x7f08005d;
        public static final int dkTxtGoodsName =0x7f08005e;
        public static final int btnContainer =0x7f080020;
        public static final int dkTxtGoodsPrice =0x7f080064;
        public static final int dkTxtGoodsReminder =0x7f080066;
        public static final int line_vertical =0x7f080059;
        public static final int btnOtherPayment =0x7f080024;
        public static final int hintContainer =0x7f080057;
        public static final int dkTxtGoodsTip =0x7f080065;
        public static final int gvButtons =0x7f080051;
        public static final int itemName =0x7f080058;
        public static final int btnCardRechargeYidong =0x7f08005a;
        public static final int btnCardRechargeLiantong =0x7f08005b;
        public static final int btnCardRechargeDianxin =0x7f08005c;
        public static final int btnAlipay =0x7f080063;
        public static final int llPaymentYeepay =0x7f080054;
        public static final int btnPaymentOtherBankCard =0x7f080052;
        public static final int btnPaymentOtherAliPay =0x7f080053;
        public static final int btnPaymentOtherYeePay =0x7f080055;
        public static final int btnPaymentOtherTenPay =0x7f080056;
        public static final int btnStartDownload =0x7f080047;
        public static final int txtGameName =0x7f080044;
        public static final int txtGamePath =0x7f080045;
        public static final int txtGameSize =0x7f080046;
        public static final int dialog_confirm =0x7f080082;
        public static final int dialog_cancel =0x7f080083;
        public static final int colourLabel =0x7f080084;
        public static final int scrollView =0x7f08002a;

        public static final int resumeOverCellular =0x7f08007f;
        public static final int textPausedParagraph1 =0x7f08007c;
        public static final int textPausedParagraph2 =0x7f08007d;
        public static final int buttonRow =0x7f08007e;
        public static final int approveCellular =0x7f08007b;
        public static final int cancelButton =0x7f08007a;
        public static final int wifiSettingsButton =0x7f080080;
        public static final int title =0x7f08008e;
        public static final int description =0x7f080092;
        public static final int appDownloadIcon =0x7f080070;
        public static final int appName =0x7f080071;
        public static final int statusText =0x7f080072;
        public static final int btnOK =0x7f08006f;
        public static final int notification_title =0x7f08004e;
        public static final int notification_text =0x7f08004f;
        public static final int appIcon =0x7f08008c;
        public static final int progress_text =0x7f08008d;
        public static final int time_remaining =0x7f08008f;
        public static final int progress_bar_frame =0x7f080090;
        public static final int progress_bar =0x7f080091;
        public static final int downloaderDashboard =0x7f080073;
        public static final int progressAsFraction =0x7f080074;
        public static final int progressAsPercentage =0x7f080075;

        public static final int progressBar =0x7f080076;
        public static final int progressAverageSpeed =0x7f080077;
        public static final int progressTimeRemaining =0x7f080078;

        public static final int edit_score =0x7f080081;
        public static final int notificationLayout =0x7f08008b;
        public static final int textView1 =0x7f08002d;
        public static final int paycode =0x7f08002e;
        public static final int num =0x7f080030;
        public static final int footer_msg_cc =0x7f080031;
        public static final int dialog =0x7f08002c;
        public static final int tvDialogTitle =0x7f080032;
        public static final int ivBtnClose =0x7f080035;
        public static final int etCardNumber =0x7f080037;
        public static final int tvRechargeTip =0x7f080036;
        public static final int etCardPassword =0x7f080038;
        public static final int btnRecharge =0x7f080039;
        public static final int btnClose =0x7f080043;
        public static final int pauseButton =0x7f080079;

        public static final int txtTitle =0x7f080014;

        public static final int loadingLayout =0x7f080013;
        public static final int inputLine =0x7f080015;
        public static final int editMoney =0x7f080016;
        public static final int btnPay =0x7f080017;
        public static final int txt1 =0x7f080018;
        public static final int txt2 =0x7f08001b;
        public static final int guanka1 =0x7f080005;
        public static final int line1 =0x7f080002;
        public static final int guanka2 =0x7f080007;
        public static final int line2 =0x7f080004;
        public static final int line3 =0x7f080006;

        public static final int info_order_last =0x7f080008;
        public static final int line_orderid =0x7f080009;
        public static final int txtOrderId =0x7f08000a;
        public static final int line_paychannel =0x7f08000b;
        public static final int txtOrderPaychannel =0x7f08000c;
        public static final int record_pay_info =0x7f08000d;
        public static final int btnQueryRecord =0x7f08000e;

        public static final int recordContent =0x7f08000f;
        public static final int txtRecordPaydate =0x7f080010;
        public static final int txtRecordPaychannel =0x7f080011;
        public static final int txtRecordPaynumber =0x7f080012;
        public static final int dk_parent_panel =0x7f08003a;
        public static final int category_layout =0x7f080040;
        public static final int dk_games_scrollview =0x7f08003f;
        public static final int dk_game_recomend_arrays =0x7f080041;
        public static final int dk_game_pointer_area_layout =0x7f080042;
        public static final int dk_dialog_title =0x7f08003b;
        public static final int dk_dialog_btn_area =0x7f08003c;
        public static final int dk_btn_pointer_game_recommend =0x7f08003d;
        public static final int dk_btn_quit_game =0x7f08003e;
        public static final int dk_btn_download_game =0x7f080049;
        public static final int dk_game_icon =0x7f080048;
        public static final int dk_game_title_txt =0x7f08004a;
        public static final int dk_game_content_txt =0x7f08004b;
        public static final int dk_pointer_game_bglayout =0x7f08004c;
        public static final int notification_image =0x7f08004d;
        public static final int dk_recommend_game_icon =0x7f080067;
        public static final int dk_recommend_game_title =0x7f080068;
        public static final int dk_hsview =0x7f080069;
        public static final int dk_game_list =0x7f08006a;
        public static final int txtAreaTip =0x7f080087;
        public static final int simListView =0x7f080086;
        public static final int txtMessage =0x7f08006d;
        public static final int btnGuankaOne =0x7f080019;
        public static final int btnGuankaTwo =0x7f08001a;
        public static final int btnGame =0x7f080085;
        public static final int btnNormal =0x7f080089;
        public static final int goodGold =0x7f080003;
        public static final int btnPaymentByYidong =0x7f080021;
        public static final int btnPaymentByDianxin =0x7f080022;
        public static final int btnPaymentByLiantong =0x7f080023;
        public static final int btnToCompetition =0x7f08001f;

        public static final int btnDirectChannel =0x7f080050;
        public static final int txtEventTitle =0x7f080025;
        public static final int txtEventRules =0x7f080026;
        public static final int txtEventAward =0x7f080027;
        public static final int txtEventStartTime =0x7f080028;
        public static final int txtEventEndTime =0x7f080029;
        public static final int eventsLayout =0x7f08002b;
        public static final int dialog_title_close =0x7f080034;
        public static final int txt_payment_dialog_title =0x7f080033;

        public static final int dialognum =0x7f08002f;
        public static final int btnToPay =0x7f08001e;

        public static final int btnCU =0x7f080088;

        public static final int txtRMB =0x7f08001d;

        public static final int btnMall =0x7f080000;

        public static final int txtSubject =0x7f080094;

        public static final int txtPrice =0x7f080095;

        public static final int goodsListView =0x7f080093;

        public static final int txtPhone =0x7f08008a;

        public static final int topLine =0x7f08006b;
        public static final int line_xian =0x7f08006c;
        public static final int line_xian_1 =0x7f08006e;

        public static final int moneyListView =0x7f08001c;

        public static final int btnQueryOrder =0x7f080001;

    }


    public static final class layout {
        public static final int activity_cp_handle =0x7f030000;
        public static final int activity_cp_handle_item =0x7f030001;
        public static final int activity_first =0x7f030002;
        public static final int activity_init =0x7f030003;
        public static final int activity_mall =0x7f030004;
        public static final int activity_mall_item =0x7f030005;
        public static final int activity_module =0x7f030006;
        public static final int btn_chinamobile_payment_sms =0x7f030007;
        public static final int btn_chinatelcom_payment_sms =0x7f030008;
        public static final int btn_chinaunicom_payment_sms =0x7f030009;
        public static final int btn_other_payment_sms =0x7f03000a;
        public static final int status_bar_ongoing_event_progress_bar =0x7f030030;

        public static final int dk_layout_pointer_game_style_horizontal =0x7f030018;
        public static final int dk_layout_pointer_game_style_vertical =0x7f030019;
        public static final int dk_notification_with_custom_icon =0x7f03001a;
        public static final int dk_layout_download_dialog =0x7f030017;
        public static final int download =0x7f03002a;

        public static final int dk_layout_dialog =0x7f030016;
        public static final int dk_dialog_rechargecard_body =0x7f030013;
        public static final int dk_dialog_header =0x7f030010;

        public static final int dk_payment_operator_known =0x7f030023;
        public static final int dk_payment_operator_unknown =0x7f030024;
        public static final int dk_payment_other_type =0x7f030025;
        public static final int dk_payment_sms_tip =0x7f030026;
        public static final int dk_payment_mdo_sms_tip =0x7f030022;
        public static final int dk_payment_channel_other =0x7f030020;

        public static final int dk_recommend_game_item =0x7f030027;
        public static final int dk_suspension_left_view =0x7f030028;
        public static final int sim_phone_list_item =0x7f03002f;
        public static final int dk_tip_dialog =0x7f030029;
        public static final int dk_dialog_layout_bad_net =0x7f030012;
        public static final int dialog =0x7f03000d;
        public static final int dk_dialog_header_noicon =0x7f030011;
        public static final int dialognum =0x7f03000e;
        public static final int layout_edit_dialog =0x7f03002b;
        public static final int dk_dialog_footer =0x7f03000f;
        public static final int dk_other_dialog_body_portrait =0x7f03001f;
        public static final int dk_operator_unknown_dialog_body =0x7f03001c;
        public static final int dk_other_dialog_body_landscape =0x7f03001e;
        public static final int dk_payment_channel_rechargecard =0x7f030021;
        public static final int dk_divide =0x7f030014;
        public static final int dk_divide_vertical =0x7f030015;
        public static final int dk_operator_known_dialog_body =0x7f03001b;
        public static final int dk_operator_unknown_dialog_body_landscape =0x7f03001d;

        public static final int competition_events_layout =0x7f03000c;
        public static final int competition_events_content_layout =0x7f03000b;

        public static final int main =0x7f03002c;
        public static final int main_test =0x7f03002d;

        public static final int sim_phone =0x7f03002e;
        public static final int test_buy =0x7f030031;
        public static final int test_buy_item =0x7f030032;

    }

    public static final class raw {

        public static final int json_paychannel=0x7f040000;

    }
    public static final class style {
        public static final int Holo_Transparent_NoActionBar_Fullscreen =0x7f060000;
        public static final int dksdk_theme_dialog =0x7f060009;
        public static final int NotificationText =0x7f060001;
        public static final int NotificationTextShadow =0x7f060002;
        public static final int NotificationTitle =0x7f060003;
        public static final int ButtonBackground =0x7f060004;
        public static final int NotificationTextSecondary =0x7f060005;
        public static final int AppBaseTheme =0x7f060006;
        public static final int AppTheme =0x7f060007;
        public static final int Transparent =0x7f060008;
        public static final int dk_dialog_style =0x7f06000a;
        public static final int dk_style_user_edittext =0x7f06000b;
        public static final int DK_Theme_NoBackGround =0x7f06000c;
        public static final int DK_Theme_NoBackGround_NoAnimation =0x7f06000d;
        public static final int FullScreenActivity =0x7f06000e;

    }

}

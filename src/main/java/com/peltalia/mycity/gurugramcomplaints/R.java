package com.peltalia.mycity.gurugramcomplaints;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int gray_grievances=2131099854;
        public static int gray_text_color=2131099856;
        public static int nav_item_title=2131100341;
        public static int status_closed=2131100382;
        public static int status_onhold=2131100383;
        public static int status_open=2131100384;
        public static int status_progress=2131100385;
    }

    public static final class drawable {
        private drawable() {}

        public static int checkbox_complaint_gurugram_grievances=2131230842;
        public static int closed_bg=2131230851;
        public static int dialog_create_complaint_bg=2131230897;
        public static int edit_location=2131230909;
        public static int edittext_cursor=2131230911;
        public static int et_bg=2131230912;
        public static int et_bg_small=2131230913;
        public static int image_create_complaint_bg=2131231025;
        public static int in_progress_bg=2131231026;
        public static int map_i_need_help_bg=2131231046;
        public static int on_hold_bg=2131231090;
        public static int open_bg=2131231091;
        public static int priority_bg=2131231107;
    }

    public static final class id {
        private id() {}

        public static int add_address=2131361883;
        public static int app_bar_layout=2131361918;
        public static int app_bar_layout_bg=2131361919;
        public static int areaValueTVID=2131361930;
        public static int attachments=2131361936;
        public static int author=2131361941;
        public static int back_button=2131361954;
        public static int btDownload=2131361992;
        public static int buttons_layout=2131362022;
        public static int call_police=2131362028;
        public static int card_view=2131362038;
        public static int clear_search=2131362081;
        public static int close_image=2131362089;
        public static int complaints_all_issues_recyler_view=2131362120;
        public static int complaints_all_issues_recyler_views=2131362121;
        public static int create_complaint=2131362148;
        public static int departmentTypeTVID=2131362195;
        public static int departmentTypeValueTVID=2131362196;
        public static int description=2131362201;
        public static int description1=2131362202;
        public static int dialog_content=2131362226;
        public static int dialog_title=2131362229;
        public static int dummy=2131362263;
        public static int editTextEmail=2131362272;
        public static int editTextName=2131362273;
        public static int editTextPhone=2131362275;
        public static int edit_location=2131362278;
        public static int etReason=2131362305;
        public static int etValidTo=2131362306;
        public static int event_log=2131362307;
        public static int grievanceAreaTVID=2131362436;
        public static int grievanceDescTVID=2131362437;
        public static int grievanceSubTypeTVID=2131362438;
        public static int grievanceTypeTVID=2131362439;
        public static int grievanceTypeValueTVID=2131362440;
        public static int grievancewardTVI=2131362441;
        public static int grievancewardTVID=2131362442;
        public static int group_button=2131362443;
        public static int image_attach=2131362486;
        public static int image_layout=2131362490;
        public static int image_progress=2131362492;
        public static int images_to_upload_list=2131362495;
        public static int info_screen=2131362521;
        public static int issue_area=2131362529;
        public static int issue_description=2131362530;
        public static int issue_duration=2131362534;
        public static int issue_image=2131362539;
        public static int issue_location=2131362540;
        public static int issue_navigate=2131362541;
        public static int issue_options_menu=2131362542;
        public static int issue_priority=2131362545;
        public static int issue_ticket=2131362548;
        public static int issue_time=2131362549;
        public static int issue_type=2131362554;
        public static int issue_ward=2131362558;
        public static int issues=2131362559;
        public static int ivAuthLetter=2131362566;
        public static int ivIdentity=2131362569;
        public static int ivProfile=2131362570;
        public static int ivQR=2131362571;
        public static int llAttachments=2131362629;
        public static int llReason=2131362634;
        public static int llStatus=2131362635;
        public static int llValidFrom=2131362636;
        public static int llValidTo=2131362637;
        public static int llpurpose=2131362643;
        public static int location_edit=2131362645;
        public static int location_edit_title=2131362647;
        public static int main_content=2131362664;
        public static int main_layout=2131362667;
        public static int map=2131362670;
        public static int mapRL=2131362675;
        public static int map_list_cb=2131362676;
        public static int map_my_location=2131362677;
        public static int media_layout=2131362705;
        public static int menu_button=2131362706;
        public static int no_btn=2131362795;
        public static int no_complaints=2131362797;
        public static int no_search_results_found=2131362810;
        public static int notification_button=2131362824;
        public static int phone_number=2131362894;
        public static int phone_number_one=2131362895;
        public static int proceed_button=2131362946;
        public static int rating=2131362973;
        public static int recyclerViewID=2131362985;
        public static int rvAuthLetter=2131363005;
        public static int rvIdentity=2131363006;
        public static int searchItemsETID=2131363024;
        public static int selected_tick=2131363053;
        public static int speak_desc_mic=2131363100;
        public static int subCategoryValueTVID=2131363149;
        public static int swipe_refresh=2131363167;
        public static int timings=2131363231;
        public static int titleTVID=2131363236;
        public static int title_tv=2131363241;
        public static int toolbar=2131363248;
        public static int tvAddress=2131363320;
        public static int tvAuthLetter=2131363321;
        public static int tvEmailTitle=2131363324;
        public static int tvHelpLine=2131363326;
        public static int tvIdentity=2131363327;
        public static int tvMobile=2131363332;
        public static int tvName=2131363333;
        public static int tvNameTitle=2131363334;
        public static int tvNote=2131363336;
        public static int tvPhoneTitle=2131363339;
        public static int tvPurpose=2131363340;
        public static int tvReason=2131363341;
        public static int tvStatus=2131363346;
        public static int tvTicket=2131363348;
        public static int tvTicket1=2131363349;
        public static int tvUserCountry=2131363352;
        public static int tvValidFrom=2131363353;
        public static int tvValidTo=2131363354;
        public static int tvVehicleNumber=2131363357;
        public static int tv_100help=2131363358;
        public static int tvbymeg=2131363362;
        public static int videoplay=2131363414;
        public static int yes_btn=2131363463;
    }

    public static final class layout {
        private layout() {}

        public static int activity_create_gurugram_complaint=2131558444;
        public static int activity_create_moment_pass_gurugram_complaint=2131558445;
        public static int activity_gurugram_complaint_details=2131558460;
        public static int activity_gurugram_complaints_dashboard=2131558461;
        public static int activity_moment_pass_gurugram_complaint_details=2131558474;
        public static int activity_movement_pass_gurugram_complaints_dashboard=2131558475;
        public static int app_bar_layout__gurugram_grievances=2131558514;
        public static int custom_signout=2131558541;
        public static int dummy_complaints_row_item=2131558570;
        public static int gurugram_complaints_recycler_row=2131558635;
        public static int gurugram_movement_recycler_row=2131558636;
        public static int media_grid_item2=2131558701;
        public static int select_items_for_complaints=2131558792;
        public static int select_items_row_item=2131558793;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int add=2131689483;
        public static int attach_audio=2131689509;
        public static int audio_placeholder=2131689518;
        public static int audio_placeholder_gridview=2131689519;
        public static int close_small=2131689586;
        public static int complaint_placeholder=2131689593;
        public static int complaints_placeholder_gridview=2131689597;
        public static int complaints_placeholder_main=2131689598;
        public static int edit_location_disabled=2131689627;
        public static int edit_location_enabled=2131689628;
        public static int info_screen=2131689741;
        public static int location_current=2131689762;
        public static int location_user=2131689768;
        public static int location_user_grievances_map=2131689769;
        public static int logo_bg=2131689771;
        public static int pin_24=2131689829;
        public static int play_small=2131689844;
        public static int tooltip_momement_pass=2131689923;
        public static int video_placeholder=2131689942;
        public static int video_placeholder_gridview=2131689943;
    }

    public static final class string {
        private string() {}

        public static int alert=2131820608;
        public static int attachment=2131820645;
        public static int auth_hint=2131820650;
        public static int back_press=2131820663;
        public static int curfev_hint=2131820789;
        public static int download_pdf=2131820837;
        public static int file_size_exceeds=2131820959;
        public static int help_num=2131821100;
        public static int megis_hint=2131821247;
        public static int mobile=2131821254;
        public static int moment_pass=2131821269;
        public static int note_pass=2131821394;
        public static int pass_exsist=2131821428;
        public static int pass_no=2131821429;
        public static int please=2131821458;
        public static int please_add_attachment=2131821459;
        public static int purpose_of_movement=2131821518;
        public static int reason=2131821522;
        public static int reason_hint=2131821523;
        public static int signature_hint=2131821590;
        public static int upload_attachment=2131821767;
        public static int upload_auth_letter=2131821769;
        public static int upload_identity=2131821771;
        public static int valid_from=2131821775;
        public static int valid_to=2131821776;
        public static int vehicle_number=2131821779;
        public static int vehicle_number_hint=2131821780;
    }
}

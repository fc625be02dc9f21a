package com.peltalia.mycity.cfog;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int agri_graph_fillcolor = 2131099675;
    public static int aqua_graph_fillcolor = 2131099689;
    public static int grahp_fill = 2131099838;
    public static int graph_bg_graycolor = 2131099839;
    public static int graph_boarder1 = 2131099840;
    public static int graph_boarder2 = 2131099841;
    public static int graph_boarder3 = 2131099842;
    public static int graph_inner = 2131099844;
    public static int graph_inner2 = 2131099845;
    public static int graph_inner3 = 2131099846;
    public static int navigation_bg_color = 2131100342;
    public static int pond_bad = 2131100354;
    public static int pond_good = 2131100355;
    public static int pond_moderate = 2131100356;
    public static int transperent = 2131100403;
  }

  public static final class drawable {
    private drawable() {}

    public static int button_background = 2131230831;
    public static int complaint_bg_icon = 2131230871;
    public static int curved_rectangular_shape = 2131230879;
    public static int do_bg_roundedcorners = 2131230899;
    public static int dot_pond_bad = 2131230902;
    public static int dot_pond_good = 2131230903;
    public static int dot_pond_moderate = 2131230904;
    public static int hl_bad_bg_roundedcorners = 2131231011;
    public static int hl_bg_roundedcorners = 2131231012;
    public static int hl_good_bg_roundedcorners = 2131231013;
    public static int hl_moderate_bg_roundedcorners = 2131231014;
    public static int ph_bg_roundedcorners = 2131231094;
    public static int round_corner_textview_bg = 2131231131;
    public static int ss_bg_roundedcorners = 2131231184;
    public static int temp_bg_roundedcorners = 2131231186;
    public static int toolbar_app_bg = 2131231191;
  }

  public static final class id {
    private id() {}

    public static int appbar = 2131361921;
    public static int arrowIVID = 2131361933;
    public static int back_button = 2131361954;
    public static int back_layout = 2131361955;
    public static int buttonSubmit = 2131362021;
    public static int cancel = 2131362031;
    public static int card_layout = 2131362037;
    public static int card_view_layout = 2131362039;
    public static int chart1 = 2131362059;
    public static int complaintIconIVID = 2131362115;
    public static int data_selection_display = 2131362177;
    public static int date_picker = 2131362182;
    public static int descMsgTVID = 2131362198;
    public static int descTVID = 2131362199;
    public static int descTitleTVID = 2131362200;
    public static int device_id_value = 2131362212;
    public static int device_name = 2131362214;
    public static int devicesPartLLID = 2131362221;
    public static int devices_list = 2131362222;
    public static int diseasesTitleTVID = 2131362242;
    public static int dol = 2131362252;
    public static int editTextPassword = 2131362274;
    public static int editTextPhone = 2131362275;
    public static int factorsMsgTVID = 2131362366;
    public static int factorsTitleTVID = 2131362367;
    public static int from_date_selection_display = 2131362397;
    public static int gradient_layout = 2131362431;
    public static int gridinfo = 2131362435;
    public static int health = 2131362455;
    public static int healthLevelTitleTVID = 2131362456;
    public static int imv_eye = 2131362507;
    public static int layer1ID = 2131362594;
    public static int main_layout = 2131362667;
    public static int map = 2131362670;
    public static int mapPartRLID = 2131362674;
    public static int nameTitleTVID = 2131362765;
    public static int no_devices_available = 2131362800;
    public static int no_ponds_available = 2131362806;
    public static int notification_button = 2131362824;
    public static int notification_message = 2131362827;
    public static int notification_name = 2131362828;
    public static int notification_type = 2131362830;
    public static int ok = 2131362852;
    public static int ok_button = 2131362853;
    public static int person_properties = 2131362890;
    public static int ph = 2131362891;
    public static int pond_area = 2131362930;
    public static int pond_health_level = 2131362931;
    public static int pond_last_updated = 2131362932;
    public static int pond_name = 2131362933;
    public static int pondsPartLLID = 2131362934;
    public static int ponds_recycler_view = 2131362935;
    public static int profile_image = 2131362948;
    public static int progress_bar = 2131362952;
    public static int recommendationsMsgTVID = 2131362980;
    public static int recommendationsTitleTVID = 2131362981;
    public static int signalstrengthTVID = 2131363074;
    public static int signout_button = 2131363075;
    public static int splash_layout = 2131363108;
    public static int state_value = 2131363125;
    public static int temperature = 2131363191;
    public static int text1 = 2131363208;
    public static int text2 = 2131363209;
    public static int time = 2131363226;
    public static int titleTVID = 2131363236;
    public static int to_date_selection_display = 2131363244;
    public static int tool_bar_layout = 2131363247;
    public static int toolbar = 2131363248;
    public static int total_devices_count = 2131363262;
    public static int total_ponds = 2131363295;
    public static int totalpond_count = 2131363302;
    public static int tvName = 2131363333;
    public static int tvPhne = 2131363338;
    public static int welcome_text = 2131363440;
  }

  public static final class layout {
    private layout() {}

    public static int activity_c_fog_dashboard = 2131558430;
    public static int activity_c_fog_details = 2131558431;
    public static int activity_c_fog_disease_details = 2131558432;
    public static int activity_c_fog_login = 2131558433;
    public static int activity_c_fog_splash = 2131558434;
    public static int activity_cfog_notifications = 2131558439;
    public static int diseases_list_item = 2131558568;
    public static int graph = 2131558629;
    public static int graph_land = 2131558630;
    public static int graphselectedgriditem = 2131558631;
    public static int history_date_selection_screen = 2131558639;
    public static int history_graph_layout = 2131558640;
    public static int recycler_row_cfog_notifications = 2131558763;
    public static int recycler_row_devices = 2131558766;
    public static int recycler_row_pond = 2131558770;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int cfog_area = 2131689552;
    public static int cfog_back = 2131689553;
    public static int cfog_culture = 2131689554;
    public static int cfog_dasboard_toolbar = 2131689555;
    public static int cfog_device = 2131689556;
    public static int cfog_device_icon = 2131689557;
    public static int cfog_health_critical = 2131689558;
    public static int cfog_health_good = 2131689559;
    public static int cfog_health_moderate = 2131689560;
    public static int cfog_hs = 2131689561;
    public static int cfog_lu = 2131689562;
    public static int cfog_profile = 2131689563;
    public static int cfog_splash = 2131689564;
    public static int complaint_icon_white = 2131689592;
    public static int default_user = 2131689608;
    public static int pond_bad = 2131689849;
    public static int pond_good = 2131689850;
    public static int pond_icon = 2131689851;
    public static int pond_moderate = 2131689852;
    public static int sign_out_kannur = 2131689886;
  }
}

package com.peltalia.mycity.gurugrampayments;

public final class R {
  private R() {}

  public static final class drawable {
    public static int rounded_corners_tr = 2131231153;
    public static int rounded_corners_tr_gray = 2131231154;

    private drawable() {}
  }

  public static final class id {
    public static int amount_to_be_paid = 2131361907;

    public static int area = 2131361929;

    public static int bill_amount = 2131361969;

    public static int bill_amount_value = 2131361970;

    public static int bill_date = 2131361971;

    public static int bill_date_value = 2131361972;

    public static int bill_due_date = 2131361973;

    public static int bill_due_date_value = 2131361974;

    public static int bill_number = 2131361975;

    public static int bill_number_value = 2131361976;

    public static int bill_year = 2131361977;

    public static int bill_year_value = 2131361978;

    public static int cancel = 2131362031;

    public static int clear_search = 2131362081;

    public static int consumer_number = 2131362133;

    public static int date_created = 2131362179;

    public static int date_created_value = 2131362180;

    public static int dialog_title = 2131362229;

    public static int email_id = 2131362289;

    public static int horizontal_progress = 2131362463;

    public static int icici_rb = 2131362475;

    public static int live_bus_recycler = 2131362627;

    public static int main_content = 2131362664;

    public static int main_layout = 2131362667;

    public static int mobile_number = 2131362723;

    public static int name = 2131362764;

    public static int new_postal_address = 2131362785;

    public static int no_properties_found = 2131362807;

    public static int payable_amount = 2131362884;

    public static int payment = 2131362885;

    public static int postal_address = 2131362940;

    public static int propert_phone = 2131362955;

    public static int propert_phone_number = 2131362956;

    public static int property_address_et = 2131362957;

    public static int property_category = 2131362958;

    public static int property_category_value = 2131362959;

    public static int property_id = 2131362960;

    public static int property_id_et = 2131362961;

    public static int property_owner_nsame = 2131362962;

    public static int property_phone_number_et = 2131362963;

    public static int rebate_amount = 2131362978;

    public static int rebate_amount_value = 2131362979;

    public static int search_contacts = 2131363029;

    public static int send = 2131363057;

    public static int site_code = 2131363077;

    public static int submit = 2131363152;

    public static int submit_button = 2131363154;

    public static int title_tv = 2131363241;

    public static int web_view = 2131363437;

    public static int zone = 2131363469;

    private id() {}
  }

  public static final class layout {
    public static int activity_mcgwater_and_sewage_tax_consumer_details = 2131558473;

    public static int activity_payments_webview = 2131558481;

    public static int activity_propert_tax_bill_details = 2131558488;

    public static int activity_property = 2131558489;

    public static int activity_property_tax_search = 2131558490;

    public static int activity_water_and_sewage_tax = 2131558505;

    public static int dialog_not_responsible = 2131558563;

    public static int recyler_row_property_tax = 2131558777;

    private layout() {}
  }
}

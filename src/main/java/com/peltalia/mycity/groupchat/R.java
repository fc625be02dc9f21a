package com.peltalia.mycity.groupchat;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int viewPartMain = 2130969807;
        public static int viewPartSlave = 2130969808;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099714;
        public static int dark_bluish_gray = 2131099746;
        public static int gray = 2131099851;
        public static int list_selected = 2131099870;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165268;
        public static int dimen_two = 2131165346;
        public static int dimention_five = 2131165347;
        public static int message_text_size = 2131165595;
        public static int name_text_size = 2131165791;
        public static int time_text_size = 2131165900;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_chattimestamp = 2131230820;
        public static int date_chat_message_bg = 2131230889;
        public static int incoming_message = 2131231027;
        public static int list_selector = 2131231034;
        public static int msg_out_photo = 2131231062;
        public static int outgoing_message = 2131231093;
        public static int seen = 2131231167;
        public static int sent = 2131231168;
        public static int time_loader = 2131231190;

        private drawable() {
        }
    }

    public static final class id {
        public static int chat_msg = 2131362063;
        public static int chat_profilename_layout = 2131362064;
        public static int date_view = 2131362185;
        public static int floating_time = 2131362387;
        public static int image_incoming_sender = 2131362488;
        public static int image_incoming_time = 2131362489;
        public static int image_outgoing_time = 2131362491;
        public static int incoming_images_layout = 2131362511;
        public static int incoming_messages_layout = 2131362512;
        public static int incoming_progress_bar = 2131362513;
        public static int lytStatusContainer = 2131362659;
        public static int message_incoming_image = 2131362709;
        public static int message_incoming_sender = 2131362710;
        public static int message_incoming_text = 2131362711;
        public static int message_incoming_time = 2131362712;
        public static int message_outgoing_image = 2131362713;
        public static int message_outgoing_text = 2131362714;
        public static int message_outgoing_time = 2131362715;
        public static int outgoing_images_layout = 2131362866;
        public static int outgoing_messages_layout = 2131362867;
        public static int outgoing_progress_bar = 2131362868;
        public static int profile_name = 2131362949;
        public static int seen_txt = 2131363049;
        public static int sender_id = 2131363059;
        public static int sent_txt = 2131363061;
        public static int timer = 2131363229;

        private id() {
        }
    }

    public static final class layout {
        public static int balloon = 2131558525;
        public static int layout_im_message_status = 2131558646;
        public static int recycler_row_chat_messages_mipmap = 2131558764;
        public static int timelayout = 2131558823;
        public static int timelayoutout = 2131558824;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int incoming_message = 2131689739;
        public static int outgoing_message = 2131689817;

        private mipmap() {
        }
    }

    public static final class style {
        public static int BalloonMessageLayoutRight = 2131886094;
        public static int BalloonMessageRightTextItem = 2131886095;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ChatMessageBox = {2130969807, 2130969808};
        public static int ChatMessageBox_viewPartMain = 0;
        public static int ChatMessageBox_viewPartSlave = 1;

        private styleable() {
        }
    }
}

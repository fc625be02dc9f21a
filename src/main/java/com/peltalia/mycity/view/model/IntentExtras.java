/*
 * Groups constant keys and codes for intent extras, nested in Phone. Both classes have private
 * constructors, so only their constants are used, as in IntentExtras.Phone.CALLING.
 */
package com.peltalia.mycity.view.model;

public class IntentExtras {
    private IntentExtras(){}

    public class Phone{
        private Phone(){}
        public static final String PHONE_STATE = "phone_state";
        public static final int CALLING = 1;
        public static final int CALL_PICKED_UP = 2;
        public static final int CALL_DISCONNECTED = 3;
        public static final int CALL_BUSY = 4;
    }
}

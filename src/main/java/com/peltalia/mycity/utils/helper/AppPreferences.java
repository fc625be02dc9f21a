/*
 * Stores the app's session, profile, contact-number and location values as key/value entries in
 * one private SharedPreferences file. Each value is read and written through a setter/getter pair
 * that must share the same key string. Most setters open an editor, put one value and commit
 * synchronously; setLongValue alone uses apply. Most getters return null for a null context and
 * otherwise fall back to "none", "0.0", "", 0, false or true when the key is absent, so callers
 * must test for these sentinels. clearPreferences wipes the file but carries three values across
 * the wipe, while clearCfogPreferences removes only the cFog entries; lists and the home address
 * object are stored as Gson JSON strings.
 */
package com.peltalia.mycity.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.utils.PhysicalHomeAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so any instance behaves the same: all state lives in the named preference file.
 * Android returns one SharedPreferences object per file name within a process, so separate
 * AppPreferences instances, and calls made through the application context or a plain context, all
 * read and write the same entries.
 */
public class AppPreferences
{

    /**
     * Requires a non-null ctx, because getIsFirstTimeLaunch dereferences it without a check. The
     * values that must survive the wipe are read first, the file is cleared, and they are then
     * written back. Reversing that order would restore defaults instead of the saved values.
     */
    public void clearPreferences(Context ctx)
    {

        // Read before the clear, because afterwards the entry is gone. If no id was ever saved,
        // the getter yields "none", so after the restore the key holds the literal string "none"
        // instead of being absent.
        String theGcmId             = getGCMID(ctx);
        // The getter defaults to true, so if the flag was never written it is restored as true. A
        // saved false is carried through as false.
        boolean isFirstTimeLaunch   = getIsFirstTimeLaunch(ctx);
        String thelanguage          = getSelectedLanguage(ctx);

        // clear() drops every key in the file, including tokens, login flags and the JSON entries.
        // commit finishes the wipe synchronously before the three separate restore commits below
        // run.
        ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit().clear().commit();

        // update required fields
        setGCMID(ctx,theGcmId);
        // After this restore, getIsFirstTimeLaunch reports the value seen before the wipe rather
        // than its default of true.
        setIsFirstTimeLaunch(ctx,isFirstTimeLaunch);
        // With a non-null ctx the getter substitutes "none" for a missing language, so the restore
        // writes a string and never removes the key.
        setSelectedLanguage(ctx,thelanguage);

    }

    /**
     * Clears only the cFog session and leaves the other entries in place. Passing null to
     * putString is equivalent to removing the key, so the cFog string getters return "none"
     * afterwards. The login flag is written as false rather than removed, and
     * iscFogUserAlreadyLoggedIn reads false either way. Each setter commits on its own, so this is
     * eight separate disk writes, not one atomic change.
     */
    public void clearCfogPreferences(Context ctx)
    {

        // The token is removed first and the login flag second. Between those two commits the flag
        // can still read true while no token is stored.
        setcFogToken(ctx,null);
        setIscFogUserAlreadyLoggedIn(ctx,false);
        setcFogEmail(ctx,null);
        setcFogID(ctx,null);
        setcFogName(ctx,null);
        setcFogPhone(ctx,null);
        setcFogRoleId(ctx,null);
        setcFogRoleName(ctx,null);

    }



    /**
     * A null ctx makes this a no-op. Unlike most setters, it reaches the file through the
     * application context. The file is looked up by name, so getGCMID still reads the value
     * written here.
     */
    public void setGCMID(Context ctx, String gcmid)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.gcmid", gcmid);
                editor.commit();
            }
        }
    }



    /**
     * Uses the short key "IsFirstTimeLaunch" without the package-style prefix.
     * getIsFirstTimeLaunch and clearPreferences depend on exactly this key.
     */
    public void setIsFirstTimeLaunch(Context ctx, boolean isFirstTimeLaunch)
    {
        if(ctx != null) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putBoolean("IsFirstTimeLaunch", isFirstTimeLaunch);
                editor.commit();
            }
        }
    }

    /**
     * Stored under the plain key "selected_language". Because clearPreferences carries this entry
     * across a wipe, the chosen language outlives a clear.
     */
    public void setSelectedLanguage(Context ctx, String language)
    {
        if(ctx != null) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("selected_language", language);
                editor.commit();
            }
        }
    }
    /**
     * Coordinates are kept as strings, not doubles. When nothing is saved,
     * getCurrentLocationLongtiude returns "0.0", so a caller that parses it gets 0.0 rather than a
     * parse error.
     */
    public void setCurrentLocationLongitude(Context ctx, String longitude)
    {
        if(ctx != null) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.location.longitude", longitude);
                editor.commit();
            }
        }
    }
    /**
     * Generic boolean setter on the same file as the named fields. A key such as "user_logged_in"
     * written here is the same entry isUserAlreadyLoggedIn reads. Writing a boolean over a key
     * that held a string changes its type, and a later getString on that key throws
     * ClassCastException.
     */
    public void setBoolValue(Context ctx, String key, boolean value)
    {
        if(ctx != null) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putBoolean(key, value);
                editor.commit();
            }
        }
    }
    /**
     * Read back by getEmail through the same ".email" key. Passing null removes the entry, and the
     * getter then returns "none".
     */
    public void setEmaile(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.email",value);
                editor.commit();
            }

        }
    }
    /**
     * Uses the unprefixed key "phone_number", so setStringValue(ctx, "phone_number", x) writes the
     * same entry and getPhoneNum then returns x.
     */
    public void setPhoneNum(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("phone_number",value);
                editor.commit();
            }

        }
    }
    /**
     * getMeraEventsToken returns "none" until this is called and again after clearPreferences,
     * which removes the entry.
     */
    public void setMeraEventsToken(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.meraeventstoken",value);
                editor.commit();
            }

        }
    }
    /**
     * Null removes the entry, after which getCurrentGroupChatId returns "none" rather than null.
     */
    public void setCurrentGroupChatId(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.currentgroupchatid",value);
                editor.commit();
            }

        }
    }
    /**
     * Writes the flag isUserAlreadyLoggedIn reads. clearPreferences removes it, so after a wipe
     * the user reads as logged out (false).
     */
    public void setIsUserAlreadyLoggedIn(Context ctx, boolean isLoggedIn)
    {
        if(ctx != null) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putBoolean("user_logged_in", isLoggedIn);
                editor.commit();
            }
        }
    }
    /**
     * Kept separate from "user_logged_in", so this session and the main one can be in and out
     * independently. clearCfogPreferences resets only this flag.
     */
    public void setIscFogUserAlreadyLoggedIn(Context ctx, boolean isLoggedIn)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putBoolean("cfog_user_logged_in", isLoggedIn);
                editor.commit();
            }
        }
    }
    /**
     * The parameter is named isLoggedIn, but the value goes to "swm_user_validated" and is read
     * back by isSWMUserValidated.
     */
    public void setSWMUserValidated(Context ctx, boolean isLoggedIn)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putBoolean("swm_user_validated", isLoggedIn);
                editor.commit();
            }
        }
    }
    /**
     * A single string entry, separate from the JSON list kept by setUDEmergencyContacts and from
     * the SOS contacts entry.
     */
    public void setEmergencyContactNumber(Context ctx, String number)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.emergencycontactnumber", number);
                editor.commit();
            }
        }
    }
    /**
     * Stores one string exactly as given. Any list structure inside it is left to the caller,
     * because getSOSContacts returns the text unchanged.
     */
    public void setSOSContacts(Context ctx, String soscontacts)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.soscontactnumber", soscontacts);
                editor.commit();
            }
        }
    }
    /**
     * The whole parking list arrives already encoded as one string. getParkingSpaces returns it
     * as-is, or "none" when unset.
     */
    public void setParkingSpaces(Context ctx, String parkingspaces)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("parking_spaces_list", parkingspaces);
                editor.commit();
            }
        }
    }

    /**
     * commit blocks the calling thread until the write reaches disk. The boolean it returns is
     * ignored, so a failed write is not reported to the caller.
     */
    public void setSmartSolutionsAccessToken(Context ctx, String value)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.smartsolutionsaccesstoken", value);
                editor.commit();
            }
        }
    }
    /**
     * Read by getRefreshToken, which returns "none" when unset. Like the other token entries, it
     * is dropped by clearPreferences.
     */
    public void setRefreshToken(Context ctx, String value)
    {
        if(ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.refreshtoken", value);
                editor.commit();
            }
        }
    }
    /**
     * The main token entry, under the ".token" key. getToken reports "none" for both never-set and
     * cleared states.
     */
    public void setToken(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.token", value);
                editor.commit();
            }
        }
    }
    /**
     * Read by getName, which substitutes "none" when the entry is missing.
     */
    public void setName(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.name", value);
                editor.commit();
            }
        }
    }
    /**
     * getDocType returns "none" until this has been called with a non-null value.
     */
    public void setDocType(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.doctype", value);
                editor.commit();
            }
        }
    }
    /**
     * Paired with setUserIdFromVOTP. The two are written by separate commits, so a reader between
     * them can see one updated and the other not.
     */
    public void setRoleIdFromVOTP(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.roleidfromvotp", value);
                editor.commit();
            }
        }
    }
    /**
     * Read back by getUserIdFromVOTP, which returns "none" when absent and null for a null ctx.
     */
    public void setUserIdFromVOTP(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.useridfromvotp", value);
                editor.commit();
            }
        }
    }
    /**
     * Stored apart from the ".name" entry used by setName, so the two names can differ.
     */
    public void setSignUpUserName(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.signupusername", value);
                editor.commit();
            }
        }
    }
    /**
     * Kept under its own key, separate from the gcmid entry. Unlike gcmid, clearPreferences does
     * not carry it across a wipe.
     */
    public void setFirebaseToken(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.firebasetoken", value);
                editor.commit();
            }
        }
    }
    /**
     * Stores a phone number under the covid_phn_num key, which getCovid reads back.
     */
    public void setCovid(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.covid_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * One of a set of emergency-number setters that each write a single string key. Each has a
     * matching getter that returns "none" when unset.
     */
    public void setAmbulancePhoneNum(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.ambulance_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * Read back by getFirePhoneNum. Null removes the entry.
     */
    public void setFirePhoneNum(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.fire_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * Uses the police_phn_num key. The east and west police numbers have their own keys, so
     * setting this one leaves them untouched.
     */
    public void setPolicePhnNum(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.police_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * Read back by getAccidentPhoneNum, with "none" as the fallback.
     */
    public void setAccidentPhoneNum(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.accident_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * Read back by getWomenPhoneNum, with "none" as the fallback.
     */
    public void setWomenPhoneNum(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.women_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * Independent of the west and general police entries. Each has its own key and its own commit.
     */
    public void setPoliceEastPhoneNum(Context ctx, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.police_east_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * Read back by getPoliceWestPhoneNum. It is removed by clearPreferences but not by
     * clearCfogPreferences.
     */
    public void setPoliceWestPhoneNum(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.police_west_phn_num", value);
                editor.commit();
            }
        }
    }
    /**
     * Read back by getFieldOfficerNumber, which returns "none" when unset.
     */
    public void setFieldOfficerNumber(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.fieldofficernumber", value);
                editor.commit();
            }
        }
    }
    /**
     * One of the eight entries that clearCfogPreferences resets, here by passing null, which
     * removes the key.
     */
    public void setcFogID(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogid", value);
                editor.commit();
            }
        }
    }
    /**
     * Also cleared by clearCfogPreferences. Separate from the ".email" and UD email entries.
     */
    public void setcFogEmail(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogemail", value);
                editor.commit();
            }
        }
    }
    /**
     * Separate from the ".name" entry, so a cFog name and the main name can coexist.
     */
    public void setcFogName(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogname", value);
                editor.commit();
            }
        }
    }
    /**
     * Removed by clearCfogPreferences, after which getcFogPhone returns "none".
     */
    public void setcFogPhone(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogphone", value);
                editor.commit();
            }
        }
    }
    /**
     * Removed by clearCfogPreferences, after which getcFogRoleId returns "none".
     */
    public void setcFogRoleId(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogroleid", value);
                editor.commit();
            }
        }
    }
    /**
     * Removed by clearCfogPreferences, after which getcFogRoleName returns "none".
     */
    public void setcFogRoleName(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogrolename", value);
                editor.commit();
            }
        }
    }
    /**
     * The first entry clearCfogPreferences removes. A non-null value here does not set the cFog
     * login flag; that needs setIscFogUserAlreadyLoggedIn.
     */
    public void setcFogToken(Context ctx, String value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogtoken", value);
                editor.commit();
            }
        }
    }

    /**
     * Latitude and longitude are saved by separate calls and commits. A reader between them can
     * pair a new latitude with the old longitude.
     */
    public void setCurrentLocationLatitude(Context ctx, String latitude)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.location.latitude", latitude);
                editor.commit();
            }
        }
    }

    /**
     * Generic string setter on the shared file. Because getString returns "none" for a missing
     * key, storing the literal "none" cannot be told apart from storing nothing.
     */
    public void setStringValue(Context ctx, String key, String value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(key, value);
                editor.commit();
            }
        }
    }
    /**
     * Counterpart of getInt, which falls back to 0. A stored 0 and a missing key therefore read
     * the same.
     */
    public void setIntValue(Context ctx, String key, int value) {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putInt(key, value);
                editor.commit();
            }
        }
    }
    /**
     * The only setter that uses apply. The in-memory map is updated at once, so an immediate
     * getLongValue sees the new value. The disk write runs in the background, and its failure is
     * not reported.
     */
    public void setLongValue(Context ctx, String key, long value)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putLong(key, value);
                editor.apply();
            }
        }
    }

    /**
     * Returns null only for a null ctx and "none" when no id was stored, so callers must check for
     * both.
     */
    public String getCurrentGroupChatId(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.currentgroupchatid", "none");
        return null;
    }


    /**
     * clearPreferences calls this before wiping the file. The "none" default then gets written
     * back as a real value.
     */
    public String getGCMID(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.gcmid", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getDocType(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.doctype", "none");
        return null;
    }
    /**
     * Returns the stored parking-list text unchanged, or "none" when nothing was saved.
     */
    public String getParkingSpaces(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("parking_spaces_list", "none");
        return null;
    }

    /**
     * Requires a non-null ctx because there is no null check. The default is true, so a fresh
     * install reads as a first launch until setIsFirstTimeLaunch writes false.
     */
    public boolean getIsFirstTimeLaunch(Context ctx)
    {
        return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getBoolean("IsFirstTimeLaunch", true);
    }
    /**
     * Returns the SOS text exactly as stored, or "none" when unset.
     */
    public String getSOSContacts(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.soscontactnumber", "none");
        return null;
    }
    /**
     * Returns "none" until a language is chosen. clearPreferences preserves the result across a
     * wipe.
     */
    public String getSelectedLanguage(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("selected_language", "none");
        return null;
    }
    /**
     * Defaults to "0.0" instead of "none". Together with getCurrentLocationLatitude, an unset
     * location parses to 0.0, 0.0.
     */
    public String getCurrentLocationLongtiude(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.location.longitude", "0.0");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getEmergencyContactNumber(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.emergencycontactnumber", "none");
        return null;
    }
    /**
     * Reads "phone_number", the same key a generic getString(ctx, "phone_number") reads.
     */
    public String getPhoneNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("phone_number", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getRoleIdFromVOTP(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.roleidfromvotp", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUserIdFromVOTP(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.useridfromvotp", "none");
        return null;
    }

    /**
     * Reads the key written by setEmaile, falling back to "none".
     */
    public String getEmail(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.email", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getSignUpUserName(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.signupusername", "none");
        return null;
    }

    /**
     * Defaults to "0.0" like the longitude getter, so both coordinates parse even before any
     * location is saved.
     */
    public String getCurrentLocationLatitude(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.location.latitude", "0.0");
        return null;

    }

    /**
     * Counterpart of setStringValue. For example, setStringValue(ctx, "k", "v") followed by
     * getString(ctx, "k") gives "v". An unused key gives "none", and a null ctx gives null.
     * Calling it on a key holding a boolean, int or long throws ClassCastException.
     */
    public String getString(Context ctx, String key)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString(key, "none");
        return null;

    }

    /**
     * Returns 0 for both a null ctx and a missing key. setIntValue(ctx, "k", 7) makes this return
     * 7.
     */
    public int getInt(Context ctx, String key)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getInt(key, 0);
        return 0;
    }
    /**
     * Returns "none" after clearPreferences, because the wipe removes this entry.
     */
    public String getRefreshToken(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.refreshtoken", "none");
        return null;
    }

    /**
     * Returns "none" after clearPreferences, because the wipe removes this entry.
     */
    public String getToken(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.token", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getMeraEventsToken(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.meraeventstoken", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getSmartSolutionsAccessToken(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.smartsolutionsaccesstoken", "none");
        return null;
    }

    /**
     * The synchronized block locks only this instance, and no other method takes that lock. It
     * orders concurrent getLongValue calls on one object but not their interleaving with
     * setLongValue. It reads through the application context, as setLongValue writes, and returns
     * 0 for both a null ctx and a missing key.
     */
    public long getLongValue(Context ctx, String key)
    {
        synchronized (this)
        {
            if (ctx != null)
                return ctx.getApplicationContext().getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getLong(key, 0);
            return 0;
        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getName(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.name", "none");
        return null;
    }

    /**
     * Defaults to false, unlike getIsFirstTimeLaunch. Reading "IsFirstTimeLaunch" through this
     * method on a fresh install therefore returns false, not true.
     */
    public boolean getBool(Context ctx, String key) {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getBoolean(key, false);
        return false;
    }
    /**
     * Returns a boxed Boolean that is never null. The local starts as false and doubles as the
     * default passed to getBoolean, so a null ctx and a missing key both give false.
     */
    public Boolean isUserAlreadyLoggedIn(Context ctx)
    {
        Boolean isLoggedIn = false;
        if(ctx!= null) {
            isLoggedIn = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getBoolean("user_logged_in", isLoggedIn);
        }

        return isLoggedIn;
    }
    /**
     * Same pattern as isUserAlreadyLoggedIn, but on the cfog flag. After clearCfogPreferences it
     * returns false.
     */
    public Boolean iscFogUserAlreadyLoggedIn(Context ctx)
    {
        Boolean isLoggedIn = false;
        if(ctx!= null) {
            isLoggedIn = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getBoolean("cfog_user_logged_in", isLoggedIn);
        }

        return isLoggedIn;
    }
    /**
     * Never returns null. It returns false for a null ctx or when setSWMUserValidated was never
     * called.
     */
    public Boolean isSWMUserValidated(Context ctx)
    {
        Boolean isValidated = false;
        if(ctx!= null) {
            isValidated = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getBoolean("swm_user_validated", isValidated);
        }

        return isValidated;
    }
    /**
     * Returns "none" after clearPreferences, because unlike the gcmid entry this key is not
     * restored.
     */
    public String getFirebaseToken(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.firebasetoken", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getCovid(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.covid_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getAmbulancePhoneNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.ambulance_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getFirePhoneNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.fire_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getPolicePhnNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.police_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getAccidentPhoneNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.accident_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getWomenPhoneNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.women_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getPoliceEastPhoneNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.police_east_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getPoliceWestPhoneNum(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.police_west_phn_num", "none");
        return null;
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getFieldOfficerNumber(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.fieldofficernumber", "none");
        return null;
    }
    //cfog
    public String getcFogToken(Context ctx)
    {
        // Reads the token written by setcFogToken. After clearCfogPreferences the key is gone, so
        // this returns "none".
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogtoken", "none");
        return null;
    }
    public String getcFogEmail(Context ctx)
    {
        // Returns "none" once clearCfogPreferences has removed the entry.
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogemail", "none");
        return null;
    }
    public String getcFogID(Context ctx)
    {
        // Returns "none" once clearCfogPreferences has removed the entry.
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogid", "none");
        return null;
    }
    public String getcFogName(Context ctx)
    {
        // Returns "none" once clearCfogPreferences has removed the entry.
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogname", "none");
        return null;
    }
    public String getcFogPhone(Context ctx)
    {
        // Returns "none" once clearCfogPreferences has removed the entry.
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogphone", "none");
        return null;
    }
    public String getcFogRoleId(Context ctx)
    {
        // Returns "none" once clearCfogPreferences has removed the entry.
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogroleid", "none");
        return null;
    }
    public String getcFogRoleName(Context ctx)
    {
        // Returns "none" once clearCfogPreferences has removed the entry.
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.cfogrolename", "none");
        return null;
    }

    //ud start
    public void setUDEmail(Context ctx, String value)
    {
        // Writes the UD email under its own key, separate from both the ".email" and cFog email
        // entries. A null ctx does nothing.
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udemail",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUDEmail(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udemail", "none");
        return null;
    }
    /**
     * Read back by getUDuserName through the same key.
     */
    public void setUDUserName(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udusername",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUDuserName(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udusername", "none");
        return null;
    }

    /**
     * Stores the value under a literal key that does not follow the prefixed pattern.
     * getUDuserPassword reads the same literal, so the two strings must be changed together.
     */
    public void setUDUserPassword(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("Test@1234",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when nothing was stored under that literal key, and null for a null ctx.
     */
    public String getUDuserPassword(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("Test@1234", "none");
        return null;
    }
    /**
     * Read back by getUDuserID through the same key.
     */
    public void setUDUserID(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.uduserid",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUDuserID(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.uduserid", "none");
        return null;
    }
    /**
     * Stored separately from "phone_number", so the UD number and the main phone number can
     * differ.
     */
    public void setUDMobileNumber(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udmobilenumber",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUDMobileNumber(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udmobilenumber", "none");
        return null;
    }
    /**
     * Read back by getUDFirstName through the same key.
     */
    public void setUDFirstName(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udfirstname",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUDFirstName(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udfirstname", "none");
        return null;
    }
    /**
     * Read back by getUDLastName through the same key.
     */
    public void setUDLastName(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udlastname",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUDLastName(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udlastname", "none");
        return null;
    }
    /**
     * A plain-text address, separate from the JSON object stored by setUDPhysicalHomeAddress.
     */
    public void setUDAddress(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udaddress",value);
                editor.commit();
            }

        }
    }
    /**
     * Returns "none" when unset and null for a null ctx.
     */
    public String getUDAddress(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udaddress", "none");
        return null;
    }
    /**
     * Stored as a string like the other coordinates. The matching getter falls back to "none"
     * rather than "0.0".
     */
    public void setUDLatitude(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udlatitude",value);
                editor.commit();
            }

        }
    }
    /**
     * Defaults to "none", unlike getUDHomeLatitude's "0.0". Parsing an unset value as a double
     * throws NumberFormatException.
     */
    public String getUDLatitude(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udlatitude", "none");
        return null;
    }
    /**
     * Written by its own commit, separate from the UD latitude.
     */
    public void setUDLongitude(Context ctx, String value)
    {
        if(ctx!=null)
        {
            SharedPreferences.Editor editor=ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials",Context.MODE_PRIVATE).edit();
            if(editor!=null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udlongitude",value);
                editor.commit();
            }

        }
    }
    /**
     * Defaults to "none". Callers that parse it must handle that text before converting.
     */
    public String getUDLongitude(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udlongitude", "none");
        return null;
    }


    /**
     * Serializes the address object to a JSON string with Gson. A null address becomes the text
     * "null", which getUDPhysicalHomeAddress parses back to null.
     */
    public void setUDPhysicalHomeAddress(Context ctx,  PhysicalHomeAddress PhysicalHomeAddress)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            Gson gson = new Gson();
            String json = gson.toJson(PhysicalHomeAddress);

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomeaddress", json).commit();
                editor.commit();
            }
        }
    }
    /**
     * Requires a non-null ctx because there is no null check. If nothing was stored, the default
     * is null, and Gson returns null for null input, so the method returns null. JSON fields that
     * don't match PhysicalHomeAddress are ignored, and absent ones keep Java defaults.
     */
    public PhysicalHomeAddress getUDPhysicalHomeAddress(Context ctx)
    {
        SharedPreferences preferences = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomeaddress", null);
        PhysicalHomeAddress obj = gson.fromJson(json, PhysicalHomeAddress.class);
        return obj;
    }
    /**
     * Stores the given profile text as-is. getUDProfilePic returns null, not "none", when this was
     * never called.
     */
    public void setUDProfilePic(Context ctx, String ProfilePic)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udprofile", ProfilePic).commit();
                editor.commit();
            }
        }
    }
    /**
     * Requires a non-null ctx because there is no null check. Defaults to null rather than "none",
     * so callers test for null here.
     */
    public String getUDProfilePic(Context ctx)
    {
        SharedPreferences preferences = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE);
        String ProfilePic = preferences.getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udprofile", null);
        return ProfilePic;
    }
    /**
     * Read back by getUDRole, whose default is null.
     */
    public void setUDRole(Context ctx, String Role)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udrole", Role).commit();
                editor.commit();
            }
        }
    }
    /**
     * Requires a non-null ctx because there is no null check. Returns null when no role was saved.
     */
    public String getUDRole(Context ctx)
    {
        SharedPreferences preferences = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE);
        String Role = preferences.getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udrole", null);
        return Role;
    }
    /**
     * Read back by getUDHomePincode, which falls back to an empty string.
     */
    public void setUDHomePincode(Context ctx, String Pincode)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomepincode", Pincode);
                editor.commit();
            }
        }
    }
    /**
     * Defaults to an empty string, so an unset pincode reads as length zero rather than "none".
     */
    public String getUDHomePincode(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomepincode", "");
        return null;
    }
    /**
     * Separate from the UD latitude entry, so home and UD coordinates can differ.
     */
    public void setUDHomeLatitude(Context ctx, String HomeLatitude)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelatitude", HomeLatitude);
                editor.commit();
            }
        }
    }
    /**
     * Defaults to "0.0", like the current-location getters, so it parses even before a home is
     * set.
     */
    public String getUDHomeLatitude(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelatitude", "0.0");
        return null;
    }
    /**
     * Written by its own commit, separate from the home latitude.
     */
    public void setUDHomeLongitude(Context ctx, String HomeLongitude)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelongitude", HomeLongitude);
                editor.commit();
            }
        }
    }
    /**
     * Defaults to "0.0", so an unset home position parses to 0.0, 0.0 together with
     * getUDHomeLatitude.
     */
    public String getUDHomeLongitude(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelongitude", "0.0");
        return null;
    }
    /**
     * A free-text location name, read back by getUDHomeLocation with an empty-string default.
     */
    public void setUDHomeLocation(Context ctx, String Location)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelocation", Location);
                editor.commit();
            }
        }
    }
    /**
     * Returns "" when unset and null for a null ctx.
     */
    public String getUDHomeLocation(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelocation", "");
        return null;
    }

    /**
     * Read back by getUDHomeLandmark, which falls back to an empty string.
     */
    public void setUDHomeLandmark(Context ctx, String HomeLandmark)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelandmark", HomeLandmark);
                editor.commit();
            }
        }
    }
    /**
     * Returns "" when unset and null for a null ctx.
     */
    public String getUDHomeLandmark(Context ctx)
    {
        if (ctx != null)
            return ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udhomelandmark", "");
        return null;
    }


    /**
     * Stores the list as a JSON array string, for example ["a","b"]. A null list is stored as the
     * text "null".
     */
    public void setUDEmergencyContacts(Context ctx, List <String> EmergencyContacts)
    {
        if (ctx != null)
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE).edit();

            Gson gson = new Gson();
            String json = gson.toJson(EmergencyContacts);

            if (editor != null)
            {
                editor.putString("com.peltalia.mycity.utils.gurugram.com.credetentials.udemergencycontacts", json).commit();
                editor.commit();
            }
        }
    }
    /**
     * Requires a non-null ctx because there is no null check. When nothing was stored, it returns
     * a new empty ArrayList, so callers can iterate without a null check. Stored ["a","b"] comes
     * back as a two-element list, while stored "null" comes back as null.
     */
    public List <String> getUDEmergencyContacts(Context ctx)
    {
        SharedPreferences preferences = ctx.getSharedPreferences("com.peltalia.mycity.utils.gurugram.com.credetentials", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("com.peltalia.mycity.utils.gurugram.com.credetentials.udemergencycontacts", null);
        // Returned only on the path where no JSON is stored.
        ArrayList<String> list= new ArrayList<>();
        if(json != null){
            // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
            // would drop, so Gson builds a list of strings from the JSON array.
            return gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
        }
        return list;
    }


}

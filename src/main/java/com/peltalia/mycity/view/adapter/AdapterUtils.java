/*
 * Static helpers for dashboard adapters, each doing one small step: comparing or appending a
 * section title, building strings with a preset StringBuilder capacity, filling Intent extras,
 * setting text, showing a popup, and passing a JoinPoint to JoinPointAspect. The methods share no
 * state and none calls another, so they can be used in any order.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaFormat;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import aspects.JoinPointAspect;

import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;

import java.io.File;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;

public abstract class AdapterUtils {

    /**
     * The result is negative, zero or positive as queryString sorts before, equal to or after the
     * lowercased title; the query itself is not lowercased, so "Water" against title "water" gives
     * a negative value, not zero.
     */
    public static int compareTitle(DashboardSectionsResponse section, String queryString) {
        return queryString.compareTo(section.getTitle().toLowerCase());
    }

    /**
     * trim strips characters up to U+0020 at both ends, so "  ab " gives 2 and an all-blank
     * sequence gives 0.
     */
    public static int trimmedLength(CharSequence s) {
        return s.toString().trim().length();
    }

    public static Intent buildExtrasIntent(String key, DashboardSectionsResponse section, String screenTitle, String subTitle) {
        Intent intent = new Intent();
        intent.putExtra(key, section);
        intent.putExtra(screenTitle, subTitle);
        return intent;
    }

    public static Resources setTextAndGetResources(String screenTitle, String subTitle, TextView textView, EnvironmentActivity activity) {
        textView.setText(screenTitle + subTitle);
        return activity.getResources();
    }

    /**
     * Stores value under the capacity key and returns viewType boxed, whatever the map held
     * before.
     */
    public static Integer putAndReturn(int value, HashMap map, Integer capacity, int viewType) {
        map.put(capacity, value);
        return viewType;
    }

    /**
     * length only sets the builder's initial capacity, not the size of the result; a negative
     * length throws NegativeArraySizeException.
     */
    public static String concatThree(int length, String key, String value) {
        return new StringBuilder(length).append(key).append(value).toString();
    }

    public static String concatFour(int length, String key, String value1, String value2) {
        return new StringBuilder(length).append(key).append(value1).append(value2).toString();
    }

    public static String concatFive(int length, String key, String value1, String value2, String value3) {
        return new StringBuilder(length).append(key).append(value1).append(value2).append(value3).toString();
    }

    public static String appendTitle(DashboardSectionsResponse section, StringBuilder capacity, String queryString) {
        capacity.append(section.getTitle().toLowerCase());
        capacity.append(queryString);
        return capacity.toString();
    }

    public static String concatWithFile(File file, String key, String valueString) {
        return new StringBuilder(key).append(file).append(valueString).toString();
    }

    public static String concatLong(String key, long mediaDuration) {
        return new StringBuilder(key).append(mediaDuration).toString();
    }

    public static void logFormat(MediaFormat outputFormat) {
    }

    public static void showDropDown(PopupWindow popup, int windowWidth, ImageView addProfileImg, int xoff) {
        // The vertical offset adds the popup's own height to windowWidth, so with windowWidth 0
        // and a popup height of 120 the popup opens 120 pixels below the anchor.
        popup.showAsDropDown(addProfileImg, xoff, windowWidth + popup.getHeight());
    }

    public static void putTitleExtra(DashboardSectionsResponse section, Intent intent, String title, int flags) {
        intent.putExtra(title, section.getTitle());
        intent.addFlags(flags);
    }

    /**
     * Any non-null argument throws ClassCastException; null returns normally.
     */
    public static void throwIfNonNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void addSuppressedSafely(Throwable throwable, Throwable exception) {
        try {
            // addSuppressed is reached by reflection, and any exception on the way, including a
            // missing method, is swallowed, so the call never throws.
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(throwable, exception);
        } catch (Exception ex) {
            // NOP
        }
    }

    public static void handleJoinPoint(JoinPoint joinPoint) {
        JoinPointAspect.aspectOf().getClass();
        JoinPointAspect.advise(joinPoint);
    }

    public static boolean keyValueContains(DynamicKeyOrderSchemaObject keyOrderSchemaObject, String value) {
        return keyOrderSchemaObject.getKeyValue().toString().contains(value);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}

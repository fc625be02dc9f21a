package com.peltalia.mycity.view.ui.helper;

import com.peltalia.mycity.service.model.SectionItem;
import com.peltalia.mycity.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects section items in insertion order; the returned list is the live internal list, not a
 * copy.
 */
public class SectionUtils {

  public static final String TAG = SectionUtils.class.getSimpleName();

  private List<SectionItem> sectionItemsList = new ArrayList<>();

  /**
   * This capitalizes the first letter of each whitespace-separated word and lowercases the rest.
   * Eg: Ground water contamination will be converted to Ground Water Contamination
   */
  public static String fixCapitalLetters(String str) {
    // A null str throws NullPointerException here.
    StringBuilder builder = new StringBuilder(str.length());
    // Splits on single whitespace characters, so repeated spaces yield empty words that charAt(0)
    // cannot read.
    String[] words = str.toLowerCase().split("\\s");
    for (int i = 0; i < words.length; i++) {
      String s = words[i];
      if (i > 0) builder.append(" ");
      try {
        builder.append(Character.toUpperCase(s.charAt(0)))
            .append(s.substring(1));
      } catch (StringIndexOutOfBoundsException e) {
        Logger.debug(TAG, "The exception is " + e);
      }

    }
    return builder.toString();
  }


  public void createSectionItem(SectionItem sectionItem) {
    sectionItemsList.add(sectionItem);
  }

  public List<SectionItem> getSectionItemsList() {
    return sectionItemsList;
  }
}

/*
 * Describes a list entry with a name, phone number and designation, filled by the three-argument
 * constructor or by setters, and sortable by name.
 */
package com.peltalia.mycity.service.model;

public class SectionItem implements Comparable<SectionItem> {
    private String childItem;
    private String phoneNumber;
    private String designation;

    public SectionItem() {
    }

    public String getChildItem() {
        return childItem;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setChildItem(String childItem) {
        this.childItem = childItem;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public SectionItem(String childItem, String phoneNumber, String designation) {
        this.childItem = childItem;
        this.phoneNumber = phoneNumber;
        this.designation = designation;
    }

    /**
     * Equality is reference identity, so two items with identical fields are unequal; the constant
     * hashCode agrees with that.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by childItem using String.compareTo, which is case-sensitive by character code: "Zed"
     * sorts before "ann" because 'Z' is 90 and 'a' is 97. A null childItem on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(SectionItem o) {
        return getChildItem().compareTo(o.getChildItem());
    }
}

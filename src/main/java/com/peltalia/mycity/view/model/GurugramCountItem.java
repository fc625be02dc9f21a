/*
 * Carries a single public int count, TotalRecovered, with no accessors; an unset instance reads 0.
 */
package com.peltalia.mycity.view.model;

public class GurugramCountItem
{
    public int TotalRecovered;
}

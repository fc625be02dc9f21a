/*
 * Declares an empty callback interface; implementing it adds no methods to the implementing class.
 */
package com.peltalia.mycity.view.callback;

public interface CitizenClickCallback {

}

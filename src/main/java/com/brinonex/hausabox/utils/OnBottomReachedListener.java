/*
 * Callback interface whose single method receives an int position value.
 */
package com.brinonex.hausabox.utils;

public interface OnBottomReachedListener {

    void onBottomReached(int position);

}

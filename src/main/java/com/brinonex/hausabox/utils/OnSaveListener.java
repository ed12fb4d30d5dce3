/*
 * A no-argument callback that RealmController calls after a write commits.
 */
package com.brinonex.hausabox.utils;

public interface OnSaveListener {

    void action();

}

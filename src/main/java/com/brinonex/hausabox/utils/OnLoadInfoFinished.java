/*
 * Callback pair: onComplete receives a loaded RealmInfo, and onFailed takes nothing.
 */
package com.brinonex.hausabox.utils;

import com.brinonex.hausabox.realm.table.RealmInfo;

public interface OnLoadInfoFinished {

    void onComplete(RealmInfo realmInfo);

    void onFailed();
}

/*
 * Host activity contract; CommandFragment asks it whether the save succeeded.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

public interface SaveResultListener {

    boolean isSaveSuccessful();
}

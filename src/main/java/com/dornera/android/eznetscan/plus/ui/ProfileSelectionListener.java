/*
 * Callback the hosting activity implements to learn which command row was picked, by position and
 * resolved title.
 */
package com.dornera.android.eznetscan.plus.ui;

public interface ProfileSelectionListener {

    void onProfileSelected(int pos, String title);

}

package com.dornera.android.eznetscan.plus.ui.commands;

/**
 * Holds a command fragment's class name and its page title. Both fields start out null.
 */
final class CommandDescriptor {

    String title;
    String className;

    CommandDescriptor(CommandPagerAdapter adapter) {
    }

}

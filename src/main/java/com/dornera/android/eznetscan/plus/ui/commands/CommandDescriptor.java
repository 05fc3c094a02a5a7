package com.dornera.android.eznetscan.plus.ui.commands;

/**
 * Holds a command tag and its display title. Both fields start out null.
 */
final class CommandDescriptor {

    String command;
    String title;

    private CommandDescriptor(CommandPagerAdapter adapter) {
    }

    CommandDescriptor(CommandPagerAdapter adapter, byte b) {
        this(adapter);
    }
}

/*
 * Messenger task whose background work does nothing and returns null; both parent constructor
 * arguments are null.
 */
package com.dornera.android.net.scan;

import com.dornera.android.net.task.MessengerTask;

public final class EmptyTask extends MessengerTask {

    @Override
    protected final Object doInBackground(Object... params) {
        return null;
    }

    protected EmptyTask() {
        super(null, null);
    }
}

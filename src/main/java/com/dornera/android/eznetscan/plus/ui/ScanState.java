package com.dornera.android.eznetscan.plus.ui;

/**
 * A CANCELLED scan posts neither success nor failure.
 */
enum ScanState {
    UNDEFINED,
    /**
     * Command execution is in progress
     */
    INPROGRESS,
    /**
     * Command execution is cancelled
     */
    CANCELLED,
    /**
     * Command execution is finished
     */
    FINISHED
}

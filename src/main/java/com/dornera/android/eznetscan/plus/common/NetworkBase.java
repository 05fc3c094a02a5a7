package com.dornera.android.eznetscan.plus.common;

import com.dornera.lib.report.core.api.ReportProvider;

/**
 * Adds no members; subclasses get all behaviour from ReportProvider.
 */
public abstract class NetworkBase extends ReportProvider {
    
}

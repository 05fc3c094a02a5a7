/*
 * Carries one port's service name and description as public final fields, as built by
 * ServiceDirectory.lookup.
 */
package com.dornera.android.eznetscan.plus.common;

/**
 * Service Entry
 *
 */
public final class ServiceEntry {
    
    public final int port;
    public final String name;
    public final String description;
    
    public ServiceEntry(int port, String protocal, String name, String description) {
        this.port = port;
        this.name = name;
        this.description = description;
    }
}

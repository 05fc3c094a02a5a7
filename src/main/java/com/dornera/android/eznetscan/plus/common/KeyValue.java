/*
 * Holds one string key and its value in public final fields, set only by the constructor.
 */
package com.dornera.android.eznetscan.plus.common;

public final class KeyValue {
        
    public final String value;
    public final String key;
    
    public KeyValue(String key, String value) {
        this.value = value;
        this.key = key;
    }
}

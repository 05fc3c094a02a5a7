/*
 * Loads a port-to-service table from a raw properties resource once per instance and answers
 * lookups by port number. create builds an instance and close empties it. Keys are ports as text
 * and values are comma-separated name, protocol and description.
 */
package com.dornera.android.eznetscan.plus.common;

import android.content.Context;
import android.content.res.Resources;

import com.dornera.android.eznetscan.plus.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Service Directory from raw resources
 *
 */
public final class ServiceDirectory {
    
    private Properties services;
    
    private ServiceDirectory(Context context) {
        if (null == context) {
            throw new NullPointerException("Context can not be null");
        }
        services = new Properties();
        // If the resource is missing or unreadable, services stays empty and each lookup returns
        // blank fields.
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.tcp_services);
            services.load(is);
        } catch (Resources.NotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (is != null) {
                AppUtils.closeQuietly(is);
            }
        }
    }
    
    public final static ServiceDirectory create(Context context) {
        return new ServiceDirectory(context);
    }
    
    public final ServiceEntry lookup(int port) {
        String entry = null;
        if (null != services) {
            entry = services.getProperty(port + "");
        }
        
        // Entry Format: Name,Protocol,Description
        String name = "", description = "", protocol = "";
        if (entry != null && entry.length() > 0) {
            // Only an entry with exactly three parts is used. "http,tcp,Web" fills all fields,
            // while a description holding its own comma gives four parts and leaves all three
            // blank.
            String[] parts = entry.split("[,]");
            if (parts != null && parts.length == 3) {
                name = parts[0];
                protocol = parts[1];
                description = parts[2];
            }
        }
        return new ServiceEntry(port, protocol, name, description);
    }
    
    public final void close() {
        services.clear();
        services = null;
    }   
}

package com.dornera.android.eznetscan.plus.model;

/**
 * The name under which screens hold a loaded network profile; everything is in NetworkProfile.
 */
public class NetworkProfile2 extends NetworkProfile {
}

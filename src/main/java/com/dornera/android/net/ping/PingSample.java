/*
 * One parsed ping reply: source, sequence, TTL and round-trip milliseconds.
 */
package com.dornera.android.net.ping;

public final class PingSample 
{
    public int    sequence;
    public int    ttl;
    public float  timeMs;
    public String source;
}

package com.dornera.android.net.traceroute;

/**
 * Plain holder for one traceroute step; TracerouteTask sets ttl first, then address, then
 * hostname.
 */
public final class Hop
{
   /**
    * TTL for the hop
    */
   public int ttl;

   /**
    * Hop Address
    */
   public String address;

   /**
    * Hop Hostname
    */
   public String hostname;
}

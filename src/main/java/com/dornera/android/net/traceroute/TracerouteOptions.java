package com.dornera.android.net.traceroute;

/**
 * Holds the values needed for Traceroute task.
 * Use {@link OptionsBuilder} class to build instances of this class.
 */
public final class TracerouteOptions {

   /**
    * Host name or ip address of host on whom the traceroute operation is to be performed.
    */
   private final String host;

   /**
    * Timeout for the request
    */
   private int timeout;

   /**
    * Starting TTL.
    */
   private int ttl;

   /**
    * Copies host, timeout and TTL once, so later setter calls on the same builder do not change
    * this instance.
    */
   TracerouteOptions(OptionsBuilder builder)
   {
      host = builder.host;
      timeout = builder.timeout;
      ttl = builder.ttl;
   }

   /**
    * @return TTL for the query.
    */
   public int getTtl()
   {
      // A value of zero or less makes TracerouteTask run ping without the -t option.
      return ttl;
   }

   /**
    * @return the host
    */
   public String getHost()
   {
      return host;
   }

   /**
    * @return the timeout
    */
   public int getTimeout()
   {
      return timeout;
   }
}

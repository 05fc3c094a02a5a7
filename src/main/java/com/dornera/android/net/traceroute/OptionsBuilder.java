package com.dornera.android.net.traceroute;

/**
 * Helper class to build instance of the {@link TracerouteOptions} object.
 *
 */
public final class OptionsBuilder
{

   /**
    * Host name or ip address of host on whom the traceroute operation is to be performed.
    */
   String host;

   /**
    * Timeout for the request
    */
   int timeout;

   /**
    * Starting TTL.
    */
   int ttl;

   /**
    * Count value.
    */
   int count;

   /**
    * Creates instance of {@link OptionsBuilder} object for the given host.
    * 
    * @param host
    *           Host name or ip address of host on whom the traceroute operation is to be performed.
    */
   public OptionsBuilder(String host)
   {
      // The host is only stored here; empty, dash-prefixed or whitespace hosts are rejected when
      // the task runs.
      this.host = host;
   }
   
   /**
    * Returns the options object with the set values.
    * @return the built {@link TracerouteOptions}
    */
   public final TracerouteOptions build()
   {
      // Each call builds a new options object from the current values, so one builder can produce
      // options for several TTLs in turn.
      return new TracerouteOptions(this);
   }

   /**
    * @param timeout the timeout to set
    */
   public final OptionsBuilder setTimeout(int timeout)
   {
      // Setters return this for chaining; values never set stay 0, which the task treats as "omit
      // the option".
      this.timeout = timeout;
      return this;
   }

   /**
    * @param ttl the ttl to set
    */
   public final OptionsBuilder setTtl(int ttl)
   {
      this.ttl = ttl;
      return this;
   }

   /**
    * @param count the count to set
    */
   public final OptionsBuilder setCount(int count)
   {
      this.count = count;
      return this;
   }
}

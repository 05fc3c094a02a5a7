package com.dornera.android.net.whois;

import java.io.IOException;

/**
 * Client for querying WHOIS servers.
 * 
 */
public final class WhoisClient extends ProtocolClient
{

   /**
    * The default whois host address.
    */
   public final static String DEFAULT_HOST = "whois.internic.net";

   /**
    * The default whois port.
    */
   public final static int DEFAULT_PORT = 43;

   /**
    * Creates new instance of the WHOIS client.
    */
   public WhoisClient()
   {
      // Runs after ProtocolClient's constructor and replaces its port 79 with 43.
      setPort(WhoisClient.DEFAULT_PORT);
   }

   /**
    * Sends the query command to the whois source.
    * 
    * @param command
    *           the domain name or IP address or any other parameter
    * @return the whois server response data as string.
    * @throws java.io.IOException
    *            If an I/O error occurs while either sending a command to the server or receiving a reply
    *            from the server.
    */
   public final String query(String command) throws IOException
   {
      // The connection must already be open; since the reply is read to end of stream, each query
      // needs a fresh connect().
      return super.sendCommand(false, command);
   }
}

package com.dornera.android.net.whois;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Contains the base implementation required for clients implementing protocols like WHOIS.
 */
public class ProtocolClient extends SocketClient
{

   /**
    * Holds the buffer for caching the server response data.
    */
   private transient char[] buffer = new char[1024];

   /**
    * Creates new instance of the ProtocolClient
    */
   public ProtocolClient()
   {
      // Subclass constructors run after this one, so WhoisClient's setPort(43) replaces this
      // value.
      this.setPort(79);
   }

   /**
    * connect() must have succeeded first so input and output are set. The reply is read until the
    * server closes the stream, and the input is then closed, so each connection carries one
    * command.
    */
   public final String sendCommand(boolean silentCheck, String command) throws IOException
   {
      int bufferSize = buffer.length;
      @SuppressWarnings("hiding")
      StringBuilder buffer = new StringBuilder(bufferSize);

      // build the command line
      StringBuilder commandBuilder = new StringBuilder(64);
      commandBuilder.append(command);

      // send command to server.
      byte[] commandBytes = commandBuilder.append("\r\n").toString().getBytes();
      BufferedOutputStream _output_ = new BufferedOutputStream(super.output, 1024);
      DataOutputStream dos = new DataOutputStream(_output_);
      dos.write(commandBytes, 0, commandBytes.length);
      dos.flush();

      // read results from the server
      BufferedReader reader = new BufferedReader(new InputStreamReader(super.input));
      try
      {
         int len;

         // read the response as chunks.
         while ((len = reader.read(this.buffer, 0, this.buffer.length)) > 0)
            buffer.append(this.buffer, 0, len);

      }
      finally
      {
         reader.close();
      }

      return buffer.toString();
   }
}

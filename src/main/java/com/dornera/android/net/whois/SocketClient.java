package com.dornera.android.net.whois;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * This class contains the base implementation that required for creating clients that talk over sockets.
 */
public abstract class SocketClient
{

   private static final SocketFactory DEFAULT_SOCKET_FACTORY = SocketFactory.getDefault();

   /**
    * Timeout value.
    */
   private int timeout;

   /**
    * Receive buffer size, -1 keeps the socket default.
    */
   private int receiveBufferSize;

   /**
    * Send buffer size, -1 keeps the socket default.
    */
   private int sendBufferSize;

   /**
    * Socket instance.
    */
   private Socket socket;

   /**
    * Inputstream instance, needed to read data from socket.
    */
   protected InputStream input;

   /**
    * Outputstream instance, needed to write data to socket.
    */
   protected OutputStream output;

   /**
    * Local port.
    */
   private int localPort;

   /**
    * Remote port to be used while creating the socket.
    */
   private int port;

   /**
    * Socket factory
    */
   private SocketFactory socketFactory;

   /**
    * Creates a new instance of the client socket instance.
    */
   public SocketClient()
   {
      timeout = 0;
      socket = null;
      input = null;
      output = null;
      localPort = 0;
      port = 0;
      // -1 leaves the socket's own buffer sizes untouched.
      receiveBufferSize = -1;
      sendBufferSize = -1;
      socketFactory = DEFAULT_SOCKET_FACTORY;
   }

   /**
    * Accepts null and ignores close failures, so disconnect() can run on a half-built connection.
    */
   private static void closeQuietly(Closeable closeable)
   {
      try
      {
         if (closeable != null)
            closeable.close();
      }
      catch (IOException ioe)
      {
         // ignore
      }
   }

   /**
    * Closes the connection to the host.
    */
   public final void disconnect()
   {
      // close only if socket is not null
      if (socket != null)
      {
         try
         {
            socket.close();
         }
         catch (IOException e)
         {

         }
      }
      // Closing the socket already closes its streams; closing them again has no further effect.
      closeQuietly(input);
      closeQuietly(output);

      // Fields are cleared so disconnect() may be called again, or before connect(), without
      // error.
      socket = null;
      input = null;
      output = null;
   }

   /**
    * Sets the default port to be used while creating the socket instance.
    * 
    * @param port
    *           the port to set
    */
   public final void setPort(int port)
   {
      // Must be called before connect(), which reads the port once.
      this.port = port;
   }

   /**
    * Creates the TCP network connection to the specified host with the default port.
    * 
    * @param hostAddress
    *           the host name or host IP as string.
    * @throws IOException
    *            if any error occurs while communicating with server.
    */
   public final void connect(String hostAddress) throws IOException
   {
      int port = this.port;
      // Resolves names through DNS; an unresolvable name throws UnknownHostException, an
      // IOException subclass.
      InetAddress host = InetAddress.getByName(hostAddress);
      // create socket using the socket factory
      this.socket = this.socketFactory.createSocket();

      // Buffer sizes are applied before connecting, because the receive size influences the TCP
      // window agreed during the handshake.
      if (this.receiveBufferSize != -1)
         this.socket.setReceiveBufferSize(this.receiveBufferSize);

      if (this.sendBufferSize != -1)
         this.socket.setSendBufferSize(this.sendBufferSize);

      // A connect timeout of 0 waits without limit, and setSoTimeout(0) below makes reads block
      // without limit too.
      this.socket.connect(new InetSocketAddress(host, port), 0);
      this.socket.setSoTimeout(0);
      this.input = this.socket.getInputStream();
      // Both streams belong to the socket; closing either one closes the socket.
      this.output = this.socket.getOutputStream();
   }
}

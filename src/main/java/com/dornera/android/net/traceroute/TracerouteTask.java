package com.dornera.android.net.traceroute;

import android.os.Messenger;
import android.text.TextUtils;

import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.IpAddressValidator;
import com.dornera.android.net.task.MessengerTask;
import com.dornera.android.net.task.TaskListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AsyncTask for performing one traceroute step by running the ping command with the
 * configured TTL. The found hop is published as progress.
 *
 */
public final class TracerouteTask extends MessengerTask
{
   
   /**
    * Tag for log messages.
    */
   private static final String TAG = LogUtil.tagOf("TracerouteTask");
   
   /**
    * IP pattern searcher used while parsing ping results.
    */
   private static final Pattern IP_PATTERN = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");

   /**
    * Holds the options used for doing traceroute operation.
    */
   private TracerouteOptions options;

   /**
    * Creates a new instance of {@link TracerouteTask} with specified {@link TracerouteOptions}.
    * 
    * @param options
    *           {@link TracerouteOptions} to be passed to the TracerouteTask.
    * @param listener
    *           {@link TaskListener} implementation for result callback.
    */
   public TracerouteTask(TracerouteOptions options, TaskListener listener)
   {
      this(listener, null);
      this.options = options;
   }

   private TracerouteTask(TaskListener listener, Messenger messenger)
   {
      // The messenger argument is not passed on; the superclass always receives null here.
      super(listener, null);
   }

   /**
    * @param ip
    *           Ip address as string. eg : 192.168.1.1
    * @return byte array representing the passed ip address.
    */
   private static byte[] ipToBytes(String ip)
   {
      // Expects dotted IPv4 text with at most four parts, as matched by IP_PATTERN. Values above
      // 127 wrap when narrowed to a byte, e.g. "192" gives -64, which getByAddress reads back as
      // octet 192.
      byte[] addrBytes = new byte[4];
      String[] split = ip.split("[.]");
      for (int idx = 0; idx < split.length; idx++)
         addrBytes[idx] = Integer.valueOf(split[idx]).byteValue();
      return addrBytes;
   }

   /**
    * Executes ping command.
    * 
    * Command syntax:
    * 
    * <pre>
    * /system/bin/ping  -c 2 -t 1 -w 5 dropbox.com
    * </pre>
    * @return true if the reply came from the target host itself.
    */
   private Boolean pingHost()
   {
      // Checked before any field is read, so a task built without options fails at once instead of
      // with a NullPointerException.
      if (options == null)
         throw new IllegalStateException("TracerouteTask options can not be null");

      String host = options.getHost();
      int ttl = options.getTtl();
      int timeout = options.getTimeout();

      List<String> cmd = new ArrayList<String>();
      cmd.add("/system/bin/ping");

      // number of replies
      cmd.add("-c");
      cmd.add("2");

      // TTL and timeout are added only when positive; otherwise ping's own defaults apply.
      if (ttl > 0)
      {
         cmd.add("-t");
         cmd.add(String.valueOf(ttl));
      }

      if (timeout > 0)
      {
         cmd.add("-w");
         cmd.add(String.valueOf(timeout));
      }

      if (TextUtils.isEmpty(host))
         throw new IllegalStateException("host can not be null");

      // A leading dash would be parsed by ping as an option; whitespace never occurs in a host
      // name or IPv4 address.
      if (host.startsWith("-") || host.matches(".*\\s.*"))
         throw new IllegalStateException("invalid host: " + host);

      cmd.add(host);

      String params = TextUtils.join(" ", cmd);

      LogUtil.debug(TAG, "Command: " + params);
      
      Hop hop = new Hop();
      hop.ttl = options.getTtl();
      try
      {
         // The argument array is run without a shell, so each list element reaches ping as exactly
         // one argument.
         Process process = Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]));
         InputStream in = process.getInputStream();
         BufferedReader r = new BufferedReader(new InputStreamReader(in));
         String line;
         while((line = r.readLine()) != null)
         {
            // Both a router's "From <ip> ..." line and a target's "... from <ip>" echo reply carry
            // the responder's address; the first such line ends the read.
            if (line.startsWith("From ") || line.contains("from"))
            {
               String address = "";
               // find the IP address text from the ping result.
               Matcher m = IP_PATTERN.matcher(line);
               if(m.find())
               {
                  address = m.group();
               }
               // Only the first IPv4 text in the line is used; a failed validation stores
               // UNKNOWN_ADDRESS rather than leaving the hop empty.
               hop.address = IpAddressValidator.isValid(address) ? address : IpAddressValidator.UNKNOWN_ADDRESS;
               break;
            }
            else if(line.contains("100% packet loss"))
            {
               // Host is not reachable; keep reading until the output ends.
            }
         }
         process.destroy();
         
         // address is still null when no responder line was seen; the hop is then published
         // without a hostname.
         if(hop.address != null && hop.address.length() > 0)
         {
            // getByAddress does no lookup itself; getHostName then performs the reverse lookup and
            // can block.
            InetAddress addr = InetAddress.getByAddress(ipToBytes(hop.address));
            hop.hostname = addr.getHostName();
         }
         // Published for every TTL, including ones with no reply, so listeners see each step.
         publishProgress(hop);
         // True only when the reply source is the configured host's address; a host name is
         // resolved first.
         if (InetAddress.getByName(options.getHost()).getHostAddress().equals(hop.address))
            return true;
      }
      catch (UnknownHostException e)
      {

      }
      catch (IOException e)
      {

      }
      catch (Exception e)
      {
         
      }
      // Any exception, and any reply not from the target, yields false.
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see android.os.AsyncTask#doInBackground(Params[])
    */
   @Override
   protected final Object doInBackground(Object... params)
   {
      return pingHost();
   }
}

/*
 * Looks up a domain on the default WHOIS server on a background thread: doInBackground connects a
 * WhoisClient, sends the query and returns the raw reply text.
 */
package com.dornera.android.net.whois;

import android.os.Messenger;

import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.task.MessengerTask;
import com.dornera.android.net.task.TaskListener;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Task that queries the WHOIS server for the given domain and returns the raw response.
 */
public final class WhoisTask extends MessengerTask
{
   
   @SuppressWarnings("unused")
   private static final String TAG = LogUtil.tagOf("WhoIsTask");

   /**
    * Holds the whois host address. eg: dropbox.com or 192.168.0.1
    */
   private String domain;

   /**
    * Domain mode flag.
    */
   private boolean domainMode;

   /**
    * Both constructors go through here, so domainMode starts true.
    */
   private WhoisTask(TaskListener listener, Messenger messenger)
   {
      super(listener, null);
      domainMode = true;
   }

   public WhoisTask(String domain, TaskListener listener)
   {
      this(listener, null);
      this.domain = domain;
   }

   @Override
   protected final Object doInBackground(Object... params)
   {
      String result = null;
      WhoisClient whois = new WhoisClient();
      
      try
      {
         if (domain == null)
            throw new UnknownHostException("Domain address must not be null!");
         // For example, domain "example.com" sends "domain example.com" in domain mode, and
         // "=example.com" otherwise.
         String query = domainMode ? "domain " + domain : "=" + domain;
         whois.connect(WhoisClient.DEFAULT_HOST);
         result = whois.query(query);
      }
      catch (IOException e)
      {

      }
      catch(Exception e)
      {
         
      }
      finally
      {
         // Runs on success and failure alike, closing the socket and streams. Any exception,
         // including a null domain, leaves result null.
         whois.disconnect();
      }
      return result;
   }
}

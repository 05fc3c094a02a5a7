/*
 * Runs the system ping binary on an AsyncTask background thread and turns its text output into
 * typed results. runPing builds the command from the host, count, ttl and interval in the options
 * bundle and reads the process output line by line. Reply lines before the statistics header go
 * through parseSample and are published as progress, which MessengerTask forwards to the listener.
 * Lines from the header on are joined and given to parseSummary, which uses addRttStats for the
 * round-trip figures. The PingResult then reaches the listener's onFinish.
 */
package com.dornera.android.net.ping;

import android.os.Messenger;
import android.text.TextUtils;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.net.task.MessengerTask;
import com.dornera.android.net.task.TaskListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A task object which runs ping command on background thread and returns its 
 * output to caller.
 * 
 */
public final class PingTask extends MessengerTask
{
    private final PingOptions options;
    
    public PingTask(PingOptions options, TaskListener listener)
    {
        this(options, listener, null);
    }
    
    private PingTask(PingOptions options, TaskListener listener, Messenger messenger)
    {
        // With no messenger, MessengerTask delivers start, progress and finish events only to the
        // listener.
        super(listener, null);
        this.options = options;
    }
    
    private static PingSample parseSample(String line) 
    {
        String[] regex = { "from[ ](.+)?:", 
                           "icmp_seq[<=]([0-9.]+)[ ]?ttl",
                           "ttl[<=]([0-9.]+)[ ]?time", 
                           "time[<=]([0-9.]+)[ ]?ms" };
        
        PingSample sample = null;
        
        for (int x=0; x<regex.length; x++) 
        {
            Pattern pattern = Pattern.compile(regex[x], Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(line);
            
            while (matcher.find()) 
            {
                if (sample == null)
                    sample = new PingSample();
                
                switch (x)
                {
                case 0: sample.source   = matcher.group(1);                 break;
                case 1: sample.sequence = Integer.parseInt(matcher.group(1));   break;
                case 2: sample.ttl      = Integer.parseInt(matcher.group(1));   break;
                case 3: sample.timeMs   = Float.parseFloat(matcher.group(1));   break;
                }
            }
        }

        return sample;
    }

    /**
     * Adds the round-trip statistics (min, avg, max, stddev) taken from the
     * current and following matches of the given matcher to the list.
     */
    private static ArrayList addRttStats(Matcher matcher, ArrayList list) 
    {
        // The caller has already found the first value, so the count starts at MIN_PING and each
        // later find() moves one slot. For '0.045/0.057/0.067/0.009 ms' this adds min 0.045 ms,
        // avg 0.057 ms, max 0.067 ms and stddev 0.009 ms. A fifth match falls through the switch
        // and adds nothing.
        int rttstat = 1;
        
        do
        {
            /* 1:min/2:avg/3:max/4:stddev */
            ResultEntry entry = new ResultEntry();
            
            switch (rttstat) {
            case 1: 
            	entry.stat = PingStat.MIN_PING;
            	entry.labelResId = R.string.ping_result_min;
                entry.value = matcher.group(1)+" ms";
                list.add(entry);
                break;
                
            case 2: 
            	entry.stat = PingStat.AVG_PING;
            	entry.labelResId = R.string.ping_result_average;
            	entry.value = matcher.group(1)+" ms";
                list.add(entry);
                break;

            case 3: 
            	entry.stat = PingStat.MAX_PING;
            	entry.labelResId = R.string.ping_result_max;
            	entry.value = matcher.group(1)+" ms";
                list.add(entry);
                break;

            case 4: 
            	entry.stat = PingStat.DEV_PING;
            	entry.labelResId = R.string.ping_result_std_dev;
            	entry.value = matcher.group(1)+" ms";
                list.add(entry);
                break;
            }
            
            rttstat++;
        }
        while (matcher.find());
        
        return list;
    }
    
    /**
     * Adds one ResultEntry per match in pattern order: sent, received, loss, then round-trip
     * values. It returns null when no pattern matches. For '4 packets transmitted, 3 received, 25%
     * packet loss' the entries are 4, 3 and '25%'.
     */
    private ArrayList parseSummary(String line)
    {
        // The last pattern takes any decimal followed by '/' or ' ms', which picks out the rtt
        // values; an integer such as 'time 3004ms' has no decimal point and is skipped.
        String[] regex = { "(\\d+)\\spackets transmitted",
                           "(\\d+)\\sreceived",
                           "(\\d+)% packet loss",
                           "(?:(\\d+\\.\\d+)(?:\\/|\\sms))"  };
        
        ArrayList ret = null;
        
        for (int x=0; x<regex.length; x++) 
        {
            Pattern p = Pattern.compile(regex[x], Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(line);
            
            while (matcher.find())
            {
                if (ret == null)
                    ret = new ArrayList();
                
                switch (x)
                {
                    case 0: { 
                    	ResultEntry entry = new ResultEntry();
                    	entry.stat = PingStat.PCK_SENT;
                    	entry.labelResId = R.string.ping_result_pkt_transmitted;
                    	entry.value = matcher.group(1);
                        ret.add(entry);
                        break;
                    }
                    
                    case 1:
                    {
                    	ResultEntry entry = new ResultEntry();
                    	entry.stat = PingStat.PCK_RCVD;
                    	entry.labelResId = R.string.ping_result_pkt_received;
                    	entry.value = matcher.group(1);
                        ret.add(entry);
                        break;
                    }
                    
                    case 2: 
                    {
                    	ResultEntry entry = new ResultEntry();
                    	entry.stat = PingStat.PCK_LOSS;
                    	entry.labelResId = R.string.ping_result_pkt_loss;
                    	entry.value = matcher.group(1)+"%";
                        ret.add(entry);
                        break;
                    }
                    
                    case 3: {
                    	// addRttStats reads every remaining match of this matcher itself, so this
                    	// while loop runs once for the rtt pattern.
                    	ret = addRttStats(matcher, ret);                        
                        break;
                    }
                }
            }
        }
        
        return ret;
    }

    /**
     * Returns a PingResult whose entries stay null in these cases: the host is rejected, the task
     * is cancelled before starting, reading fails, or no summary is parsed.
     */
    private PingResult runPing()
    {
        if (this.options == null)
            throw new IllegalStateException("Ping options can not be null");
        
        ArrayList<String> command = new ArrayList<String>();
        command.add("/system/bin/ping");
        
        String host = this.options.bundle().getString("host");
        // Bundle.getInt yields 0 for an absent key, and each flag is added only when its value is
        // positive.
        int count = this.options.bundle().getInt("count");
        int ttl = this.options.bundle().getInt("ttl");
        int interval = this.options.bundle().getInt("interval");
        
        if (count > 0) {
            command.add("-c");
            command.add(String.valueOf(count));
        }
    
        if (ttl > 0) {
            command.add("-t");
            command.add(String.valueOf(ttl));
        }
        
        if (interval > 0) {
            command.add("-i");
            command.add(String.valueOf(interval));
        }

        // This check runs before trimming, so a host made only of spaces passes here and is
        // rejected by the check below.
        if (TextUtils.isEmpty(host))
            throw new IllegalStateException("host can not be null");
        
        host = host.trim();

        PingResult pingResult = new PingResult();
        
        // A host name or address never begins with an option prefix
        if (host.length() == 0 || host.startsWith("-") || host.matches(".*\\s.*"))
            return pingResult;
        
        command.add(host);
        
        if (this.isCancelled())
            return pingResult;

        /* shared */
        Process process = null;
        InputStream stream;
        String out;
        String line;
        
        /* sample */
        PingSample sample;
        
        /* summary */
        BufferedReader reader;
        boolean summaryMode;
        ArrayList result;
        
        line    = "";
        out     = "";
        sample  = null;
        result  = null;
        reader  = null;
        
        summaryMode = false;
        
        try 
        {
            // The arguments go in as an array, so no shell parses the host; only standard output
            // is read.
            process = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
            stream  = process.getInputStream();
            reader  = new BufferedReader(new InputStreamReader(stream));
        
            while ((line = reader.readLine()) != null && !this.isCancelled())
            {
                // Everything from the statistics header on belongs to the summary
                if (summaryMode || line.contains("ping statistics")) {
                    // Lines are joined with no separator, e.g. '--- h ping statistics ---4 packets
                    // transmitted, 4 received, 0% packet loss, time 3004msrtt min/avg/max/mdev =
                    // 0.045/0.057/0.067/0.009 ms'.
                    out += line;
                    summaryMode = true;
                }

                else if (summaryMode || line.contains("unknown host"))
                    break;

                else {
                    // publishProgress routes each non-null sample through onProgressUpdate on the
                    // UI thread.
                    sample = parseSample(line);
                    
                    if (sample != null)
                    	publishProgress(sample);
                }
            }
            
            // Without the statistics header, for example after 'unknown host' or a cancel, entries
            // stay null.
            if (summaryMode)
            {
                result = parseSummary(out);
                
                if (result != null && result.size() > 0)
                {
                	pingResult.entries = result;
                }
            }
        }
        catch (IOException ioe) {}
        finally {
        	// This runs on every exit from the try, including a cancel mid-read, so the ping
        	// process is destroyed and not left running.
        	AppUtils.closeQuietly(reader);
        	if (process != null)
        	    process.destroy();
        }
        
        return pingResult;
    }
    
    @Override
	protected final Object doInBackground(Object... params) {
		// MessengerTask passes the value returned here to onFinish, whether the task completes or
		// is cancelled.
		return runPing();
	}
}

/*
 * Resolves an IP address to a name, or a name to an address, on an AsyncTask background thread
 * while a progress dialog is shown. The constructor records which form was given. onPreExecute
 * shows the dialog and doInBackground runs resolveHost. onPostExecute then passes both forms to
 * the listener, or reports an error, and dismisses the dialog.
 */
package com.dornera.android.net.resolve;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.net.IpAddressValidator;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class HostResolveTask extends AsyncTask<Object, Void, Object>
{
    private InetAddress address;
    private Context context;
    private ProgressDialog progressDialog;
    private boolean isAddress;
    private String hostName;
    private String hostAddress;
    private HostResolveListener listener;
    
    public HostResolveTask(Context context, String hostAddress, boolean isAddress)
    {
        this.context = context;
        this.isAddress = isAddress;
        
        if (isAddress)
        {
            this.hostAddress = hostAddress;
        }
        else
        {
            if (hostAddress.startsWith("http://"))
                hostAddress = hostAddress.substring(7);
            
            else if (hostAddress.startsWith("https://"))
                hostAddress = hostAddress.substring(8);
            
            this.hostName = hostAddress;
        }
    }
    
    private String resolveHost()
    {
        boolean haveHostName = false;
        boolean haveAddress = false;
        
        try {
            if (isAddress) {
                if (Character.isDigit(this.hostAddress.charAt(0)) && 
                    IpAddressValidator.isValid(this.hostAddress)) 
                {
                    byte[] iparr = new byte[4];
                    String[] ipadr = hostAddress.split("[.]");
                    for (int x=0; x<ipadr.length; x++) {
                        iparr[x] = Integer.valueOf(ipadr[x]).byteValue();
                    }
    
                    this.address = InetAddress.getByAddress(iparr);
                    
                    String hostName = this.address.getHostName();
                    String hostAddress = this.address.getHostName();
                    
                    // Both branches set haveHostName, so this path returns getHostName: the
                    // reverse-looked-up name, or the address text when none is found.
                    if (hostName.equals(hostAddress)) {
                        haveHostName = true;
                    }
                    else {
                        haveHostName = true;
                        haveAddress = true;
                    }
                }
                else {
                    this.address = InetAddress.getByName(hostAddress);
                    haveAddress = true;
                }
            }
            else {
                this.address = InetAddress.getByName(hostName);
                haveAddress = true;
            }
        } 
        catch (UnknownHostException e) {}
        catch (Exception e) {}
        
        // An exception leaves both flags false, so null is returned and onPostExecute calls
        // onError.
        if (haveHostName)       return address.getHostName();
        else if (haveAddress)   return address.getHostAddress();
        else                    return null;
    }
    
    public final void setListener(HostResolveListener listener) {
        this.listener = listener;
    }
    
    @Override
	protected final Object doInBackground(Object... params) {
        return resolveHost();
	}
    
    @Override
	protected final void onPostExecute(Object result) 
	{
        // On success, the resolved text fills whichever of hostAddress and hostName was not given, so
        // onResolved receives both.
        String hostName = (String) result;
        
        // setListener must be called before the task ends, because the listener is used here
        // without a null check.
        if (hostName != null)
        {
            if (isAddress)
                this.hostName = hostName;
            else
                hostAddress = hostName;
            
            this.listener.onResolved(hostAddress, this.hostName);
        }
        else
        {
            listener.onError();
        }
        
        progressDialog.dismiss();
        progressDialog = null;
	}
	
	@Override
	protected final void onPreExecute() 
	{
		progressDialog = new ProgressDialog(context);
		
		progressDialog.setMessage(
		    AppUtils.getFormattedString(context, R.string.progressDialogMessage)
		    +" "+ (isAddress ? hostAddress : hostName ));
		
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}

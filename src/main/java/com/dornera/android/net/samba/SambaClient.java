package com.dornera.android.net.samba;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import jcifs.UniAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbSession;

/**
 * SambaClient manages the required network functions by employing JCIFS
 */
public final class SambaClient {
  
	/**
	 * Get initiated credentials object from the client instance. 
	 * @return NtlmPasswordAuthentication object 
	 */
	public final NtlmPasswordAuthentication getCredentials() {
		// Null until logon has set it, and it stays set even if that logon failed.
		return this.credentials;
	}

	/**
	 * Delete a file from ntfs/samba server
	 * @param parameter should have the format: "//192.168.1.1/sharename/path-to-file/filename.ext"
	 */ 
	public final void deleteRemoteFile(String strRemotePathAndFileName)	throws MalformedURLException, SmbException {
		// Uses the credentials from the last logon call, or null if logon was never called.
		SmbFile instSrcSmbFile = new SmbFile(strRemotePathAndFileName,
				credentials);
		instSrcSmbFile.delete();
	}
	
	/**
	 * Rename a file from ntfs/samba server
	 * Note: Both destination and target path may not be same.
	 * If different paths passed then the file will be moved from target to destination 
	 * @param parameter should have the format: "smb://10.0.0.6/music$/Beatles/Greatest Hits/Eleanor Rigby.mp3"
	 */ 
	public final void renameRemoteFile(	String strSourcePathAndFileName, String strTargetPathAndFileName)	throws MalformedURLException, SmbException {
		SmbFile instSrcSmbFile = new SmbFile(strSourcePathAndFileName,	credentials);
		SmbFile instTargetSmbFile = new SmbFile(strTargetPathAndFileName,	credentials);
		// Both ends use the same credentials. A target in another folder moves the file there.
		instSrcSmbFile.renameTo(instTargetSmbFile);
	}

	/**
	 * Test logon to an NTFS/Samba server. 
	 * 
	 * @params is to enter host, domian, username, password of the server
	 * @exception UnknownHostException if the host is not valid
	 */ 
	public final void logon ( String host, String domain,String user,String password )throws UnknownHostException, SmbException{ 
		// Both fields are assigned before SmbSession.logon runs. A rejected logon therefore still
		// leaves these address and credentials stored for later calls.
		address = UniAddress.getByName( host );
		credentials=new NtlmPasswordAuthentication(domain, user, password );
        SmbSession.logon ( address, credentials );
	}
	
	private UniAddress address;
	private NtlmPasswordAuthentication credentials;
}

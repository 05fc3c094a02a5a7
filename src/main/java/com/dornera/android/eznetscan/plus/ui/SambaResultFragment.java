package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.CommandType;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.FileType;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.ui.commands.CommandConfigTabs;
import com.dornera.android.eznetscan.plus.ui.widget.HorizontalListView;
import com.dornera.android.net.NetworkInfo;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.samba.DownloadService;
import com.dornera.android.net.samba.SambaClient;

import java.net.MalformedURLException;
import java.util.ArrayList;

import jcifs.smb.NtStatus;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public final class SambaResultFragment extends BaseNetworkFragment implements AdapterView.OnItemClickListener {

	private static boolean DEBUG = false;

	/**
	 * Gives package-level code read access to DEBUG, which is false unless changed elsewhere.
	 */
	static boolean isLoggingEnabled() {
		return DEBUG;
	}

	static final String TAG = LogUtil.tagOf("SambaResultFragment");
	
	private ImageView refreshButton;	
	
	private TextView titleView;

	private View rootView;

	private ListView resultList;

	private LinearLayout emptyView;

	private TextView emptyText;

	SambaClient sambaClient;

	private ProgressBar progressBar;

	SmbResultAdapter fileAdapter;

	/**
	 * Set by the first loadDirectory() once the share root is in history; after that,
	 * onItemClick() appends each opened folder as a breadcrumb.
	 */
	private boolean rootEntryAdded;

	/**
	 * Raw list of SmbFileItem rows backing fileAdapter; selectedIndex and click positions index
	 * into it, so it must stay in step with the adapter.
	 */
	ArrayList fileItems;

	/**
	 * Breadcrumb entries shown by pathAdapter, with the share root first.
	 */
	ArrayList history;

	AlertDialog renameDialog;

	ProgressDialog progressDialog;

	private boolean pathNormalized;

	private HorizontalListView pathView;

	BreadcrumbAdapter pathAdapter;

	/**
	 * Read from the "launchFrom" argument; the value 1000 selects a live connectivity check in
	 * loadDirectory() and the automatic start in onActivityCreated().
	 */
	private int launchSource;

    /**
     * Replaced by the device's domain name and again by profile key data1, which may set it to
     * null.
     */
    private String domain = "";

    private String username;
	
	private String password;
	
	private boolean anonymous;
	
	private String sharePath;

    /**
     * This flag and the five below outlive view recreation because the instance is retained, and
     * onActivityCreated() uses them to show dialogs or the not-found text again.
     */
    boolean renameRequested = false;

	boolean invalidCredentials = false;

    boolean listingDenied = false;

	boolean unavailable;

	boolean listingFailed;
	
	boolean listingInProgress;

    /**
     * URL of the folder being listed; after normalization it ends with "/", the form onItemClick()
     * requires for folders.
     */
    String currentUrl;

    String savedPath;

    NetworkInfo networkInfo;

	FragmentActivity activity;

	/**
	 * Size of the last entry read by listEntries(), written on the worker thread.
	 */
	private long fileSize;

	long lastUpdateTime;

	long lastRefreshTime;

	boolean accessDenied;
	
	String extension;
	
	/**
	 * Set in onCreateContextMenu() and read by onContextItemSelected() and showRenameDialog().
	 */
	int selectedIndex;

	private Dialog invalidCredentialsDialog;

	/**
	 * Replaced by every loadDirectory() call, so stopListing() can reach only the most recent
	 * thread.
	 */
	Thread worker;		

	
	private Runnable itemAddedRunnable = new AdapterRefreshRunnable(this);
	
	private Runnable listingDoneRunnable = new ListingDoneRunnable(this);
	
	Runnable errorRunnable = new NotFoundRunnable(this);
	
	private Runnable listingRunnable = new LoadSmbRunnable(this);

	private Dialog accessDeniedDialog;

	private AlertDialog.Builder renameDialogBuilder;

	private View.OnClickListener refreshClickListener = new NetworkCheckClickListener(this);

	private View.OnClickListener cancelRefreshClickListener = new SambaCancelListener(this);

	/**
	 * Safe to call before any listing has started. interrupt() only sets the thread's interrupt
	 * flag, so work stops only where the running code checks it or blocks interruptibly.
	 */
	final void stopListing() {
		if ((worker != null && worker.isAlive()))
			worker.interrupt();
	}

	private void showRenameDialog() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_input_view, null);
		final EditText text = (EditText) view.findViewById(R.id.input);
		Button okButton = (Button) view.findViewById(R.id.ok_button);
		Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
		// The extension is taken from the last dot. For "report.final.pdf" extension is ".pdf" and
		// the field shows "report.final"; a name without a dot gives extension "" and the full
		// name; ".profile" gives index 0, so the field starts empty.
		String name = ((SmbFileItem) fileItems.get(selectedIndex)).name;
		final int index;
		if (((index = name.lastIndexOf(".")) == -1)) {
			extension = "";
		} else {
			extension = name.substring(index);
		}
		text.setText(extension.equals("") ? ((SmbFileItem) fileItems
				.get(selectedIndex)).name : ((SmbFileItem) fileItems
				.get(selectedIndex)).name.substring(0, index));
		// Selecting the text lets typing replace the whole base name at once.
		text.selectAll();

		renameDialogBuilder = new AlertDialog.Builder(activity).setTitle(
				getString(R.string.label_rename)).setView(view);
		// The dialog uses the buttons inside the inflated view, not dialog buttons, so each needs
		// its own listener; the OK listener gets the EditText to read the new name.
		okButton.setOnClickListener(new RenameClickListener(this, text));
		cancelButton.setOnClickListener(new DialogDismissClickListener(this));
		renameDialog = renameDialogBuilder.create();
		renameDialog.setOnShowListener(new RenameDialogShowListener(this));
		renameDialog.setOnDismissListener(new RenameDialogDismissListener(this));
		renameDialog.show();
	}

	/**
	 * Returns true only when logon returns without an exception. An anonymous profile logs on with
	 * null domain, user and password. SmbAuthException is caught before SmbException, its
	 * superclass, so refusals go to showLogonRefused(). Other SMB errors post errorRunnable when
	 * an activity is attached, and any other exception just gives false. runOnUiThread() makes
	 * this usable from the worker thread.
	 */
	final boolean authenticate() {
		loadCredentials();
		try {
			if (anonymous) {
				sambaClient.logon(sharePath, null, null, null);
			} else {
				sambaClient.logon(sharePath, domain, username, password);
			}
			return true;
		} catch (final SmbAuthException e) {
			showLogonRefused(e);
		} catch (final SmbException e) {
			if (activity != null) {
				activity.runOnUiThread(errorRunnable);
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Marks a refused logon and posts the error runnable, which shows the matching dialog.
	 */
	final void showLogonRefused(SmbAuthException e) {
		if (e.getNtStatus() == NtStatus.NT_STATUS_ACCESS_DENIED) {
			// Read again in onActivityCreated(), so the access-denied dialog is shown again if
			// that runs later.
			accessDenied = true;
		} else {
			// Any other refusal, e.g. STATUS_LOGON_FAILURE, is a wrong user name or password.
			listingFailed = true;
		}
		// Once onDestroyView() has cleared activity, nothing is posted.
		if (activity != null) {
			activity.runOnUiThread(errorRunnable);
		}
	}

	final void loadDirectory() {
		// Without stored network info, launches other than 1000 stop here with a dialog, while
		// launch 1000 first checks the current connection.
		if (networkInfo == null) {
			if (launchSource != 1000) {
				showMessageDialog(
						getString(R.string.no_network_dialog_message),
						getString(R.string.no_network_dialog_title),
						true);
				return;
			} else {
				if (!AppUtils.isNetworkConnected(getActivity())) {
					showMessageDialog(
							getString(R.string.no_network_dialog_message),
							getString(R.string.no_network_dialog_title),
							true);
					return;
				}
			}
		}
		// Clearing first keeps the rows of the previous folder from mixing with the new listing;
		// the notify keeps the ListView in step with the emptied list.
		fileItems.clear();
		fileAdapter.notifyDataSetChanged();
		// Reset so onActivityCreated() does not show not-found for a listing that has not returned
		// yet.
		listingInProgress = false;
		listingFailed = false;
		// Switches the refresh button to cancel and shows the spinner.
		setListingState(true);
		loadCredentials();
		// Without a URL no thread starts.
		if (currentUrl != null) {
			try {
				worker = new Thread(listingRunnable);
				worker.start();
			} catch (IllegalThreadStateException e) {
			} catch (Exception e) {
			}

			// Shows the "executing" text in place of the empty view until rows arrive.
			emptyView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.command_result_executing);
		}
		// The first call adds the share root as a breadcrumb with its arrow hidden, and makes the
		// breadcrumb row visible.
		if (!rootEntryAdded) {
			rootEntryAdded = true;
			SmbFileItem item = new SmbFileItem(this, currentUrl, currentUrl);
			item.arrowHidden = true;
			addBreadcrumb(item);
			pathView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Built from getActivity() rather than the activity field.
	 */
	final void showInvalidCredentialsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_title_error)
				.setMessage(R.string.invalid_uname_pass_dialog_msg)
				.setPositiveButton(getString(R.string.button_ok),
						null);
		invalidCredentialsDialog = builder.create();
		invalidCredentialsDialog.setOnShowListener(new FlagShowListener(this));
		invalidCredentialsDialog
				.setOnDismissListener(new FlagDismissListener(this));
		invalidCredentialsDialog.show();
	}
	
	/**
	 * Not cancelable, so the dialog closes only through its OK button and ParentDirClickListener.
	 */
	final void showAccessDeniedDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dialog_title_error);
		builder.setMessage(R.string.access_denied_message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.button_ok, new ParentDirClickListener(
				this));
		accessDeniedDialog = builder.create();
		accessDeniedDialog
				.setOnShowListener(new AccessDeniedShowListener(this));
		accessDeniedDialog.setOnDismissListener(new AccessDeniedDismissListener(this));
		accessDeniedDialog.show();
	}

	/**
	 * Keys data1 to data4 map to domain, user, password and the anonymous flag. A missing key sets
	 * that field to null. The flag is true only for "1", as the settings save it. With no profile
	 * or no values, the previous fields are kept.
	 */
	private void loadCredentials() {
		if (profile != null) {
			ContentValues credentials = profile.getValues();
			if (credentials != null) {
				domain = credentials
						.getAsString("data1");
				username = credentials
						.getAsString("data2");
				password = credentials
						.getAsString("data3");
				anonymous = "1".equals(credentials
						.getAsString("data4"));
			}
		}
	}
	
	/**
	 * Runs the listing with VisibleFileFilter, then turns each entry into a folder or file row
	 * posted to the UI thread.
	 */
	final void listEntries(final SmbFile currentDir, final int filterCode) {
		try {
			SmbFile[] entries = currentDir.listFiles(new VisibleFileFilter(this));
					
			// Set only once listFiles has returned. onActivityCreated() combines this flag with an
			// empty list to show the "not found" text.
			listingInProgress = true;
			for (int i = 0; entries != null && i < entries.length; i++) {
				final SmbFile file = entries[i];
				fileSize = entries[i].length();
				final String entryPath = file.getCanonicalPath();
				String size = AppUtils.formatFileSize(fileSize,
						false);
				if (entryPath.endsWith("/")) {
					String truncatedPath = entryPath.substring(0, entryPath.lastIndexOf('/'));
					String name = entryPath.substring(truncatedPath.lastIndexOf('/')+1);
					name = name.substring(0, name.lastIndexOf('/'));
					activity.runOnUiThread(new AddFolderRunnable(this, entryPath, name, size));
				} else {
					FileType type;					
					// Matching is case-sensitive and only the listed spellings match, so
					// "photo.JPG" gets GENERIC_FILE_TYPE.
					if (entryPath.endsWith(".pdf")
							|| entryPath.endsWith(".PDF")
							|| entryPath.endsWith(".Pdf")) {
						type = FileType.PDF;
					} else if (entryPath.endsWith(".txt")
							|| entryPath.endsWith(".TXT")
							|| entryPath.endsWith(".Txt")) {
						type = FileType.TEXT;
					} else if (entryPath.endsWith(".ttf")
							|| entryPath.endsWith(".TTF")
							|| entryPath.endsWith(".otf")
							|| entryPath.endsWith(".OTF")) {
						type = FileType.FONT;
					} else if (entryPath.endsWith(".doc")
							|| entryPath.endsWith(".docx")) {
						type = FileType.DOC;
					} else if (entryPath.endsWith(".xls")
							|| entryPath.endsWith(".xlsx")) {
						type = FileType.XLS;
					} else if (entryPath.endsWith(".ppt")
							|| entryPath.endsWith(".pptx")) {
						type = FileType.PPT;
					} else if (entryPath.endsWith(".exe")
							|| entryPath.endsWith(".Exe")
							|| entryPath.endsWith(".EXE")) {
						type = FileType.EXE;
					} else if (entryPath.endsWith(".java")) {
						type = FileType.JAVA;
					} else if (entryPath.endsWith(".py")) {
						type = FileType.PY;
					} else if (entryPath.endsWith(".php")) {
						type = FileType.PHP;
					} else if (entryPath.endsWith(".flv")) {
						type = FileType.FLV;
					} else if (entryPath.endsWith(".apk")) {
						type = FileType.APK;
					} else if (entryPath.endsWith(".html")) {
						type = FileType.HTML;
					} else if (entryPath.endsWith(".psd")) {
						type = FileType.PSD;
					} else if (entryPath.endsWith(".jpeg")) {
						type = FileType.JPEG;
					} else if (entryPath.endsWith(".jpg")) {
						type = FileType.JPG;
					} else if (entryPath.endsWith(".png")) {
						type = FileType.PNG;
					} else if (entryPath.endsWith(".zip")) {
						type = FileType.ZIP;
					} else if (entryPath.endsWith(".rar")) {
						type = FileType.RAR;
					} else if (entryPath.endsWith(".tgz")) {
						type = FileType.TGZ;
					} else if (entryPath.endsWith(".gif")) {
						type = FileType.GIF;
					} else if (entryPath.endsWith(".c")) {
						type = FileType.C;
					} else if (entryPath.endsWith(".h")) {
						type = FileType.H;
					} else if (entryPath.endsWith(".hpp")) {
						type = FileType.HPP;
					} else if (entryPath.endsWith(".cpp")) {
						type = FileType.CPP;
					} else if (entryPath.endsWith(".css")) {
						type = FileType.CSS;
					} else if (entryPath.endsWith(".csv")
							|| entryPath.endsWith(".Csv")
							|| entryPath.endsWith(".CSV")) {
						type = FileType.CSV;
					} else if (entryPath.endsWith(".xml")) {
						type = FileType.XML;
					} else if (entryPath.endsWith(".yml")) {
						type = FileType.YML;
					} else if (entryPath.endsWith(".mp3")) {
						type = FileType.MP3;
					} else if (entryPath.endsWith(".mp4")) {
						type = FileType.MP4;
					} else if (entryPath.endsWith(".mpg")) {
						type = FileType.MPG;
					} else if (entryPath.endsWith(".wav")) {
						type = FileType.WAV;
					} else if (entryPath.endsWith(".dat")) {
						type = FileType.DAT;
					} else if (entryPath.endsWith(".iso")) {
						type = FileType.ISO;
					} else if (entryPath.endsWith(".aac")) {
						type = FileType.AAC;
					} else if (entryPath.endsWith(".aiff")) {
						type = FileType.AIFF;
					} else if (entryPath.endsWith(".dmg")) {
						type = FileType.DMG;
					} else if (entryPath.endsWith(".dwg")) {
						type = FileType.DWG;
					} else if (entryPath.endsWith(".dxf")) {
						type = FileType.DXF;
					} else if (entryPath.endsWith(".ics")) {
						type = FileType.ICS;
					} else if (entryPath.endsWith(".sql")) {
						type = FileType.SQL;
					} else if (entryPath.endsWith(".ai")) {
						type = FileType.AI;
					} else if (entryPath.endsWith(".eps")) {
						type = FileType.EPS;
					} else {
						type = FileType.GENERIC_FILE_TYPE;
					}
					// For a file the name is everything after the last "/", extension included.
					String name = entryPath.substring(entryPath.lastIndexOf('/') + 1);
					activity.runOnUiThread(new AddEntryRunnable(this, entryPath, name, size, type, fileSize));
				}
                // Posted after each entry so the adapter refreshes as rows arrive rather than only
                // at the end.
                activity.runOnUiThread(itemAddedRunnable);
			}
            // Reached only if the loop finishes; an exception posts errorRunnable instead of this.
            activity.runOnUiThread(listingDoneRunnable);
		} catch (SmbAuthException e) {
			showLogonRefused(e);
		} catch (final SmbException e) {
			if (activity != null) {
				activity.runOnUiThread(errorRunnable);
			}
		} catch (Exception e) {
			listingInProgress = false;
			if (activity != null) {
				activity.runOnUiThread(errorRunnable);
			}
		}
	}
	
	/**
	 * Returns no view without a container. Listeners and adapters are attached in
	 * onActivityCreated(), not here.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Inflated without a parent, so root layout parameters from the XML are not applied.
		rootView = inflater.inflate(R.layout.fragment_samba_result, null);
		titleView = (TextView) rootView.findViewById(R.id.title_samba_result);
		progressBar = (ProgressBar) rootView.findViewById(R.id.smb_progress);
		refreshButton = (ImageView) rootView.findViewById(R.id.refresh);
		resultList = (ListView) rootView
				.findViewById(R.id.sambaExplorer_list);
		pathView = (HorizontalListView) rootView.findViewById(R.id.listview);
		emptyView = (LinearLayout) rootView
				.findViewById(R.id.samba_emptyView1);
		emptyText = (TextView) rootView
				.findViewById(R.id.samba_emptyView2);
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileItems = new ArrayList();
		history = new ArrayList();
        // The instance is retained across configuration changes, so onCreate() runs once and
        // fileItems, history and the flags persist while the views are rebuilt.
        setRetainInstance(true);
		Bundle arguments = getArguments();
		if (arguments != null) {
			launchSource = arguments.getInt("launchFrom");
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		// Both are refreshed each time a view is created, after onDestroyView() cleared them.
		networkInfo = NetworkInfo.fromContext(activity);
	}

	@Override
	public final void onConnectivityChanged(ConnectionState state) {
		switch (state) {
		case ENABLED: {
			break;
		}
		case CONNECTED: {
			NetworkInfo info = NetworkInfo.fromContext(activity);
			// Keeps the stored info unless none is stored or the network id has changed.
			if (networkInfo == null
					|| !networkInfo.getId()
							.equals(info.getId())) {
				networkInfo = info;
			}
			break;
		}
		case CONNECTING: {
			break;
		}
		case DISCONNECTED: {
			// Clearing networkInfo makes loadDirectory, onContextItemSelected() and onItemClick treat
			// the device as offline until CONNECTED arrives.
			networkInfo = null;
			stopListing();
			setListingState(false);
			break;
		}
		case DISABLED: {
			networkInfo = null;
			stopListing();
			setListingState(false);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		if (networkInfo != null) {
			// Menu entries are matched by title string, not by the item ids set in
			// onCreateContextMenu().
			if (item.getTitle().equals(getString(R.string.label_download))) {
				if (DataUtils.isExternalStorageWritable()) {
					// Free space is checked against the selected entry's length before anything is
					// queued.
					if (DataUtils.hasExternalStorageSpace(((SmbFileItem) fileItems.get(selectedIndex)).length)) {
						// DownloadService gets the client's current credentials through a static
						// setter before the path is queued.
						DownloadService.setCredentials(sambaClient.getCredentials());
						DownloadService.enqueueDownload(activity, ((SmbFileItem) fileItems.get(selectedIndex)).path);
					} else {
						showMessageDialog(AppUtils
								.getFormattedString(
										getActivity(),
										R.string.noSizeAvailable_dialog_message,
										((SmbFileItem) fileItems.get(selectedIndex)).name),
								"", false);
					}					
				} else {
					showMessageDialog(getString(R.string.noSdCard_dialog_message), "", false);
				}
			} else if (item.getTitle().equals(getString(R.string.label_delete))) {
				AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(
						activity);
				deleteBuilder
						.setTitle(getString(R.string.label_delete))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(
								getString(R.string.delete_smb_item_alert_dialog_message))
						.setPositiveButton(
								getString(R.string.button_ok),
								new DeleteConfirmListener(this))
						.setNegativeButton(getString(R.string.button_cancel), null)
						.create();
				deleteBuilder.show();
			} else if (item.getTitle().equals(getString(R.string.label_rename))) {
				showRenameDialog();
			}
		} else {
			showMessageDialog(
					getString(R.string.no_network_dialog_message),
					getString(R.string.no_network_dialog_title),
					true);
		}
		// Returns true in every branch, so the menu event is always consumed here.
		return true;
	}

	final void setListingState(boolean listing) {
		// progressBar is null before onCreateView(), so calls made then change nothing.
		if (progressBar != null) {
			if (listing) {	
				refreshButton.setImageResource(R.drawable.content_cancel);
				refreshButton.setOnClickListener(cancelRefreshClickListener);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				refreshButton.setVisibility(View.VISIBLE);
				refreshButton.setImageResource(R.drawable.content_refresh);
				refreshButton.setOnClickListener(refreshClickListener);
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * pathAdapter must already exist; it is created in onActivityCreated().
	 */
	private void addBreadcrumb(final SmbFileItem item) {
		if (history == null) {
			history = new ArrayList();
		}
		history.add(item);
		pathAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Hides the empty view and shows the given message in its place.
	 */
	void setMessageVisible(int messageRes) {
		emptyView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(messageRes);
	}	

	/**
	 * If authentication fails, no rename is attempted, nothing is thrown and the result is false.
	 * SMB errors from the rename itself reach the caller.
	 */
	boolean renameSmbFile(String smbPath, String newPath) throws MalformedURLException, SmbException {
		if (authenticate()) {
			sambaClient.renameRemoteFile(smbPath, newPath);
			return true;
		}
		return false;
	}

	/**
	 * A failed authentication, or any exception from it or the delete, becomes a false result.
	 */
	boolean deleteSmbFile(String smbPath) {
		try {
			if (!authenticate()) {
				return false;
			}
			sambaClient.deleteRemoteFile(smbPath);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Dialogs dismissed in onDestroyView() are shown again here while their flags are still
		// set.
		if (accessDenied) {
			showAccessDeniedDialog();
		}
        if (invalidCredentials) {
            showInvalidCredentialsDialog();
        }
        if (renameRequested) {
            showRenameDialog();
        }
		// device comes from the base class; its address becomes both the share path and the
		// starting URL, with null mapped to "".
		if (device != null) {
			String host = device.getIpAddress();
			String domain = device.getDomainName();
			sharePath = host != null ? host : "";
			currentUrl = host != null ? host : "";
			this.domain = domain != null ? domain : "";
		}
		titleView.setText(getString(R.string.cmd_prompt_title_smb_shared_files));
		refreshButton.setImageResource(R.drawable.content_refresh);
		refreshButton.setOnClickListener(refreshClickListener);
		View emptyView = rootView.findViewById(R.id.samba_emptyView);
		resultList.setEmptyView(emptyView);
		this.emptyView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		// A listing that returned with no rows shows the not-found text.
		if (listingInProgress && fileItems != null && fileItems.isEmpty()) {
			setMessageVisible(R.string.command_result_notFound);
		}
		if (unavailable || listingFailed || listingDenied) {
			setMessageVisible(R.string.command_result_notFound);
		}
		fileAdapter = new SmbResultAdapter(this, activity);
		resultList.setAdapter(fileAdapter);
		resultList.setOnItemClickListener(this);
		resultList.setOnCreateContextMenuListener(this);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		if (!pathNormalized) {
			// Strip leading/trailing separators and build an smb:// URL
			if (currentUrl != null) {
				if (currentUrl.startsWith("\\\\")) {
					currentUrl = currentUrl.substring(2);
				}
				if (currentUrl.startsWith("\\")) {
					currentUrl = currentUrl.substring(1);
				}
				if (currentUrl.startsWith("//")) {
					currentUrl = currentUrl.substring(2);
				}
				if (currentUrl.startsWith("/")) {
					currentUrl = currentUrl.substring(1);
				}
				if (currentUrl.endsWith("\\")) {
					currentUrl = currentUrl.substring(0, currentUrl.length() - 1);
				}
				if (currentUrl.endsWith("/")) {
					currentUrl = currentUrl.substring(0, currentUrl.length() - 1);
				}
				if (!currentUrl.equalsIgnoreCase("")) {
					currentUrl = "smb://" + currentUrl + "/";
				} else {
					currentUrl = "smb://";
				}
			}
			pathNormalized = true;
		}
		// A new client is created each time, as onDestroyView() sets the field to null.
		sambaClient = new SambaClient();
		pathAdapter = new BreadcrumbAdapter(
				this, activity);
		pathView.attachAdapter(pathAdapter);
		if (rootEntryAdded && history.size() > 0) {
			pathAdapter.notifyDataSetChanged();
		}
		pathView.setVisibility(history.size() > 0 ? View.VISIBLE : View.GONE);
		pathView.setOnItemClickListener(new BreadcrumbItemClickListener(this));
		// Runs once per instance because autoStart is set at the end. The config screen opens with
		// request code 79 unless a listing has already returned, and loadDirectory() starts right
		// away rather than after that screen returns.
		if (!autoStart
				&& launchSource == 1000) {
			if (!listingInProgress) {
				Intent intent = new Intent(activity, 
						CommandConfigTabs.class);
				intent.putExtra(
						CommandType.COMMAND_ACTION
								.getCommand(), 4);
				intent.putExtra("hostIp", getArguments().getString("hostIp"));
				intent.putExtra("domain", domain);
				if (launchSource == 1000) {
					intent.putExtra("lauchedBy", 2);
				}
				startActivityForResult(intent, 79);
			}
			loadDirectory();
			autoStart = true;
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Stops the worker and clears activity so later error paths, which check activity for
		// null, post nothing.
		stopListing();
		networkInfo = null;
		sambaClient = null;
		activity = null;
		// Each open dialog is dismissed and dropped so it does not outlive the view; the flags
		// stay set so onActivityCreated() can show it again.
		if (accessDeniedDialog != null && accessDeniedDialog.isShowing()) {
			accessDeniedDialog.dismiss();
			accessDeniedDialog = null;
		}
		if (renameDialog != null && renameDialog.isShowing()) {
			renameDialog.dismiss();
			renameDialog = null;
		}
		if (invalidCredentialsDialog != null
				&& invalidCredentialsDialog.isShowing()) {
			invalidCredentialsDialog.dismiss();
			invalidCredentialsDialog = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Stores the long-pressed position for onContextItemSelected() and the rename dialog. Folders
	 * get no menu items.
	 */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		selectedIndex = info.position;
		// Only file rows get menu items; a long press on a folder opens an empty menu.
		if (((SmbFileItem) fileItems.get(selectedIndex)).type != FileType.DIR) {
			menu.setHeaderTitle("File: "
					+ ((SmbFileItem) fileItems.get(selectedIndex)).name);
			menu.add(0, 0, 0, R.string.label_download);
			menu.add(0, 1, 1, R.string.label_delete);
			menu.add(0, 2, 2, R.string.label_rename);
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Works when stored network info exists or a live connectivity check passes.
		if (networkInfo != null || AppUtils.isNetworkConnected(getActivity())) {
			String smbPath = ((SmbFileItem) fileItems.get(position)).path;
			SmbFileItem clickedItem = (SmbFileItem) resultList.getAdapter().getItem(position);
			if (smbPath.startsWith("smb://") && smbPath.endsWith("/")) {
				currentUrl = smbPath;
				loadDirectory();
				// The breadcrumb is appended after loadDirectory(), whose first call has already
				// added the root entry.
				if (rootEntryAdded) {
					addBreadcrumb(clickedItem);
				}
			}
		} else {
			showMessageDialog(
					getString(R.string.no_network_dialog_message),
					getString(R.string.no_network_dialog_title),
					true);
		}
	}

	@Override
	final void updateViews() {
	    // Loads the SMB profile that loadCredentials() then reads for domain, user, password and
	    // the anonymous flag.
	    loadProfile("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb");
	}

}

/*
 * Shows the About preference screen: the app version as a summary, a help link opened in a viewer,
 * and the EULA and open-source license texts read from assets into a message dialog. onCreate
 * wires all four preferences to onPreferenceClick, which branches on the clicked key. The dialog
 * field holds the latest dialog opened, and onDestroyView dismisses it if it is still showing.
 */
package com.dornera.android.eznetscan.plus.preferences;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.text.Html;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppConstant;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.UiHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

// @formatter:off
public class AboutPreferenceFragment extends PreferenceFragment implements OnPreferenceClickListener
{
    static
    {
        LogUtil.tagOf("AboutPreferenceFragment");
    }

    private Preference versionPreference;
    private Preference helpPreference;
    private Preference licensePreference;
    private Preference openSourceLicensePreference;
    private Dialog dialog;

    /**
     * Reads a whole asset as UTF-8 text in 1024-character chunks through a StringWriter. output is
     * assigned from the writer only after the loop finishes, so if open or read throws, the method
     * returns the starting value of output.
     */
    private String readAssetText(final String file)
    {
        String output = "";
        try
        {
            AssetManager assetManager = getActivity().getAssets();
            InputStream input = assetManager.open(file);
            // The INVALID constant is returned only when open hands back null.
            if (input != null)
            {
                final Writer writer = new StringWriter();
                final char[] buffer = new char[1024];

                try
                {
                    final Reader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                    int n;
                    while ((n = reader.read(buffer)) != -1)
                    {
                        writer.write(buffer, 0, n);
                    }
                }
                finally
                {
                    // Closes the asset stream whether or not the loop throws; the wrapping reader
                    // is not closed on its own.
                    input.close();
                }
                output = writer.toString();
            }
            else
            	output = AppConstant.INVALID.getStringValue();
        }
        catch (IOException e)
        {
        	/*Unreadable asset: keep the text read so far*/
        }
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // All four keys must exist in this XML, since a null result makes the listener calls below
        // throw NullPointerException.
        addPreferencesFromResource(R.xml.preference_header_about);

        versionPreference = findPreference(PrefKey.VERSION.getKey());
        helpPreference = findPreference(PrefKey.HELP.getKey());
        licensePreference = findPreference(PrefKey.LICENSE.getKey());
        openSourceLicensePreference = findPreference(PrefKey.OPEN_SOURCE_LICENSE.getKey());

        versionPreference.setOnPreferenceClickListener(this);
        helpPreference.setOnPreferenceClickListener(this);
        licensePreference.setOnPreferenceClickListener(this);
        openSourceLicensePreference.setOnPreferenceClickListener(this);

        /*Set current version*/
        final PackageInfo packageInfo = AppUtils.getPackageInfo(getActivity());
        versionPreference.setSummary(packageInfo.versionName);
        // Keeps this fragment instance, and so its fields including dialog, across activity
        // recreation.
        setRetainInstance(true);

        // On a fresh instance dialog is null, so this shows only a dialog already held in the
        // field.
        if(dialog != null)
        	dialog.show();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        /*Release the resource*/
        if(dialog != null && dialog.isShowing())
        {
        	dialog.dismiss();
        	dialog = null;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // true tells the framework the click was handled; only an unknown key sets false.
        boolean status = true;
        // Keys are compared case-insensitively, and a preference with a null key would throw here.
        if (preference.getKey().equalsIgnoreCase(PrefKey.VERSION.getKey()))
        {
            /*The version entry only shows its summary*/
        }
        else if (preference.getKey().equalsIgnoreCase(PrefKey.HELP.getKey()))
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.web_url_help)));
            // The click counts as handled only if the viewer activity was started.
            status = UiHelper.startActivitySafely(getActivity(), intent);
        }
        else if (preference.getKey().equalsIgnoreCase(PrefKey.LICENSE.getKey()))
        {
        	// Each click replaces the field, so only the newest dialog is tracked for dismissal.
        	dialog = UiHelper.createMessageDialog(getActivity(), getString(R.string.dialogTitleLicense), readAssetText("eula/EULA_Ver_1.0.txt"));
        	dialog.show();        	
        }
        else if (preference.getKey().equalsIgnoreCase(PrefKey.OPEN_SOURCE_LICENSE.getKey()))
        {
        	// Html.fromHtml parses the markup and toString drops it, so the dialog gets plain
        	// text.
        	dialog = UiHelper.createMessageDialog(getActivity(), getString(R.string.preferences_open_source_license_title), Html.fromHtml(readAssetText("eula/open_source_license.txt")).toString());
        	dialog.show();
        	
        }
        else
        {
            status = false;
        }
        return status;
    }
}
// @formatter:on

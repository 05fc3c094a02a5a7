package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.net.task.TaskListener;
import com.dornera.android.net.traceroute.OptionsBuilder;
import com.dornera.android.net.traceroute.TracerouteTask;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The quick tools of the home screen: the tool grid, the host prompt, the name resolution, the
 * DNS lookup dialog and the result screen that runs the tools on the typed host.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickToolsFragmentTest {

    private HomeActivity home;
    private QuickToolsFragment tools;

    @Before
    public void openQuickTools() {
        TestLan.connect();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestLan.pickSection(home, 1);
        tools = (QuickToolsFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps a tool, types the host into the prompt and confirms; returns the prompt. */
    private Dialog runTool(int position, String host) throws Exception {
        GridView grid = (GridView) tools.getView().findViewById(R.id.quick_tools_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(prompt.getWindow().getDecorView()).setText(host);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLan.await(() -> host.trim().isEmpty() || ShadowDialog.getLatestDialog() != prompt
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || shadowOf(home).peekNextStartedActivity() != null, 10);
        return prompt;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> dialogTexts() {
        return TestLan.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void dnsLookupShowsBothNames() throws Exception {
        List<String> grid = TestLan.visibleTexts(tools.getView());
        assertTrue(grid.toString(), grid.containsAll(java.util.Arrays.asList(
                "Ping", "Traceroute", "DNS Lookup", "TCP Port Scan", "File Sharing", "Whois")));

        runTool(2, " http://fileserver ");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("fileserver resolves to 10.201.0.2"));
        ShadowDialog.getLatestDialog().dismiss();

        runTool(2, TestLan.FILE_SERVER);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("10.201.0.2 resolves to fileserver"));
        ShadowDialog.getLatestDialog().dismiss();

        runTool(2, "nosuchhost");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Unable to resolve host nosuchhost"));

        // Address mode with text that is no address reports the error as well
        ShadowDialog.getLatestDialog().dismiss();
        com.dornera.android.net.resolve.HostResolveTask task =
                new com.dornera.android.net.resolve.HostResolveTask(home, "nosuchhost", true);
        task.setListener(tools);
        task.execute();
        TestLan.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains("Unable to resolve host nosuchhost"), 10);
    }

    @Test
    public void emptyHostKeepsThePromptOpen() throws Exception {
        Dialog prompt = runTool(0, "  ");
        assertTrue(prompt.isShowing());
        assertNotNull(findEditText(prompt.getWindow().getDecorView()).getError());
        assertTrue(shadowOf(home).peekNextStartedActivity() == null);
    }

    @Test
    public void whoisShowsTheRecordOfAKnownNameAndNoMatchForAnother() throws Exception {
        runTool(5, "example.com");
        assertTrue(whois().contains("Domain Name: EXAMPLE.COM"));
        runTool(5, "fileserver");
        assertTrue(whois().contains("No match for \"FILESERVER\""));
    }

    /** Opens the result screen the quick tools started and returns the WHOIS answer it shows. */
    private String whois() throws Exception {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QuickToolsResultActivity.class.getName(), intent.getComponent().getClassName());
        QuickToolsResultActivity result = Robolectric.buildActivity(QuickToolsResultActivity.class, intent).setup().get();
        final View text = result.findViewById(R.id.whoisResult);
        TestLan.await(() -> ((android.widget.TextView) text).length() > 0, 10);
        return ((android.widget.TextView) text).getText().toString();
    }

    @Test
    public void resultScreenRunsThePickedToolAndOpensItsSettings() throws Exception {
        runTool(1, TestLan.ROUTER);
        Intent intent = shadowOf(home).getNextStartedActivity();
        QuickToolsResultActivity result = Robolectric.buildActivity(QuickToolsResultActivity.class, intent).setup().get();
        final TracerouteResultFragment trace = (TracerouteResultFragment) result.getSupportFragmentManager()
                .findFragmentById(R.id.toolsFragment);
        TestLan.await(() -> trace.results.size() > 0
                && trace.progressBar.getVisibility() != View.VISIBLE, 15);
        assertEquals(TestLan.ROUTER, ((com.dornera.android.net.traceroute.Hop) trace.results.get(0)).address);
        assertFalse(result.isFinishing());

        // A step to a host name ends the trace once the reply comes from that name's address
        final Object[] reached = new Object[1];
        new TracerouteTask(new OptionsBuilder("localhost").setTtl(1).build(), new TaskListener() {
            public void onStart() {}
            public void onProgress(Object value) {}
            public void onFinish(Object value) { reached[0] = value; }
        }).execute();
        assertEquals(Boolean.TRUE, TestLan.await(() -> reached[0], 10));

        // The settings button opens the traceroute tab of the tool settings
        result.findViewById(R.id.cmd_config).performClick();
        Intent settings = shadowOf(result).getNextStartedActivity();
        assertEquals(com.dornera.android.eznetscan.plus.ui.commands.CommandConfigTabs.class.getName(),
                settings.getComponent().getClassName());
    }
}

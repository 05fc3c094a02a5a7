/*
 * Handles the host prompt's OK button: it cleans the typed text, stores it on the fragment, and
 * starts a resolve task that reports back to that fragment, or marks the field when nothing was
 * typed.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;
import android.widget.EditText;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.net.IpAddressValidator;
import com.dornera.android.net.resolve.HostResolveTask;

final class HostInputClickListener implements View.OnClickListener {
  private final EditText input;

  private HostInputShowListener listener;

  HostInputClickListener(final HostInputShowListener listener,
      final EditText input) {
    this.listener = listener;
    this.input = input;
  }

  @Override
  public final void onClick(final View view) {
    final String hostString =
        input.getText().toString().trim().replace(" ", "");
    listener.owner.host = hostString;
    if (listener.owner.host != null
        && listener.owner.host.length() > 0) {
      String host = listener.owner.host;
      if (host.startsWith("http://")) {
        host = host.substring(7);
      } else if (host.startsWith("https://")) {
        host = host.substring(8);
      }
      // The address check runs on the text after any scheme prefix is removed.
      final boolean isAddress =
          IpAddressValidator.isValid(host);
      final HostResolveTask task =
          new HostResolveTask(listener.owner.getActivity(), host,
              isAddress);
      task.setListener(listener.owner);
      task.execute(host);
      listener.owner.inputDialog.dismiss();
    } else {
      // On empty input the dialog stays open and the error is shown on the field.
      input.setError(listener.owner
          .getString(R.string.error_msg_enterValidIp));
      input.requestFocus();
    }
  }
}

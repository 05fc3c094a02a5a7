/*
 * Builds the shared-report text for the running-process screen: a subject naming the process
 * details, and one section titled with the target address that numbers each process.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

import java.util.ArrayList;

/*package*/ final class ProcessEmail extends ReportProvider {
	private SnmpProcessFragment fragment ;

	/*package*/ ProcessEmail( SnmpProcessFragment fragment_ ) {
		super() ;
		fragment = fragment_ ;
	}

	@Override
	public final String getSubject()  {
		return AppUtils.getFormattedString ( fragment.getActivity(), R.string.email_command_result_share_subject,
			fragment.getString( R.string.email_runningProcessDetails )
			) ;

	} // getSubject

	@Override
	public final void writeReport ( ReportWriter writer_ )  {
		// A null or empty list writes no section.
		if ( fragment.processes != null && fragment.processes.size() > 0 ) {
			String title = fragment.getString( R.string.email_processDetailsFor ) + " " + fragment.targetAddress ;
			StringBuilder infoText = new StringBuilder() ;

			int serialNumber = 0 ;
			for ( ProcessEntry processEntry_ : (ArrayList<ProcessEntry>)fragment.processes ) {
				serialNumber++;
				// Each line is numbered from 1 and lists memory before CPU time, for example "1.
				// init 512 30" followed by a blank line.
				infoText.append( serialNumber + ". " + processEntry_.name + " "
					+ processEntry_.memory + " " +
					processEntry_.cpuTime + "\n\n" ) ;
			}
			writer_.writeSection ( title, infoText.toString(), '=', 40 ) ;
		}
	} // writeReport

} // class ProcessEmail

/*
 * Builds the shared-report text for the hardware details screen. The subject names the hardware
 * details, and one section titled with the fragment's IP address lists each DetailRow as a heading
 * line followed by its value.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.lib.report.core.api.ReportProvider;
import com.dornera.lib.report.core.api.ReportWriter;
import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

import java.util.ArrayList;

/*package*/ final class HardwareDetailsEmail extends ReportProvider {
	private HardwareDetailsFragment fragment ;

	/*package*/ HardwareDetailsEmail ( HardwareDetailsFragment fragment_ ) {
		super() ;
		fragment = fragment_ ;
	}

	@Override
	public final String getSubject()  {
		return AppUtils.getFormattedString ( fragment.getActivity(), R.string.email_command_result_share_subject,
			fragment.getString( R.string.email_hwDetails )
			) ;

	} // getSubject

	@Override
	public final void writeReport ( ReportWriter writer_ )  {
		// With a null list or no rows, no section is written at all.
		if ( fragment.detailItems != null && fragment.detailItems.size() > 0 ) {
			String title = fragment.getString(R.string.email_hwDetailsFor) + " " + fragment.ipAddress ;
			StringBuilder infoText = new StringBuilder() ;

			for ( DetailRow row_ : (ArrayList<DetailRow>)fragment.detailItems ) {
				String value ;

				// Header rows print their own label and value, and other rows print description
				// plus getUsageText. A null or empty value leaves one newline instead of two.
				if ( row_.header ) {
					infoText.append( row_.label + " : \n" ) ;
					value = row_.value ;
					// For example, a header row labelled Name with value srv adds "Name :
					// \nsrv\n\n", and with an empty value it adds only "Name : \n\n".
					infoText.append(  ( value == null    ||
								value.length() == 0 ) ? "\n" :
								value + "\n\n" ) ;
				} else {
					infoText.append( row_.description + " : \n" ) ;

					// Non-header rows take their text from the fragment's getUsageText, the same
					// string the list shows.
					value = fragment.getUsageText ( row_ ) ;

					infoText.append(  ( value == null    ||
								value.length() == 0 ) ? "\n" :
								value + "\n\n" ) ;
				}
			}
			writer_.writeSection ( title, infoText.toString(), '=', 40 ) ;
		}
	} // writeReport
} // class HardwareDetailsEmail

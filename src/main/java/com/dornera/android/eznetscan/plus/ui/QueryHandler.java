/*
 * Runs content queries asynchronously on the given resolver, and onQueryComplete has an empty
 * body, so finished queries lead to nothing here.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

final class QueryHandler extends AsyncQueryHandler
{
	public QueryHandler(BaseFragment fragment, ContentResolver cr)
	{
		super(cr);
	}

	@Override
	protected final void onQueryComplete(
		int token, Object cookie, Cursor cursor)
	{
	}
}

/*
 * Describes one pager page: fragment class name, arguments and tab title.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.os.Bundle;

final class PagerItem {
	
	Bundle arguments;

	PagerItem(GraphPagerAdapter adapter) {
	}

    String title;
 
    String className;
}

package com.dornera.android.eznetscan.plus.ui.graph;

import android.os.Bundle;

final class PagerItem {
	
	Bundle arguments;

	private PagerItem(GraphPagerAdapter adapter) {
	}

    String title;
 
    String className;
    
    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    PagerItem(GraphPagerAdapter adapter, byte dummy)
    {
        this(adapter);
    }
}

/*
 * Holds one running process's name, CPU time and memory as the display strings QueryRunnable read.
 */
package com.dornera.android.eznetscan.plus.ui;

/*package*/ final class ProcessEntry {
	String name ;
	String cpuTime ;
	String memory ;

	public ProcessEntry ( SnmpProcessFragment fragment, String name_, String cpuTime_, String memory_ ) {
		name = name_ ;
		cpuTime = cpuTime_ ;
		memory  = memory_ ;
	}

}

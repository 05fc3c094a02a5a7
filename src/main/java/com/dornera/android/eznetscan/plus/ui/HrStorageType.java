/*
 * Maps the codes 0 to 10 to constants, with a lookup by code and a display name that drops the hr
 * prefix.
 */
package com.dornera.android.eznetscan.plus.ui;

import java.util.EnumSet;
import java.util.Map;
import java.util.TreeMap;

/*package*/ enum HrStorageType {

	hrStorageUndefined(0),
	hrStorageOther ( 1 ),
	hrStorageRam   ( 2 ),
	hrStorageVirtualMemory( 3 ),
	hrStorageFixedDisk ( 4 ),
	hrStorageRemovableDisk ( 5 ),
	hrStorageFloppyDisk ( 6 ),
	hrStorageCompactDisc ( 7 ),
	hrStorageRamDisk ( 8 ),
	hrStorageFlashMemory ( 9 ),
	hrStorageNetworkDisk ( 10 ) ;

	private int code ;
	private HrStorageType ( int code_ ) {
		code = code_ ;
	}
	/**
	 * Filled by the static block below, which must follow this declaration so the map exists when
	 * the block runs; the keys are the boxed int codes.
	 */
	private static final Map codeMap = new TreeMap() ;

	static {
		for ( HrStorageType storageType : EnumSet.allOf ( HrStorageType.class ) ) {
			codeMap.put ( storageType.code, storageType ) ;
		}
	}

	/**
	 * Returns null for any code that has no constant, such as 11 or -1.
	 */
	public static HrStorageType fromCode ( int code_ ) {
		return (HrStorageType)codeMap.get ( code_ ) ;
	}
	/**
	 * Strips the leading "hr" from the constant name.
	 *
	 * @return the constant name without its first two characters
	 */
	@Override
	public final String toString() {
		return super.toString().substring(2) ;
	}
}

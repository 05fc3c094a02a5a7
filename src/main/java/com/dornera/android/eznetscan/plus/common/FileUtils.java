package com.dornera.android.eznetscan.plus.common;

import java.io.File;

public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * The text after the last dot of the file name without the dot, e.g. "csv" for "a.b.csv"; an
	 * empty string when the name has no dot, never null.
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		int index = name.lastIndexOf('.');
		return index == -1 ? "" : name.substring(index + 1);
	}
}

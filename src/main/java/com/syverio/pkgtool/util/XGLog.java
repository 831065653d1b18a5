package com.syverio.pkgtool.util;

/**
 * Console logger of the packaging tool, a desktop command-line program.
 */
public class XGLog {

	public static void debug(String msg) {
		System.out.println(msg);
	}
}

/*
 * Static logging entry points with tag-and-message or varargs signatures; every method body is
 * empty, so any call has no effect beyond evaluating its arguments.
 */
package com.cyraro.cyraro.util;

import java.io.Serializable;

public class CMLog {

	static final boolean enabled = false;

	public static void t(Serializable... messages) {
	}

	public static void h(Serializable... tagParts) {
	}

	public static void i(String tag, String string) {
	}

	public static void e(String tag, String string) {
	}

	public static void e(String tag, String string, Throwable throwable) {
	}

	public static void d(String tag, String string) {
	}

	public static void d(String tag, String string, Throwable throwable) {
	}

	public static void v(String tag, String string) {
	}

	public static void w(String tag, String string) {
	}

}

package com.tencent.a.a;

/** Stand-in for the Tencent SDK tracer's output target; a holds the default one. */
public class b {
	public static final b a = new b();
}

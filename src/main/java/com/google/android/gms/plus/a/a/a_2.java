package com.google.android.gms.plus.a.a;

/**
 * Declares three accessors: two return String and one returns b_2. Implementers supply all three.
 */
public interface a_2 {

	String e();

	b_2 f();

	String g();
}

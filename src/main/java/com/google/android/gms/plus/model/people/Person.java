package com.google.android.gms.plus.model.people;

import com.google.android.gms.plus.a.a.b_2;

/**
 * Declares three accessors: two return String and one returns b_2. Implementers supply all three.
 */
public interface Person {

	String e();

	b_2 f();

	String g();
}

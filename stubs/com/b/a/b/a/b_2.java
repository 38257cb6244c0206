// Stand-in for Universal Image Loader FailReason (obfuscated name b_2, method a = getType): wraps the real reason.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {
    final FailReason reason;

    public b_2(FailReason reason) { this.reason = reason; }

    public FailReason.FailType a() { return reason.getType(); }
}

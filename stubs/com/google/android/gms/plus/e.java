// Stand-in for Play services Plus.PlusOptions (obfuscated name e) and its builder.
package com.google.android.gms.plus;

public class e {
    public static Builder a() { return new Builder(); }

    public static class Builder {
        public e a() { return new e(); }
    }
}

// Stand-in for Facebook SDK HttpMethod (obfuscated name ay).
package com.facebook;

public enum ay {
    DELETE
}

// Stand-in for Facebook SDK HttpMethod.
package com.facebook;

/**
 * Only DELETE exists; the library also has GET and POST.
 */
public enum HttpMethod {
    DELETE
}

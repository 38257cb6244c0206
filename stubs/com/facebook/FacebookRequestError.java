// Stand-in for Facebook SDK FacebookRequestError (the stand-in requests never fail).
package com.facebook;

public class FacebookRequestError {
    public String getErrorMessage() { return null; }
}

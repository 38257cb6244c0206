/*
 * Splits a pipe-delimited server reply into two public strings in its constructor.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

/**
 * A server reply "value|info", split at the first '|'. Throws on a reply without '|'.
 */
public class ReturnApi {
    public String value;
    public String info;

    public ReturnApi(String response) throws Exception {
        if (response == null || response.indexOf('|') < 0) {
            throw new Exception("ReturnApi: reply not valid? " + response);
        }
        // The limit of 2 keeps any later '|' inside info, so "ok|a|b" gives "ok" and "a|b". With a
        // positive limit the trailing empty part is kept, so "ok|" gives an info of "" and "|x"
        // gives a value of "".
        String[] parts = response.split("\\|", 2);
        value = parts[0];
        info = parts[1];
    }
}

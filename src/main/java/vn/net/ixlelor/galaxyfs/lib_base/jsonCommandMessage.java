/*
 * Plain data holder of command text fields, each defaulting to an empty string.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

public class jsonCommandMessage {
    
    public String command = "";
    public String extra = "";
    public String title = "";
    public String message = "";
    
    
    public String require_dialog_confirm = "";
    
    

}

package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Ten numbered sms_cmd strings plus urlOtherPayment, each set to an empty string rather than null,
 * on top of the jsonBaseApi fields.
 */
public class jsonPaymentInfo extends jsonBaseApi
{
    public String sms_cmd01 = "";
    public String sms_cmd02 = "";
    public String sms_cmd03 = "";
    public String sms_cmd04 = "";
    public String sms_cmd05 = "";
    public String sms_cmd06 = "";
    public String sms_cmd07 = "";
    public String sms_cmd08 = "";
    public String sms_cmd09 = "";
    public String sms_cmd10 = "";
    public String urlOtherPayment = "";
}

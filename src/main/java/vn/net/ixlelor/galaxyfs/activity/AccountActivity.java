/*
 * Shows the signed-in user's account details and the payment options the server offers. onCreate
 * sends the user to LoginActivity when there is no session; otherwise it fills the text views from
 * UserSession and from the device's line number. Cached payment info from UserSession is used
 * directly, and without it fetchPaymentInfo sends a GET request whose listeners receive this
 * activity. initPaymentView turns each well-formed payment entry into a visible row with click
 * listeners, and gives the other-payment button either the server-URL listener or a default one.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonPaymentInfo;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class AccountActivity extends BaseActivity implements View.OnClickListener{
    TextView accountIdView, accountNameView, accountEmailView, expiryDateView, goldView, quotaView, alertMessageView, phoneNumberView;

    /**
     * Set only after the session check passes, so it stays null when onCreate returns early.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        Log.d("ladtest", " SettingAppActivity: onCreate");

        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_account, contentLayout);

        // finish() does not end onCreate, so without a session the method returns here and
        // leaves the views empty while the activity closes.
        if( !UserSession.isSessionReady() ){
            Toast.makeText(getApplicationContext(), "Bạn cần đăng nhập!", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this, LoginActivity.class);
            LoginActivity.loginDone=true;
            startActivityForResult(intent, 1);
            this.finish();
            return;
        }


        prefs = this.getSharedPreferences(PreferenceStore.PREF_FILE_NAME, Context.MODE_PRIVATE);

        this.setTitle("Tài khoản");

        accountIdView = (TextView)findViewById(R.id.txtAccountId);
        accountNameView = (TextView)findViewById(R.id.txtAccountName);
        accountEmailView = (TextView)findViewById(R.id.txtAccountEmail);
        expiryDateView = (TextView)findViewById(R.id.txtAccountDateExpired);
        goldView = (TextView)findViewById(R.id.txtAccountGold);
        quotaView = (TextView)findViewById(R.id.txtAccountQuota);
        alertMessageView = (TextView)findViewById(R.id.txtAlertMessage);
        phoneNumberView = (TextView)findViewById(R.id.txtYourPhoneNumber);

        if(UserSession.isSessionReady()) {
            int t = UserSession.getSession().userType;
            String tLogin = "Unknow!";
            if (t == UserSession.LOGIN_TYPE_FACEBOOK) tLogin = "LOGIN_TYPE_FACEBOOK";
            else if (t == UserSession.LOGIN_TYPE_GOOGLE) tLogin = "LOGIN_TYPE_GOOGLE";
            else if (t == UserSession.LOGIN_TYPE_USERNAME) tLogin = "LOGIN_TYPE_USERNAME";
            else if (t == UserSession.LOGIN_TYPE_SESSION) tLogin = "LOGIN_TYPE_SESSION";


            String tlType = "LoginType: " + tLogin;
        }

        accountIdView.setText("Số tài khoản: "+UserSession.getEmail());
        accountEmailView.setText("Email: "+UserSession.getUserName());
        expiryDateView.setText("Hạn sử dụng: "+UserSession.getExpireDate());
        goldView.setText("Số gold: "+UserSession.getGoldBalance());
        quotaView.setText("Dung lượng sử dụng: "+UserSession.getQuota());

        // The alert view is made visible only when the session carries a non-empty message;
        // otherwise it keeps the visibility set in the layout.
        if( UserSession.getAlertMessage()!= null && UserSession.getAlertMessage().length()>0){
            alertMessageView.setVisibility(View.VISIBLE);
            alertMessageView.setText(UserSession.getAlertMessage());
        }

        // getLine1Number needs phone-state permission and returns null when the number is unknown,
        // which then shows as "null" after the label.
        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String mPhoneNumber = tm.getLine1Number();
        phoneNumberView.setText("Số điện thoại trên thiết bị: " + mPhoneNumber);
        Log.d("ladtest", " mPhoneNumber " + mPhoneNumber);

        // Highlights the account entry in the navigation drawer that BaseActivity provides.
        navigationView.setCheckedItem(R.id.nav_account);

        // Cached payment info is reused. Only when UserSession has none is a network request made,
        // and on that path this method does not build the payment rows itself.
        if(UserSession.getPaymentInfo() == null)
            fetchPaymentInfo();
        else
            initPaymentView();
    }

    /**
     * Builds up to three SMS rows and the other-payment button from UserSession's payment info.
     * Each sms_cmd field must split on '|' into exactly three parts: part one goes to the info
     * text and parts two and three into the two-line 'Soạn'/'Nhắn' text. For example, "A|B|C"
     * shows A and the commands B and C. "A|B" and "A|B|" both give two parts, because Java's split
     * drops trailing empty strings, so that row stays hidden.
     */
    void initPaymentView(){
        jsonPaymentInfo jPayInfo = UserSession.getPaymentInfo();
        // Stays false unless a usable other-payment URL is found; this decides whether the button
        // gets the URL-backed listener or the default one.
        boolean showOtherCmd = false;

        if( jPayInfo != null ){
            Log.d("ladtest", "initPaymentView 001");
            // Each sms_cmd field is read with length(), so it must be a non-null string here; an
            // empty string leaves its row hidden.
            if(jPayInfo.sms_cmd01.length()>0){
                Log.d("ladtest", "initPaymentView 002");
                String[] cmdinfo01 = jPayInfo.sms_cmd01.split("\\|");
                // The row and its divider view are shown only for exactly three parts; any other
                // count leaves them as the layout set them.
                if(cmdinfo01.length == 3) {
                    Button btnSms01 = (Button)findViewById(R.id.btnSmsCmd01);
                    LinearLayout laySms01=(LinearLayout) findViewById(R.id.layoutSms01);
                    laySms01.setVisibility(View.VISIBLE);

                    TextView supportPhoneView = (TextView) findViewById(R.id.txtSmsInfo01);
                    TextView supportSMSCMDView = (TextView) findViewById(R.id.txtCmdInfo01);
                    supportPhoneView.setText(cmdinfo01[0]);
                    supportSMSCMDView.setText("Soạn '" + cmdinfo01[1] + "'\nNhắn '" + cmdinfo01[2] + "'");
                    findViewById(R.id.view01).setVisibility(View.VISIBLE);

                    // Each row uses its own pair of listener classes, one for tapping the row and
                    // one for the button, and both receive the same three-part array.
                    laySms01.setOnClickListener(new SmsClickListener(this, cmdinfo01));
                    btnSms01.setOnClickListener(new SmsOrderClickListener(this, cmdinfo01));
                }
            }

            if(jPayInfo.sms_cmd02.length()>0){
                Log.d("ladtest", "initPaymentView 003");
                String[] cmdinfo02 = jPayInfo.sms_cmd02.split("\\|");
                if(cmdinfo02.length == 3) {
                    Button btnSms02 = (Button)findViewById(R.id.btnSmsCmd02);
                    LinearLayout laySms02=(LinearLayout) findViewById(R.id.layoutSms02);
                    laySms02.setVisibility(View.VISIBLE);
                    TextView supportPhoneView = (TextView) findViewById(R.id.txtSmsInfo02);
                    TextView supportSMSCMDView = (TextView) findViewById(R.id.txtCmdInfo02);
                    supportPhoneView.setText(cmdinfo02[0]);
                    supportSMSCMDView.setText("Soạn '" + cmdinfo02[1] + "'\nNhắn '" + cmdinfo02[2] + "'");

                    findViewById(R.id.view02).setVisibility(View.VISIBLE);
                    laySms02.setOnClickListener(new SmsPaymentClickListener(this, cmdinfo02));
                    btnSms02.setOnClickListener(new SmsSupportClickListener(this, cmdinfo02));
                }
            }

            if(jPayInfo.sms_cmd03.length()>0){
                Log.d("ladtest", "initPaymentView 004");
                String[] cmdinfo03 = jPayInfo.sms_cmd03.split("\\|");
                if(cmdinfo03.length == 3) {
                    Button btnSms03 = (Button)findViewById(R.id.btnSmsCmd03);
                    LinearLayout laySms03=(LinearLayout) findViewById(R.id.layoutSms03);
                    laySms03.setVisibility(View.VISIBLE);
                    TextView supportPhoneView = (TextView) findViewById(R.id.txtSmsInfo03);
                    TextView supportSMSCMDView = (TextView) findViewById(R.id.txtCmdInfo03);
                    supportPhoneView.setText(cmdinfo03[0]);
                    supportSMSCMDView.setText("Soạn '" + cmdinfo03[1] + "'\nNhắn '" + cmdinfo03[2] + "'");

                    findViewById(R.id.view03).setVisibility(View.VISIBLE);
                    laySms03.setOnClickListener(new SmsContactClickListener(this, cmdinfo03));
                    btnSms03.setOnClickListener(new SmsReplyClickListener(this, cmdinfo03));
                }
            }

            if(jPayInfo.urlOtherPayment.length()>0){
                Log.d("ladtest", "initPaymentView 005");
                // A non-empty URL that ctool.isValidUrl rejects is treated like no URL, so the
                // default listener is attached below.
                if( ctool.isValidUrl(jPayInfo.urlOtherPayment)){
                    Button btnOtherPayment = (Button)findViewById(R.id.btnOtherPayment);
                    btnOtherPayment.setOnClickListener(new OtherPaymentClickListener(this, jPayInfo));
                    showOtherCmd = true;
                }
            }
        }else{
            Log.d("ladtest", "xx*** Payment Null?");
        }

        // Also reached when the payment info is null, so within this method the button always ends
        // up with a listener.
        if( !showOtherCmd ) {
            Log.d("ladtest", "initPaymentView 006");
            Button btnOtherPayment = (Button)findViewById(R.id.btnOtherPayment);
            btnOtherPayment.setOnClickListener(new OtherPaymentDefaultClickListener(this));
        }
    }

    @Override
    public void onResume() {
      super.onResume();
    }

 
    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btnDeleteTranferInfo){
        }
    }

    @Override
    void onLogout() {

    }

    // Requests the billing info from the server with the session auth
    public void fetchPaymentInfo(){
        jsonPaymentInfo jRequest = new jsonPaymentInfo();

        boolean canProceed = false;
        try {
            // getSessionAuth fills the request object from the stored session. A false result or
            // any exception is logged, and the method returns before sending a request, so the
            // payment rows are not built.
            canProceed = jRequest.getSessionAuth(this);
            if (!canProceed) {
                ctool.logError("Error getPaymentInfo: Không thể lấy thông tin xác thực!");
                return;
            }
        }catch(Exception ex){
            ctool.logError("Error getPaymentInfo: " + ex.getMessage());
            return;
        }

        // Gson serialises the request object to JSON, and ctool.STH turns its bytes into the
        // string placed directly into the query.
        String jsonReq = new Gson().toJson(jRequest);
        jsonReq = ctool.STH(jsonReq.getBytes());

        // A new Volley queue is created on every call rather than a shared one being reused.
        RequestQueue queue = Volley.newRequestQueue(AccountActivity.this);
        // The parameter is appended with '&', so RUNNING_URL is expected to carry a query string
        // already.
        String billingUrl = StoragePaths.RUNNING_URL + "&get_billing_info=" + jsonReq;
        Log.d("ladtest", " url = " + StoragePaths.RUNNING_URL);

        // The response listener and the error listener both get this activity, so response
        // handling can reach back into it.
        StringRequest strRequest = new StringRequest(Request.Method.GET, billingUrl,
            new PaymentResponseListener(AccountActivity.this),
            new AccountErrorListener(AccountActivity.this));

        // Volley waits 20 s for the first attempt and retries up to 2 more times. With a backoff
        // multiplier of 1 the timeout doubles on each retry, so the attempts wait 20 s, 40 s and
        // 80 s.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 2, 1));
        queue.add(strRequest);
    }
}

/*
 * Abstract base activity that builds the shared drawer screen: onCreate inflates the common
 * layout, wires the toolbar, drawer, search view and expired-account banner, then tries to restore
 * the login and register the Firebase token. autoLogin reads the stored UserSession and picks one
 * of three restore paths: the session token, a silent Facebook open-id check, or username and
 * password. Each path sends a Volley GET whose listeners, kept in separate classes, write the
 * result back into UserSession and the preferences. The command receiver is created in onCreate,
 * registered in onResume and unregistered in onPause, so it only listens while the activity is in
 * the foreground. Subclasses must implement onLogout, which logout calls after the session has
 * been cleared.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.util.List;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.MyApplication;
import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonCheckLoginApi;
import vn.net.ixlelor.galaxyfs.lib_app.jsonFireBase;
import vn.net.ixlelor.galaxyfs.lib_base.DownloadFileBinary;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.cnetwork;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created by registerBroadcastReceiver at the end of onCreate and registered in onResume, so
     * it must exist before the first onResume runs.
     */
    private BroadcastReceiver receiver;
    /**
     * Private preferences file opened in onCreate; UserInfoResponseListener saves a restored
     * session into it through this field.
     */
    SharedPreferences preferences;
    Button accountInfoButton;
    Button tryAgainButton;
    TextView infoTryAgainText, infoTextView, alertText;
    LinearLayout expiredLayout;
    ProgressDialog progressDialog;
    /**
     * Counts back presses while this is the only activity in its task; onResume resets it to 0, so
     * the exit prompt comes back after each return to the screen.
     */
    int backPressCount = 0;
    /**
     * Static, so it outlives single activity instances; onCreate raises it from 0 to 1 the first
     * time it runs without a ready session, and later instances leave it at 1.
     */
    public static int startupCount = 0;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    Toolbar toolbar;
    RelativeLayout contentLayout;
    SearchView searchView;
    int appBarId = R.id.app_bar_base;

    /**
     * Sets up the views, then restores the login and decides whether the expired-account banner
     * and the one-time alert are shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_base);
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        Log.d("apptest", " BaseActivity onCreate ");
        com.c.a.z.a(this, "YOUR_APP_KEY");
        // Subscribes this install to the Firebase messaging topic named by the server domain.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(StoragePaths.SERVER_DOMAIN);

        contentLayout = (RelativeLayout) findViewById(R.id.content_base);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        tryAgainButton = (Button) this.findViewById(R.id.btnTryAgain);
        tryAgainButton.setOnClickListener(this);
        infoTryAgainText = (TextView) findViewById(R.id.txtInfoTryAgain);

        accountInfoButton = (Button) findViewById(R.id.btnClickAccountInfo);
        expiredLayout = (LinearLayout) findViewById(R.id.layoutAccountExpired);
        alertText = (TextView) findViewById(R.id.txtAlertMessageTop);

        // Tapping the banner button opens AccountActivity and finishes this screen.
        accountInfoButton.setOnClickListener(new OpenAccountClickListener(this));
        preferences = getSharedPreferences(PreferenceStore.PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        // setupToolbarAndDrawer uses navigationView, which is looked up above, so this order must
        // be kept.
        setupToolbarAndDrawer();
        setupSearchView();
        initTracking();
        //--- progress dialog
        progressDialog = new ProgressDialog( this );
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Đang xử lý...");
        if (UserSession.isSessionReady() == false && startupCount == 0) {
            startupCount++;
        }
        // autoLogin only queues asynchronous requests, so the session checks below still see the
        // state from before any reply arrives; on a cold start without a session they are skipped.
        try {
            autoLogin();
        } catch (Exception e) {
            ctool.logError(e);
        }
        if (UserSession.isSessionReady()) {
            // UserSession.TYPE_NONE acts as a process-wide flag: once it is set to 1, later
            // activities do not show the alert dialog again.
            if (UserSession.getAlertMessage() != null &&
                    UserSession.getAlertMessage().length() > 0 && UserSession.TYPE_NONE < 1) {
                showInfoDialog("Thông báo:", UserSession.getAlertMessage());
                UserSession.TYPE_NONE = 1;//call only 1 time
            }
            // An expired account shows the banner, and the alert text is copied into it when there
            // is one; a valid account hides the banner.
            if (UserSession.isExpired()) {
                expiredLayout.setVisibility(expiredLayout.VISIBLE);
                if (UserSession.getAlertMessage() != null &&
                        UserSession.getAlertMessage().length() > 0) {
                    alertText.setText(UserSession.getAlertMessage());
                }
            } else {
                expiredLayout.setVisibility(expiredLayout.GONE);
            }

        }
        // Returns without sending anything unless a token file exists with a non-empty token and
        // the session is ready.
        try {
            sendFirebaseToken();
        } catch (FileNotFoundException e) {
            ctool.logError(e.getMessage());
        }
        // Must run before onResume, which registers the receiver created here.
        registerBroadcastReceiver();
    }

    /**
     * Only builds the CommandReceiver; onResume registers it with the command intent filter.
     */
    void registerBroadcastReceiver() {
        receiver = new CommandReceiver(this);
    }

    /**
     * If the drawer is open, back only closes it. Otherwise the front task of up to 10 running
     * tasks is checked. When it holds just this activity, the first press shows a toast and the
     * second press exits. In any other case back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);

            // Example: when the screen was opened from the launcher and is alone in its task,
            // numActivities is 1 and the top class name matches, so the first press only sets
            // backPressCount to 1.
            if (taskInfo.get(0).numActivities == 1 &&
                    taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
                // this activity is the only one, the user would exit the application

                if (backPressCount > 0) {
                    super.onBackPressed();
                } else {
                    backPressCount++;
                    Toast.makeText(getBaseContext(), "Back lần nữa để Thoát", Toast.LENGTH_SHORT).show();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry starts its own screen, mostly with FLAG_ACTIVITY_CLEAR_TOP, so an existing
     * instance comes forward and the activities above it are removed; the gallery is started
     * without that flag.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_contact) {
            Intent intent = new Intent(this, AboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_file_remote) {
            // The remote entry sets the static view type to 2 and the local entry sets it to 1;
            // both clear pendingFolderPath before BrowseFileActivity starts.
            BrowseFileActivity.currentViewType = 2;
            BrowseFileActivity.pendingFolderPath = null;
            Intent intent = new Intent(this, BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
        } else if (id == R.id.nav_file_local) {
            BrowseFileActivity.currentViewType = 1;
            BrowseFileActivity.pendingFolderPath = null;
            Intent intent = new Intent(this, BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_search) {

        } else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(this, GalleryActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_recent) {
            Intent intent = new Intent(this, RecentActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_setting) {
            Intent intent = new Intent(this, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_upload_download) {
            Intent intent = new Intent(this, TransferingAct.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_test) {
            Intent intent = new Intent(this, TestActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_account) {
            Intent intent = new Intent(this, AccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_login) {
            // While logged in, the login entry acts as a logout: it opens LoginActivity with the
            // call_logout extra, finishes this activity and renames the menu entry. Otherwise it
            // simply opens LoginActivity.
            if( UserSession.isSessionReady() == true ) {
                Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("call_logout", "1");
                startActivity(intent);
                finish();
                navigationView.getMenu().findItem(R.id.nav_login).setTitle("Đăng nhập");
            }else{
                Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled.
        return true;
    }

    /**
     * Registers the receiver on every resume, and onPause removes it, so registrations stay paired
     * with the foreground period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(
                "INTENT_FILTER_BROAD_CAST_MESSAGE_CMD");
        registerReceiver(receiver, filter);
        backPressCount = 0;
    }

    /**
     * StoragePaths.currentDownloadPath is filled once per process with the device MAC address, or
     * with "ID_" plus the current time in milliseconds when that lookup returns null; later
     * activities reuse the value. The app name joined with this value, the activity's simple class
     * name and a fixed label are then passed to MyApplication.sendEvent.
     */
    void initTracking() {
        if (StoragePaths.currentDownloadPath == null) {
            StoragePaths.currentDownloadPath = cnetwork.getMacAddress(this);
            if (StoragePaths.currentDownloadPath == null) {
                StoragePaths.currentDownloadPath = "ID_" + System.currentTimeMillis();
            }
        }
        MyApplication application = MyApplication.getInstance();
        application.sendEvent(getResources().getString(R.string.app_name) + StoragePaths.currentDownloadPath, getClass().getSimpleName(), "......");
    }

    /**
     * NavDrawerToggle links the toolbar icon to the drawer. syncState must come after
     * setDrawerListener so the icon matches the drawer's current state. Making this activity the
     * item listener sends drawer taps to onNavigationItemSelected.
     */
    void setupToolbarAndDrawer() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Places the search view at the right end of the toolbar and passes focus and query events to
     * FocusListener and SearchQueryListener.
     */
    void setupSearchView() {
        searchView = (SearchView) findViewById(R.id.mySearchView);
        searchView.setLayoutParams(new Toolbar.LayoutParams(Gravity.RIGHT));
        searchView.setQueryHint("Tìm file");
        searchView.setOnQueryTextFocusChangeListener(new FocusListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * A download starts only for a non-null URL that ctool.isValidUrl accepts; DownloadFileBinary
     * runs it under programId and hands the result to AvatarDownloadCallback. Any other URL is
     * only logged.
     */
    public void downloadAndSetUserAvatar(final String url, final String programId) {
        if (url != null && ctool.isValidUrl(url)) {
            DownloadFileBinary downloadFile = new DownloadFileBinary(programId, new AvatarDownloadCallback(this, url));
            downloadFile.execute(url);
        } else {
            ctool.logError("downloadAndSetUserAvatar: url not valid? url = " + url);
        }
    }

    /**
     * Subclass hook run near the end of logout: after both provider sign-outs have been started
     * and the stored session has been cleared, and before the toast.
     */
    abstract void onLogout();

    /**
     * Initialises the Facebook SDK again with FacebookLoginCallback, which carries the silent
     * flag, so the login carries on inside that callback.
     */
    void loginWithFacebook(boolean bSilent) {
        ctool.appendLog("Call login FB!");

        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext(), new FacebookLoginCallback(this, bSilent));
    }

    /**
     * Restores a login from the stored session token and does nothing when no session exists. The
     * token and the device line number go into a jsonCheckLoginApi, which Gson serialises and
     * ctool.STH turns into the check_login value appended to RUNNING_URL. SessionResponseListener
     * and LoginErrorListener both receive the silent flag.
     */
    public void loginWithSession(boolean bSilent) {
        Log.d("apptest", "Call login doLoginSessionBackGround");
        ctool.appendLog("Call login doLoginSessionBackGround");
        if (UserSession.getSession() == null) return;
        jsonCheckLoginApi jLogin = new jsonCheckLoginApi();
        jLogin.session_token = UserSession.getSessionToken();
        String phone_number = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        jLogin.phone_number = phone_number;
        String jsonParams = new Gson().toJson(jLogin);
        byte[] paramBytes = jsonParams.getBytes();
        String hex = ctool.STH(paramBytes);
        RequestQueue queue = Volley.newRequestQueue(this);
        String getUrl = StoragePaths.RUNNING_URL + "&check_login=" + hex;
        Log.d("apptest", " URL = " + StoragePaths.RUNNING_URL + "&check_login=...");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl, new SessionResponseListener(this, bSilent), new LoginErrorListener(this, bSilent));
        // Only a visible login shows the progress dialog; a silent one runs without any UI.
        if( !bSilent ) {
            progressDialog.setMessage("Đang xử lý login session!");
            progressDialog.show();
        }
        // Every request in this class uses a 20-second timeout with 2 retries and the default
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Builds the same request as loginWithSession, but sends the stored username and password
     * instead of the token and never shows the progress dialog. UserInfoResponseListener receives
     * the credentials so it can store them only after the server replies with value 1.
     */
    public void loginWithUserPassword() {
        ctool.appendLog("Call login User/pw!");
        if (UserSession.getSession() == null) return;
        jsonCheckLoginApi jLogin = new jsonCheckLoginApi();
        jLogin.username_or_email = UserSession.getUserName();
        jLogin.password = UserSession.getPassword();
        String phone_number = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        jLogin.phone_number = phone_number;
        String jsonParams = new Gson().toJson(jLogin);
        byte[] paramBytes = jsonParams.getBytes();
        String hex = ctool.STH(paramBytes);
        RequestQueue queue = Volley.newRequestQueue(this);
        String getUrl = StoragePaths.RUNNING_URL + "&check_login=" + hex;
        Log.d("apptest", " URL = " + StoragePaths.RUNNING_URL + "&check_login=...");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl, new UserInfoResponseListener(this, jLogin.username_or_email, jLogin.password), new UserPasswordLoginErrorListener(this));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Initialises the SDK if needed. When an access token exists, it sends a DELETE on
     * /me/permissions/; FacebookLogoutCallback logs out of LoginManager once that request
     * completes. With no token nothing happens.
     */
    public void logoutFacebook() {
        if (com.facebook.FacebookSdk.isInitialized() == false) {
            com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        }
        if (AccessToken.getCurrentAccessToken() != null) {
            new GraphRequest(AccessToken.getCurrentAccessToken(),
                    "/me/permissions/",
                    null,
                    com.facebook.HttpMethod.DELETE,
                    new FacebookLogoutCallback(this)
            ).executeAsync();
        }
    }

    /**
     * Acts only when LoginActivity's static googleApiClient exists and is connected: it clears the
     * default Plus account, then disconnects and immediately reconnects the same client.
     */
    public void logoutGoogle() {
        Log.d("apptest", " Call logout google");
        if (LoginActivity.googleApiClient != null) {
            Log.d("apptest", " Call logout google 001");
            if (LoginActivity.googleApiClient.isConnected()) {
                Log.d("apptest", " Call logout google 002");
                com.google.android.gms.plus.Plus.AccountApi.clearDefaultAccount(LoginActivity.googleApiClient);
                LoginActivity.googleApiClient.disconnect();
                LoginActivity.googleApiClient.connect();
            }
            Log.d("apptest", " Call logout google 003");
        }
    }

    /**
     * The Facebook revoke is asynchronous, so it may still be running when the session is cleared
     * and onLogout runs.
     */
    public void logout() {
        logoutFacebook();
        logoutGoogle();
        UserSession.clearSession(getSharedPreferences(
                PreferenceStore.PREF_FILE_NAME, MODE_PRIVATE));

        onLogout();

        Toast.makeText(getApplicationContext(), "Bạn đã logout!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when the session is already ready or none is stored. Otherwise it takes one
     * restore path in priority order: a stored session token first, then a silent Facebook login,
     * then username and password.
     */
    public void autoLogin() {
        if (UserSession.isSessionReady() == false && UserSession.getSession() != null) {
            if (UserSession.hasSessionToken() == true) {
                Log.d("apptest", " isLastLoginTypeSession ");
                loginWithSession(false);
            } else if (UserSession.isFacebookLogin()) {
                ctool.appendLog("Last login type is facebook!");
                //goto login facebook
                loginWithFacebook(true);
            } else if (UserSession.isUsernameLogin()) {
                ctool.appendLog("Last login type is user/pw!");
                loginWithUserPassword();
            }
        }
    }

    /**
     * Registers the token from the token file with the server. The open-id token, username,
     * password and Firebase token are serialised with Gson, passed through ctool.STH and sent as
     * reg_firebase_uid. FirebaseRegListener and CallUrlErrorListener handle the reply.
     */
    public void sendFirebaseToken() throws FileNotFoundException {
        String token;
        if (cfile.fileExist(StoragePaths.getTokenFilePath())) {
            token = StoragePaths.readTokenFile();
            if (token == null || token.length() == 0) return;
            if (UserSession.isSessionReady() == false) {
                return;
            }
            jsonFireBase jsonFireBase = new jsonFireBase();
            jsonFireBase.token_open_id = UserSession.getOpenIdToken();
            jsonFireBase.username_or_email = UserSession.getUserName();
            jsonFireBase.firebase_token = token;
            // If reading the password throws, the method returns and no registration is sent.
            try {
                jsonFireBase.password = UserSession.getPassword();
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
            String jsonParams = new Gson().toJson(jsonFireBase);
            byte[] paramBytes = jsonParams.getBytes();
            String hex = ctool.STH(paramBytes);
            // Uses the application context, so the queue does not depend on this activity.
            RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());
            String getUrl = StoragePaths.RUNNING_URL + "&reg_firebase_uid=" + hex;
            Log.d("apptest", " url = " + StoragePaths.RUNNING_URL + "&reg_firebase_uid=...");
            StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl, new FirebaseRegListener(this), new CallUrlErrorListener(this));
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }
    }

    /**
     * Builds a dialog without a title bar from dialog_info; a null title becomes the default
     * heading. Tapping either the content area or the OK text closes it through the listener
     * classes.
     */
    public void showInfoDialog(String title, String desc) {
        if( title == null ) title = "Thông báo:";
        ctool.appendLog("showDialogInfo: "+title+": "+desc);
        final Dialog dialogPopUp = new Dialog(this);
        dialogPopUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPopUp.setContentView(R.layout.dialog_info);
        TextView title2 = (TextView) dialogPopUp.findViewById(R.id.txtDialogTitle);
        TextView info = (TextView) dialogPopUp.findViewById(R.id.txtDialogContent);
        TextView textBtn = (TextView) dialogPopUp.findViewById(R.id.txtDialogOK);
        LinearLayout content = (LinearLayout) dialogPopUp.findViewById(R.id.idShowDialogInfo);
        content.setOnClickListener(new DialogDismissListener(this, dialogPopUp));
        View v1 = dialogPopUp.findViewById(R.id.view01);
        View v2 = dialogPopUp.findViewById(R.id.view02);
        // An empty or null description hides both the view01 divider and the content text; an
        // empty title hides the heading.
        if(desc == null || desc.length() == 0 ){ v1.setVisibility(View.GONE); }
        if(title == null || title.length() == 0 ){ title2.setVisibility(View.GONE); }
        if(desc == null || desc.length() == 0 ) { info.setVisibility(View.GONE); }
        textBtn.setOnClickListener(new DialogCloseListener(this, dialogPopUp));
        title2.setText(title);
        info.setText(desc);
        dialogPopUp.setTitle(title);
        // Skips showing the dialog while the activity is finishing, so no window is attached to an
        // activity that is closing.
        if(!this.isFinishing()) {
            dialogPopUp.show();
        }
    }

    /**
     * Checks an open-id token with the server. The token and the line number go through Gson and
     * ctool.STH into the check_openid_token parameter. LoginResponseCallback receives the email,
     * token and silent flag, and FacebookLoginErrorListener also receives the full URL.
     */
    void checkOpenIdLogin(final String tokenOpenId, final String email, final boolean bSilentLogin) {
        jsonCheckLoginApi jLogin = new jsonCheckLoginApi();
        jLogin.token_open_id = tokenOpenId;
        String phone_number = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();

        jLogin.phone_number = phone_number;
        String jsonParams = new Gson().toJson(jLogin);
        byte[] paramBytes = jsonParams.getBytes();
        String hex = ctool.STH(paramBytes);
        String getUrl = StoragePaths.RUNNING_URL + "&check_openid_token=" + hex;
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        Log.d("apptest", " url fb info = " + StoragePaths.RUNNING_URL + "&check_openid_token=...");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl, new LoginResponseCallback(this, email, tokenOpenId, bSilentLogin), new FacebookLoginErrorListener(this, bSilentLogin, getUrl));
        // In a visible login the shared dialog is shown only if no other request already has it on
        // screen.
        if (bSilentLogin == false) {
            if (progressDialog.isShowing() == false) {
                progressDialog.setMessage("Đang xử lý (07)");
                progressDialog.show();
            }
        }
        Log.e("apptest", "Start excute login App request");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Removes the command receiver. An IllegalArgumentException whose message says the receiver
     * was not registered is swallowed; any other one is re-thrown.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(receiver);
        }catch (IllegalArgumentException e){
            if(e.getMessage().contains("Receiver not registered")){
                // Ignore this exception. This is exactly what is desired
                Log.i("apptest","Tried to unregister the reciver when it's not registered");
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    // Schedules AccountActivity to start shortly, then kills the process
    public void restartApp() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from outside any activity
        // once the process is gone.
        PendingIntent intent = PendingIntent.getActivity(this, 65432867, new Intent(this, AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm 100 ms from now; it is not a wakeup alarm, so it only fires while the
        // device is awake.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
        // Ends the process at once, so no code after this call in the caller runs.
        System.exit(0);
    }


    /**
     * Passes the URL to whichever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can handle it.
     */
    public void openUrl(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
    /**
     * Applies the margins, in pixels, only when the view's layout params support margins and does
     * nothing otherwise; requestLayout makes the change take effect.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

}

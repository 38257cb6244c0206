/*
 * Signs the user in by typed username and password, by a Facebook login button, or by a Google
 * Plus client, and switches the screen between a login form and a logged-in view. Username logins
 * and OpenID tokens are put into a jsonCheckLoginApi, serialized with Gson, encoded by ctool.STH
 * and sent as a GET query parameter through Volley; the replies go to separate listener classes
 * that are handed this activity. The static googleApiClient is connected in onStart and
 * disconnected in onStop, and onConnectionFailed, resolveSignInError and onActivityResult share
 * the isResolving and signInRequested flags so that only one Google account resolution runs at a
 * time. onResume calls onLogout, which redraws the form from UserSession and, once the static
 * loginDone flag is true, returns RESULT_OK and closes the screen.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;

import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonCheckLoginApi;
import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

/**
 * One instance serves as the click listener for its buttons and as both connection callbacks for
 * googleApiClient, so every Google event arrives in the methods below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    Button loginButton, registerButton;
    EditText userOrEmailInput, passwordInput;
    ProgressDialog loginProgressDialog;

    CheckBox rememberCheckBox;
    TextView rememberLabel;
    TextView infoText;
    SharedPreferences prefs;
    Button signOutGoogleButton;

    /**
     * Static and replaced on every setupGoogleLogin call, so it refers to the client built by the
     * most recently created LoginActivity; this activity's onStart and onStop connect and
     * disconnect it.
     */
    public static GoogleApiClient googleApiClient = null;
    String loginToken = null;
    /**
     * Set by showTryAgain and cleared by the try-again click; while it is true, onLogout leaves
     * the screen alone so the try-again views stay in front.
     */
    boolean tryAgainShown = false;
    /**
     * Set when the intent asks for a logout; the next Google token given to handleGoogleResult
     * then ends in a logout instead of a login, and tapping Google sign-in clears it again.
     */
    boolean logoutPending = false;
    /**
     * Static, and read and reset in this file only by onLogout; when it is true there with a ready
     * session, the screen returns RESULT_OK with result=login_done and finishes.
     */
    public static boolean loginDone = false;

    private static final String TAG = "ladtest";

    // Handle Facebook
    private LoginButton facebookLoginButton;
    private com.facebook.CallbackManager facebookCallbackManager;

    /**
     * Request code for the Google resolution started in resolveSignInError; onActivityResult
     * matches on it.
     */
    private static final int RC_SIGN_IN = 0;

    /**
     * True while a Google resolution activity is on screen, so that onConnectionFailed does not
     * start a second one.
     */
    private boolean isResolving;
    /**
     * True once the user taps Google sign-in; only then does onConnectionFailed start a
     * resolution, so a failure of the automatic connect from onStart is only stored.
     */
    private boolean signInRequested;

    /**
     * Latest resolvable Google failure, kept so that resolveSignInError can start it when the user
     * asks to sign in.
     */
    private ConnectionResult connectionResult;
    private SignInButton signInGoogleButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs first, then the Facebook SDK is initialized, at most once per
        // process, before the layout that holds its LoginButton is inflated.
        super.onCreate(savedInstanceState);

        //--------------------------
        // FB initialization
        //--------------------------
        if (!com.facebook.FacebookSdk.isInitialized()) com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());

        // Only warns; the rest of onCreate still runs when offline.
        if (!Utils.isOnline(this)) {
            showInfoDialog("Bạn chưa kết nối mạng?", "Không có kết nối mạng!");
        }

        // Inflated into BaseActivity's contentLayout; every findViewById below depends on this
        // having been done.
        getLayoutInflater().inflate(R.layout.activity_login, contentLayout);


        prefs = getSharedPreferences(PreferenceStore.PREF_FILE_NAME, Context.MODE_PRIVATE);

        loginButton = (Button) findViewById(R.id.btnLogin);
        infoText = (TextView) findViewById(R.id.txtLoginInfo);
        registerButton = (Button) findViewById(R.id.btnLinkToRegisterScreen);
        userOrEmailInput = (EditText) findViewById(R.id.editUserOrEmail);
        passwordInput = (EditText) findViewById(R.id.editPassword);
        rememberCheckBox = (CheckBox) findViewById(R.id.checkRememberLogin);
        rememberLabel = (TextView) findViewById(R.id.txtRememberLogin);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        rememberCheckBox.setOnClickListener(this);
        // One dialog is shared by both request paths, and each path sets its own message before
        // showing it.
        loginProgressDialog = new ProgressDialog(this);
        loginProgressDialog.setMessage("Đang xử lý (04)");


        // Auto-login: with no ready session but a stored one, the stored method is retried in
        // priority order: session token, then Facebook, then username and password.
        if (UserSession.isSessionReady()) {
            Log.d(TAG, " User đã login!");
        } else {
            Log.d(TAG, " Login onCreate 002");
            if (UserSession.getSession() != null) {

                if (UserSession.hasSessionToken()) {
                    Log.d(TAG, " isLastLoginTypeSession ");
                    try {
                        loginWithSession(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showInfoDialog("Có lỗi xảy ra!", e.getMessage());
                    }

                } else if (UserSession.isFacebookLogin()) {
                    loginWithFacebook(false);

                } else if (UserSession.isUsernameLogin()) {
                    // login với username/password
                    try {
                        // Sends the same request as the Login button, using the stored pair; a
                        // stored value shorter than 5 characters gets the invalid-input dialog
                        // instead.
                        loginWithUsername(UserSession.getUserName(), UserSession.getPassword());
                    } catch (Exception e) {
                        showInfoDialog("Có lỗi login user/password:", e.getMessage());
                        ctool.logError(e);
                    }
                }
            }
        }

        // restore checking box
        boolean isRemember = PreferenceStore.getRememberLogin(prefs);
        // Prefills the form only when the remember setting was saved as true; the change listener
        // is attached only after this, so this setChecked does not fire it.
        rememberCheckBox.setChecked(isRemember);
        if (isRemember) {
            try {
                if (UserSession.getSession() != null) {
                    if (UserSession.getUserName() != null)
                        userOrEmailInput.setText(UserSession.getUserName());
                    if (UserSession.getPassword() != null)
                        passwordInput.setText(UserSession.getPassword());
                }
            } catch (Exception e) {
                showInfoDialog("Có lỗi:", e.getMessage());
                ctool.logError(e);
            }
        }

        rememberCheckBox.setOnCheckedChangeListener(new RememberCheckListener(this));

        loginWithFacebook(false);
        setupFacebookLogin();

        // Initialization Google
        setupGoogleLogin();

        setTitle("Login");
        navigationView.setCheckedItem(R.id.nav_login);

        // logout when requested by the caller
        String callLogout = getIntent().getStringExtra("call_logout");
        // A caller asks for sign-out by passing the extra call_logout="1"; logoutPending also
        // turns the next Google token from onConnected into a logout rather than a login.
        if (callLogout != null && callLogout.equals("1")) {
            logout();
            logoutPending = true;
            Log.d(TAG, " call_logout.equals ... ");
        }
    }

    //  Facebook: setupFacebookLogin
    public void setupFacebookLogin() {
        // The Facebook callback manager must exist before registerCallback, and onActivityResult
        // forwards every result to it so the button's login flow can complete.
        FbTokenChangeTracker accessTokenTracker = new FbTokenChangeTracker(this);
        facebookCallbackManager = com.facebook.CallbackManager.Factory.create();
        facebookLoginButton = (LoginButton) findViewById(R.id.btnLoginFB);

        // Only the email read permission is requested.
        ArrayList<String> scope = new ArrayList();
        scope.add("email");
        facebookLoginButton.setReadPermissions(scope);
        facebookLoginButton.registerCallback(facebookCallbackManager, new FbLoginCallback(this));
    }

    // Google:  setupGoogleLogin
    public void setupGoogleLogin() {
        signInGoogleButton = (SignInButton) findViewById(R.id.btnSignInGoogle);
        signInGoogleButton.setOnClickListener(this);

        signOutGoogleButton = (Button) findViewById(R.id.btnSignOutGoogle);
        signOutGoogleButton.setOnClickListener(this);

        styleGoogleButton(signInGoogleButton, getString(R.string.common_signin_button_text_long));

        // Builds the client with this activity as both the connection and the failure callback,
        // asking for the Plus login, Plus profile and email scopes; connect is not called here but
        // in onStart.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addScope(new Scope("https://www.googleapis.com/auth/userinfo.email"))
                .build();
    }

    /**
     * Sets the background, then restyles the first TextView child of the button, which holds the
     * label; the loop stops at that first match.
     */
    protected void styleGoogleButton(SignInButton button, String buttonText) {
        button.setBackground(getResources().getDrawable(R.drawable.btn_google_signin_dark_pressed_web));
        for (int index = 0; index < button.getChildCount(); index++) {
            View view = button.getChildAt(index);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(15);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                textView.setText(buttonText);
                break;
            }
        }
    }


    /**
     * One handler for every button; the ids are tested one after another, and each view matches at
     * most one branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnLogin) {

            // The Login button also serves as Logout once onLogout has relabelled it, so the
            // session state decides the action.
            if (UserSession.isSessionReady()) {
                signOutGoogleButton.setVisibility(View.GONE);
                signInGoogleButton.setVisibility(View.VISIBLE);
                logout();
            } else {
                loginWithUsername(
                        userOrEmailInput.getText().toString(),
                        passwordInput.getText().toString());
            }

        }


        if (view.getId() == R.id.btnLinkToRegisterScreen) {

            // Registration is done on the server's website, opened in a browser, and is refused
            // while a session is ready.
            if (UserSession.isSessionReady()) {
                Toast.makeText(getApplicationContext(), "Logout please!",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Switching to Register screen
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + StoragePaths.SERVER_DOMAIN + "/default/index/registration"));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Launching new instance of Browser
                startActivity(i);
            }
        }

        // try again click
        if (view.getId() == R.id.btnTryAgain) {
            // Clears the flag, then restarts the activity with its own intent, which brings back
            // the normal form and keeps any call_logout extra.
            tryAgainShown = false;

            finish();
            startActivity(getIntent());
        }

        switch (view.getId()) {
            case R.id.btnSignInGoogle:
                // A sign-in the user starts cancels any pending logout, so the token that follows
                // leads to a login.
                logoutPending = false;
                signInWithGplus();
                break;

            case R.id.btnSignOutGoogle:
                signOutGplus();
                break;
        }

    }


    /**
     * Checks the input, then queues one GET carrying the encoded credentials; the result arrives
     * later in UserNameLoginResponseListener, which is also given the username and password, or in
     * LoginErrorHandler.
     */
    public void loginWithUsername(String userName, String userPassword) {

        // Empty fields are reported first; a value of 1 to 4 characters falls to the else branch
        // below, so "abc" with "secret" is rejected without any request.
        if (userName.length() == 0 || userPassword.length() == 0) {
            showInfoDialog("Bạn cần nhập username/password", "");
            infoText.setText("Bạn cần nhập vào Username/password!");
            return;
        }

        if (userName.length() >= 5 && userPassword.length() >= 5) {

            jsonCheckLoginApi logInfo = new jsonCheckLoginApi();
            logInfo.username_or_email = userName;
            logInfo.password = userPassword;
            // getLine1Number may return null or an empty string depending on the SIM; the value is
            // sent as it is.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            String mPhoneNumber = telephonyManager.getLine1Number();
            logInfo.phone_number = mPhoneNumber;


            Gson gson = new Gson();
            // the json is encoded before being sent in the URL
            String json = gson.toJson(logInfo);
            // ctool.STH turns the JSON bytes into the string that is placed in the check_login
            // query parameter.
            String json64 = ctool.STH(json.getBytes());

            RequestQueue login_queue = Volley.newRequestQueue(this);
            String url_api = StoragePaths.RUNNING_URL + "&check_login=" + json64;

            Log.d(TAG, " URL = " + StoragePaths.RUNNING_URL);

            StringRequest loginRequest = new StringRequest(Request.Method.GET,
                    url_api, new UserNameLoginResponseListener(this, userName, userPassword),
                    new LoginErrorHandler(this));
            // A 20-second first timeout, 2 retries and the default backoff multiplier of 1 give
            // three attempts of 20, 40 and 80 seconds, so the dialog can stay up about 140 seconds
            // before LoginErrorHandler runs.
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            login_queue.add(loginRequest);

            loginProgressDialog.setMessage("Đang xử lý (06)");
            loginProgressDialog.show();

        } else {
            // show err message
            showInfoDialog("Username/password không hợp lệ?", userName + " / " + userPassword);
            infoText.setText("Username/password không hợp lệ?" + userName + " / " + userPassword);
        }
    }


    /**
     * A result for RC_SIGN_IN ends the Google resolution: a cancelled picker drops the sign-in
     * request so later failures don't reopen it, and the client reconnects to use the chosen
     * account.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {

            case RC_SIGN_IN:
                if (resultCode != RESULT_OK) {
                    signInRequested = false;
                }
                isResolving = false;
                if (!googleApiClient.isConnecting()) googleApiClient.connect();
                break;

        }
        // Every result, Google ones included, is also forwarded to the Facebook callback manager,
        // which the Facebook login button needs in order to finish.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onLogout doubles as the screen refresh, so coming back from a browser, a resolution or
        // another screen redraws the form from the current UserSession.
        onLogout();
    }

    /**
     * Redraws for the current UserSession: a ready session hides the form and relabels the button
     * Logout, while no session shows the form and refills the remembered credentials. Nothing
     * changes while the try-again views are showing.
     */
    @Override
    void onLogout() {
        if (!tryAgainShown) {
            if (UserSession.isSessionReady()) {
                ctool.appendLog("");
                userOrEmailInput.setVisibility(View.INVISIBLE);
                passwordInput.setVisibility(View.INVISIBLE);
                rememberCheckBox.setVisibility(View.INVISIBLE);
                rememberLabel.setVisibility(View.INVISIBLE);
                loginButton.setText("Logout");
                infoText.setVisibility(View.INVISIBLE);

                signInGoogleButton.setVisibility(View.GONE);
                signOutGoogleButton.setVisibility(View.GONE);
                facebookLoginButton.setVisibility(View.GONE);

                if (UserSession.isFacebookLogin()) {
                } else if (UserSession.isUsernameLogin()) {
                }

                // Reset before finishing because the flag is static and would otherwise close the
                // next LoginActivity instance too.
                if (loginDone) {
                    loginDone = false;
                    Intent intent = new Intent();
                    intent.putExtra("result", "login_done");
                    setResult(RESULT_OK, intent);
                    finish();

                }

            } else {
                loginButton.setText("Login");
                userOrEmailInput.setVisibility(View.VISIBLE);
                passwordInput.setVisibility(View.VISIBLE);
                rememberCheckBox.setVisibility(View.VISIBLE);
                rememberLabel.setVisibility(View.VISIBLE);
                registerButton.setVisibility(View.VISIBLE);
                // Facebook
                facebookLoginButton.setVisibility(View.VISIBLE);
                // Google
                signInGoogleButton.setVisibility(View.VISIBLE);
                signOutGoogleButton.setVisibility(View.GONE);


                // restore checking box
                try {
                    boolean isRemember = PreferenceStore.getRememberLogin(prefs);
                    // Each part is checked separately because the stored session may lack a
                    // username or a password.
                    if (isRemember && UserSession.getSession() != null && UserSession.getUserName() != null && UserSession.getPassword() != null) {
                        userOrEmailInput.setText(UserSession.getUserName());
                        passwordInput.setText(UserSession.getPassword());
                    }
                } catch (Exception e) {
                    showInfoDialog("Có lỗi xảy ra: ", e.getMessage());
                    ctool.logError(e);
                }

            }
        }
    }


    /**
     * Replaces the screen with a message and a retry button; the flag set here stops onLogout from
     * redrawing over it until onClick handles btnTryAgain.
     */
    void showTryAgain(String title, String detail, String buttonText) {
        tryAgainShown = true;

        Button try_again_button = (Button) findViewById(R.id.btnTryAgain);
        infoTextView = (TextView) findViewById(R.id.txtInfoTryAgainDetail);
        infoTryAgainText.setText(title);
        infoTextView.setText(detail);
        try_again_button.setText(buttonText);

        // hide the main content except the try-again views
        View mainContent = findViewById(appBarId);
        // Only direct children of the app bar view are changed: the four try-again ids stay
        // visible and everything else becomes INVISIBLE, which keeps its layout space.
        if (mainContent instanceof ViewGroup) {
            ArrayList<View> keepVisibles = new ArrayList<View>();
            ViewGroup mainGroup = (ViewGroup) mainContent;
            for (int index = 0; index < mainGroup.getChildCount(); index++) {
                View view = mainGroup.getChildAt(index);
                if (view.getId() != R.id.btnTryAgain
                        && view.getId() != R.id.txtInfoTryAgain
                        && view.getId() != R.id.txtInfoTryAgainDetail
                        && view.getId() != R.id.try_again_inc
                        )
                    view.setVisibility(View.INVISIBLE);
                else
                    view.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * A failure without a resolution gets the Play Services error dialog; a resolvable one is
     * stored and is resolved only when the user has asked to sign in and no resolution is already
     * running. The automatic connect from onStart fails this way when no account has been chosen,
     * and the stored result lets a later tap resolve it.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("ladtest", "xxx onConnectionFailed: " + result.getErrorMessage());

        if (!result.hasResolution()) {
            Log.d("ladtest", "xxx onConnectionFailed: 1");
            com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }

        if (!isResolving) {
            Log.d("ladtest", "xxx onConnectionFailed: 2");

            connectionResult = result;

            if (signInRequested) {
                Log.d("ladtest", "xxx onConnectionFailed: 3");
                resolveSignInError();
            }
        }

    }


    /**
     * A connection means an account is available: the sign-in request is cleared and
     * GoogleTokenTask is started with this activity and the client; handleGoogleResult is the
     * method here that takes the resulting token.
     */
    @Override
    public void onConnected(Bundle bundle) {
        signInGoogleButton.setVisibility(View.GONE);

        signInRequested = false;

        new GoogleTokenTask(this, this, googleApiClient).execute();
    }

    /**
     * Shows the sign-in button again and reconnects at once.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        signOutGoogleButton.setVisibility(View.GONE);
        signInGoogleButton.setVisibility(View.VISIBLE);
        Log.d("ladtest", "xxx onConnectionSuspended ...");
        googleApiClient.connect();
    }

    /**
     * Acts only when the client is idle: connected means already signed in, and connecting will
     * report through the callbacks. If no failure has been stored yet, setting signInRequested
     * alone makes the next onConnectionFailed start the resolution.
     */
    private void signInWithGplus() {
        Log.d("ladtest", " ... signInWithGplus 1: isConnected() = " + googleApiClient.isConnected());
        Log.d("ladtest", " ... signInWithGplus 1: isConnecting() = " + googleApiClient.isConnecting());
        if (googleApiClient.isConnected()) {
            // login already
            Toast.makeText(getApplicationContext(), "Đã login rồi? ", Toast.LENGTH_SHORT).show();
        } else if (!googleApiClient.isConnecting()) {
            Log.d("ladtest", " ... signInWithGplus 2");
            signInRequested = true;
            resolveSignInError();
        }
    }

    /**
     * The default account is cleared before disconnecting so the next connect must ask for an
     * account; the immediate connect restarts that cycle, and with signInRequested false its
     * failure is only stored.
     */
    private void signOutGplus() {
        if (googleApiClient.isConnected()) {

            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            googleApiClient.disconnect();
            googleApiClient.connect();
            infoText.setText("Logout Google Done!");
            signOutGoogleButton.setVisibility(View.GONE);
            signInGoogleButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Marks a resolution as running and starts it for RC_SIGN_IN; if the intent cannot be sent,
     * the flag is cleared and connect is retried to get a fresh result.
     */
    private void resolveSignInError() {
        Log.d("ladtest", " ... resolveSignInError");
        // With no stored resolvable result it does nothing; the caller's signInRequested flag
        // covers that case.
        if (connectionResult != null && connectionResult.hasResolution()) {
            Log.d("ladtest", " ... resolveSignInError 1");
            try {
                isResolving = true;
                connectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                isResolving = false;
                googleApiClient.connect();
                Log.d("ladtest", " ... resolveSignInError 2");
            }
        }
    }

    /**
     * A pending logout uses up the token: it signs out and redraws the form. Otherwise, when the
     * Plus profile is available, the profile is logged and the token, prefixed with "GG|", is sent
     * with the account email through loginWithFacebookToken as LOGIN_TYPE_GOOGLE.
     */
    public void handleGoogleResult(String googleAuthToken) {

        if (logoutPending) {
            Log.d("ladtest", " callLogoutForGoogle ... ");
            logoutPending = false;
            logout();
            onLogout();
            return;
        }

        Log.d(TAG, "ResultTokenAuth received: " + (googleAuthToken != null));
        // A null token ends here with no message.
        if (googleAuthToken != null) {

            //getProfileInformation
            if (googleApiClient != null && googleApiClient.isConnected()
                    && Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleApiClient);
                String personName = currentPerson.getDisplayName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personProfile = currentPerson.getUrl();
                String eml = Plus.AccountApi.getAccountName(googleApiClient);

                String info = "\n- Name: " + personName
                        + "\n- plusProfile: " + personProfile
                        + "\n- email: " + eml
                        + "\n- Image: " + personPhotoUrl
                        + "\n- Scope login: " + Plus.SCOPE_PLUS_LOGIN
                        + "\n- Scope profile" + Plus.SCOPE_PLUS_PROFILE;

                ctool.appendLog(info);
                Log.d(TAG, "LoginInfo = " + info);

                // Skipped when a session is already ready, so a Google reconnect does not log in a
                // second time.
                if (!UserSession.isSessionReady())
                    loginWithFacebookToken("GG|" + googleAuthToken, eml, UserSession.LOGIN_TYPE_GOOGLE);
            } else {
                showInfoDialog("Error login google!", "Plus.PeopleApi IS NULL! ");
                Log.d(TAG, "Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) = NULL? ");
            }

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Connecting on every start lets a Google account chosen earlier sign in without a tap;
        // onStop disconnects to match.
        googleApiClient.connect();
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient.isConnected()) googleApiClient.disconnect();
    }

    // Đưa accesstoken google or facebook lên server & query backend
    void loginWithFacebookToken(String fb_token, String userName, final int useType) {
        // Sends a Facebook or Google token in the check_openid_token parameter; when offline it
        // returns at once with a toast and no request is made.
        boolean checkOnline = Utils.isOnline(this);
        if (!checkOnline) {
            Toast.makeText(getApplicationContext(), "Chưa kết nối mạng!", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "callAuthenToken");

        jsonCheckLoginApi logInfo = new jsonCheckLoginApi();
        logInfo.token_open_id = fb_token;

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String mPhoneNumber = telephonyManager.getLine1Number();
        logInfo.phone_number = mPhoneNumber;

        Gson gson = new Gson();
        String json = gson.toJson(logInfo);
        String json64 = ctool.STH(json.getBytes());

        String url_api = StoragePaths.RUNNING_URL + "&check_openid_token=" + json64;

        RequestQueue the_queue = Volley.newRequestQueue(getApplicationContext());
        Log.d(TAG, " url fb info = " + StoragePaths.RUNNING_URL);

        // The response listener receives the user name, the token as passed in and useType;
        // failures go to RegisterErrorHandler rather than LoginErrorHandler.
        StringRequest request = new StringRequest(Request.Method.GET,
                url_api,
                new OpenIdCheckResponseListener(this, userName, fb_token, useType),
                new RegisterErrorHandler(this)
        );

        loginProgressDialog.setMessage("Đang xử lý (05)");
        loginProgressDialog.show();

        // Same timeouts as the username path: three attempts of 20, 40 and 80 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        the_queue.add(request);
    }

}

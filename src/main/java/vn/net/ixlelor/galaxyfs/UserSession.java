/*
 * Keeps the signed-in user's data in one static UserSession shared across the app and exposes it
 * through static getters and setters. Most of them return null or do nothing when no session
 * exists. PreferenceStore serializes the instance fields to JSON, and MyApplication restores or
 * creates the session at start-up, before other code calls these helpers.
 */
package vn.net.ixlelor.galaxyfs;

import android.content.SharedPreferences;

import vn.net.ixlelor.galaxyfs.lib_app.jsonPaymentInfo;
import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class UserSession {

	// tạm thời dùng biến sessionReady để biết là ok chưa
	public static int sessionReady = 0;
	// công việc: lưu và lấy thông tin của user

	public static UserSession currentSession;

	/**
	 * Login type codes; isUsernameLogin and isFacebookLogin compare userType against the first
	 * two.
	 */
	public static int LOGIN_TYPE_USERNAME = 1;
	public static int LOGIN_TYPE_FACEBOOK = 2;
	public static int LOGIN_TYPE_GOOGLE = 3;
	public static int LOGIN_TYPE_SESSION = 4;

	public static int TYPE_NONE = 0;

	// The field names are the keys of the session JSON stored by PreferenceStore: avatarExtension
	// holds the user name, token the encoded password, folderPath the open-id token and
	// licenseKey the session token.
	public String email = null;
	public String avatarExtension = null;
	public String token = null;

	/**
	 * TYPE_NONE stays until setUserType stores a value from the LOGIN_TYPE_ constants.
	 */
	public int userType = TYPE_NONE;
	public String serverKey = null;
	public String folderPath = null;
	public String licenseKey = null;
	public String callbackUrl = null;

	// thông tin chung từ UserInfoApi
	jsonUserInfoApi userInfo = new jsonUserInfoApi();

	// thuc te tra tien
	jsonPaymentInfo paymentInfo = null;

	public static UserSession getSession() {
		return currentSession;
	}

	/**
	 * Keeps an existing session and builds a new one only when none is set, whereas setSession
	 * replaces it, including with null.
	 */
	public static void createSession() {
		if (currentSession == null) {
			currentSession = new UserSession();
		}
	}

	public static void setSession(UserSession session) {
		currentSession = session;
	}

	public static void setUserInfo(jsonUserInfoApi userInfo) {
		if (UserSession.getSession() == null) {
			return;
		}
		UserSession.getSession().userInfo = userInfo;
	}

	/**
	 * These three checks, like setUserType and clearSession, read getSession() without a null
	 * check, so a session must exist before they are called.
	 */
	public static boolean isUsernameLogin() {
		return (getSession().userType == UserSession.LOGIN_TYPE_USERNAME);
	}

	public static boolean isFacebookLogin() {
		return (getSession().userType == UserSession.LOGIN_TYPE_FACEBOOK);
	}

	public static boolean hasSessionToken() {
		return (getSession().licenseKey != null);
	}

	public static void setUserType(int userType) {
		getSession().userType = userType;
		// sessionReady is static, so this sets the ready flag for the whole app rather than for
		// this session object alone; isSessionReady reads it.
		getSession().sessionReady = 1;
	}

	/**
	 * True only when a session exists and setUserType has run since process start or since the
	 * last clearSession.
	 */
	public static boolean isSessionReady() {
		if (getSession() == null) {
			return false;
		}
		return (sessionReady == 1);
	}

	public static void clearSession(SharedPreferences pref) {
		// Resets the ready flag, drops the in-memory session and removes the stored copy, so the
		// next start-up creates an empty session.
		getSession().sessionReady = 0;
		currentSession = null;
		PreferenceStore.saveUserSession(null, pref);
	}

	// CÁC HÀM DÙNG ĐỂ TRUY XUẤT THÔNG TIN USER

	public static String getAvatarPath() {
		if (UserSession.getSession() == null || UserSession.getUserName() == null) {
			return null;
		}

		// storageRoot is set in MyApplication.onCreate. The user name is the extension: "png" gives root +
		// "/user_avatar_galaxyfs.png".
		return StoragePaths.storageRoot + "/user_avatar_galaxyfs." + UserSession.getUserName();
	}

	public static String getPassword() {
		if (UserSession.getSession() == null || UserSession.getSession().token == null) {
			return null;
		}

		// setPassword stores ctool.STH of the password's bytes in token, and this returns
		// ctool.HTS of token, or null when there is no session or no token.
		return ctool.HTS(UserSession.getSession().token);
	}

	public static void setPassword(String password) {

		if (UserSession.getSession() != null) {
			// password must be non-null when a session exists, and getBytes uses the platform
			// default charset.
			UserSession.getSession().token = ctool.STH(password.getBytes());
		}
	}


	public static String getUserName() {
		return UserSession.getSession() != null ? UserSession.getSession().avatarExtension : null;
	}

	public static void setUserName(String userName) {

		if (UserSession.getSession() != null) {
			UserSession.getSession().avatarExtension = userName;
		}
	}

	public static String getOpenIdToken() {
		return UserSession.getSession() != null ? UserSession.getSession().folderPath : null;
	}

	public static void setOpenIdToken(String openIdToken) {

		if (UserSession.getSession() != null) {
			UserSession.getSession().folderPath = openIdToken;
		}
	}

	public static String getSessionToken() {
		return UserSession.getSession() != null ? UserSession.getSession().licenseKey : null;
	}

	public static void setSessionToken(String sessionToken) {

		if (UserSession.getSession() != null) {
			UserSession.getSession().licenseKey = sessionToken;
		}
	}

	public static void setEmail(String email) {

		if (UserSession.getSession() != null) {
			UserSession.getSession().email = email;
		}
	}

	public static String getEmail() {
		return (UserSession.getSession() != null) ? UserSession.getSession().email : null;
	}


	public static String getCallbackUrl() {
		return UserSession.getSession() != null ? UserSession.getSession().callbackUrl : null;
	}

	public static void setCallbackUrl(String callbackUrl) {

		if (UserSession.getSession() != null) {
			UserSession.getSession().callbackUrl = callbackUrl;
		}
	}

	public static String getExpireDate() {
		if (UserSession.getSession() == null) {
			return null;
		}

		// Reads from userInfo, which a new session gets as a fresh jsonUserInfoApi and which
		// setUserInfo replaces.
		return UserSession.getSession().userInfo.expireDate;
	}

	public static boolean isExpired() {
		if (UserSession.getSession() == null) {
			return false;
		}

		String expired = UserSession.getSession().userInfo.expired;
		// Only the exact string "1" counts as expired, and with no session the answer is false.
		return expired.equals("1");
	}

	public static String getGoldBalance() {
		if (UserSession.getSession() == null) {
			return null;
		}

		return UserSession.getSession().userInfo.nGold;
	}

	public static String getQuota() {
		if (UserSession.getSession() == null) {
			return null;
		}

		return UserSession.getSession().userInfo.nQuota;
	}


	public static String getAlertMessage() {
		if (UserSession.getSession() == null) {
			return null;
		}

		return UserSession.getSession().userInfo.alertMessage;
	}


	public static jsonPaymentInfo getPaymentInfo() {
		if (UserSession.getSession() == null) {
			return null;
		}

		// paymentInfo starts null and stays null until setPaymentInfo is called while a session
		// exists.
		return UserSession.getSession().paymentInfo;
	}

	public static void setPaymentInfo(jsonPaymentInfo paymentInfo) {
		if (UserSession.getSession() == null) {
			return;
		}
		UserSession.getSession().paymentInfo = paymentInfo;
	}
}

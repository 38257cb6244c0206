/*
 * Gives Gson the UserSession type that PreferenceStore.loadUserSession deserializes into.
 */
package vn.net.ixlelor.galaxyfs;

import com.google.gson.reflect.TypeToken;

final class UserSessionTypeToken extends TypeToken<UserSession> {}

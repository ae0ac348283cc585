/*
 * Static bridge between Unity and the Odnoklassniki SDK: Unity calls the static methods, and every
 * outcome goes back to Unity through UnitySendMessage to the object named by UNITY_LISTINER.
 * Initialize must run first, because the request methods and GetUserId all dereference the SDK
 * instance it creates. Screen-based flows (login, wall post, suggest, invite) finish in
 * OkActivity.onActivityResult, which hands their results to the listener factories here. Direct
 * API requests take inline listeners instead. The isLoggedIn flag is shared: Initialize, a
 * successful auth, the token check and Logout all write it.
 */
package com.taltevel.weltedor.okandroid;

import android.support.annotation.NonNull;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkAuthListener;
import ru.ok.android.sdk.OkListener;
import ru.ok.android.sdk.OkRequestMode;
import ru.ok.android.sdk.util.OkAuthType;

public class OkApi {

    /**
     * Null until Initialize runs.
     */
    private static Odnoklassniki odnoklassniki;
    /**
     * Kept from Initialize so that Login can pass it to requestAuthorization.
     */
    private static String redirectUri;
    private static OkAuthType authType;
    /**
     * Cached sign-in state. A successful auth sets it before the user id is known, and IsLoggedIn
     * returns it without waiting for its own token check.
     */
    private static boolean isLoggedIn;
    /**
     * Name of the Unity object that receives every UnitySendMessage in this class. The method name
     * sent with each message tells the outcomes apart.
     */
    public static final  String UNITY_LISTINER = "TalteVelListiner";

    public static void Initialize(String appId, String appKey, String iRedirectUri, String sAuthType)
    {
        redirectUri = iRedirectUri;
        // Enum valueOf needs the exact constant name. Any other string throws
        // IllegalArgumentException, and null throws NullPointerException, before the SDK instance
        // is created.
        authType = OkAuthType.valueOf(sAuthType);
        // Built from the application context rather than the current activity, so the instance
        // does not hold on to the activity.
        odnoklassniki = Odnoklassniki.createInstance(UnityPlayer.currentActivity.getApplicationContext(), appId, appKey);
        // Tokens saved by an earlier run count until IsLoggedIn's check finds them invalid.
        isLoggedIn = odnoklassniki.getMAccessToken() != null;
    }

    public static void Login(String[] scopes) {
        // The outcome returns through OkActivity to AuthListener, not from this call.
        odnoklassniki.requestAuthorization(UnityPlayer.currentActivity, redirectUri, authType, scopes);
    }

    @NonNull
    public static OkAuthListener AuthListener()
    {
        // Error and cancel both send OnError_Login with the SDK's text, so Unity cannot tell a
        // cancel from a failure.
        return new OkAuthListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                try {
                    // throws if the response carries no token
                    json.getString("access_token");
                    Log.d("OkApi", "Ok Auth success, accessToken received");
                    // The flag is set before GetUserId's request, so it reads true even if that
                    // request later fails.
                    isLoggedIn = true;
                    GetUserId();
                } catch (JSONException e) {
                    Log.w("OkApi", "Ok Auth parse json exception : " + e.getMessage());
                }
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "Ok Auth error : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_Login", error);
            }

            @Override
            public void onCancel(final String error) {
                Log.w("OkApi", "Ok Auth cancel : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_Login", error);
            }
        };
    }

    @NonNull
    public static OkListener PostListener()
    {
        return new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                Log.d("OkApi", "Ok Post success : " + json.toString());
                try {
                    // Unity receives only the new post's id, not the whole response.
                    String postId = json.getString("id");
                    UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnSuccess_WallPost", postId);
                } catch (JSONException e) {
                    Log.w("OkApi", "Ok Post parse json exception : " + e.getMessage());
                }
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "Ok Post error : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_WallPost", error);
            }
        };
    }

    @NonNull
    public static OkListener SuggestListener()
    {
        return new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                Log.d("OkApi", "Ok Suggest success : " + json.toString());
                // The whole response JSON is forwarded as a string, and parsing is left to Unity.
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnSuccess_SendNotification", json.toString());
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "Ok Suggest error : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_SendNotification", error);
            }
        };
    }

    @NonNull
    public static OkListener InviteListener()
    {
        return new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                Log.d("OkApi", "Ok Invite success : " + json.toString());
                // The response is forwarded as a string, in the same way as the suggest result.
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnSuccess_SendInvite", json.toString());
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "Ok Invite error : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_SendInvite", error);
            }
        };
    }

    public static boolean IsLoggedIn()
    {
       // Each call starts a new token check. An invalid token clears the flag and sends
       // OnInvalid_AccessToken with an empty payload.
       odnoklassniki.checkValidTokens(new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                Log.d("OkApi", "checkValidTokens success : " + json.toString());
                isLoggedIn = true;
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "checkValidTokens error : " + error.toString());
                isLoggedIn = false;
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnInvalid_AccessToken", "");
            }
        });
       // If the check's listener has not run yet, this returns the flag as it stood before the
       // check.
       return isLoggedIn;
    }

    public static void Logout()
    {
        isLoggedIn = false;
        // Saved tokens are cleared, so a later Initialize sets isLoggedIn to false.
        odnoklassniki.clearTokens();
    }

    public static void WallPost(String json) {
        Log.d("OkApi", "wallpost json : " + json);
        // The post's outcome comes back through OkActivity to PostListener.
        odnoklassniki.performPosting(UnityPlayer.currentActivity, json, false, null);
    }

    public static void SendAppNotification(String message, String usersIds)
    {
        HashMap params = new HashMap<String, String>();
        // usersIds is passed as one string, and its format is not checked here.
        params.put("st.target", usersIds);
        params.put("st.comment", message);
        odnoklassniki.performAppSuggest(UnityPlayer.currentActivity, params);
    }

    public static void SendAppInvite(String message, String usersIds)
    {
        HashMap params = new HashMap<String, String>();
        params.put("st.target", usersIds);
        params.put("st.comment", message);
        // The same parameters as SendAppNotification, but the result arrives through
        // InviteListener.
        odnoklassniki.performAppInvite(UnityPlayer.currentActivity, params);
    }

    public static  void GetFriendsList()
    {
        // No parameters are sent. The response goes to Unity as JSON text, and errors as the SDK's
        // message.
        odnoklassniki.request("friends.get", null, OkRequestMode.getDEFAULT(), new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                Log.d("OkApi", "friends.get success : " + json.toString());
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnSuccess_GetFriendsList", json.toString());
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "friends.get error : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_GetFriendsList", error.toString());
            }
        });
    }

    public static void GetAppFriendsList()
    {
        odnoklassniki.request("friends.getAppUsers", null, OkRequestMode.getDEFAULT(), new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                Log.d("OkApi", "friends.getAppUsers success : " + json.toString());
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnSuccess_GetAppFriendsList", json.toString());
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "friends.getAppUsers error : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_GetAppFriendsList", error.toString());
            }
        });
    }

    public static void SendRequest(String requestName, String... params)
    {
        Map<String, String> requestParams = new HashMap<>();
        // Arguments are read as key/value pairs: ("fields", "uid", "count", "5") gives
        // {fields=uid, count=5}. With an odd count, the last key has no value and params[i + 1]
        // throws. A repeated key keeps its last value.
        for(int i = 0; i < params.length; i += 2 ){
            requestParams.put(params[i], params[i + 1]);
        }

        // Unlike the other requests here, neither outcome is logged. Every request name shares the
        // same two Unity message names.
        odnoklassniki.request(requestName, requestParams, OkRequestMode.getDEFAULT(), new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnSuccess_SendRequest", json.toString());
            }

            @Override
            public void onError(final String error) {
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_SendRequest", error.toString());
            }
        });
    }

    /**
     * Runs after a successful auth to get the uid that OnSuccess_Login carries. An error is sent
     * as OnError_Login; on a missing uid only a log line is written, so Unity sees no login
     * outcome even though isLoggedIn is already true.
     */
    private static void GetUserId() {
        HashMap params = new HashMap<String, String>();
        params.put("fields", "uid");
        // Only the uid field is requested, and it alone is sent to Unity as the login result.
        odnoklassniki.requestAsync("users.getCurrentUser", params, OkRequestMode.getDEFAULT(), new OkListener() {

            @Override
            public void onSuccess(final JSONObject json) {
                try {
                    String userId =  json.getString("uid");
                    Log.d("OkApi", "users.getCurrentUser  uid: " + userId);
                    UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnSuccess_Login", userId);
                } catch (JSONException e) {
                    Log.w("OkApi", "users.getCurrentUserh parse json exception : " + e.getMessage());
                }
            }

            @Override
            public void onError(final String error) {
                Log.e("OkApi", "users.getCurrentUser uid : " + error);
                UnityPlayer.UnitySendMessage(UNITY_LISTINER, "OnError_Login", error);
            }
        });
    }
}

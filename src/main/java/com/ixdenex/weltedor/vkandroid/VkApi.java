/*
 * Connects a Unity game to the VK Android SDK. Static entry points called from Unity initialize
 * the SDK, log in and out, post to a wall, send app requests, fetch friends and call arbitrary API
 * methods. Each API call runs through executeWithListener and reports its outcome back to Unity
 * with UnitySendMessage, using a method name that marks success or error. Results therefore arrive
 * later in listener callbacks rather than as return values. Initialize starts the shared token
 * tracker and sets up the SDK, and the other calls rely on that setup.
 */
package com.ixdenex.weltedor.vkandroid;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKAttachments;

import org.json.JSONException;

public class VkApi {

    /**
     * Name of the Unity object that receives every message sent from this class; it has to match
     * the receiving object's name in the scene exactly.
     */
    public static final String UNITY_LISTINER = "VkSdkListiner";

    /**
     * Shared tracker started by Initialize. It reacts only when the new token is null, sending
     * OnInvalid_AccessToken with an empty payload; a change to another non-null token sends
     * nothing.
     */
    public static VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() {
        @Override
        public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
            if (newToken == null) {
                Log.w("VKApi", "VKAccessToken is invalid");
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnInvalid_AccessToken", "");
            }
        }
    };

    /**
     * Both steps depend on UnityPlayer.currentActivity, so this needs a running Unity activity.
     * appId and versionApi are passed unchanged to customInitialize.
     */
    public static void Initialize(int appId, String versionApi) {
        vkAccessTokenTracker.startTracking();
        VKSdk.customInitialize(UnityPlayer.currentActivity.getApplicationContext(), appId, versionApi);
    }

    /**
     * The login result is not returned here; Unity hears of it only when OnSuccess_Login or
     * OnError_Login is called with the outcome.
     */
    public static void Login(String[] permissions) {
        VKSdk.login(UnityPlayer.currentActivity, permissions);
    }

    /**
     * Only the token's userId is forwarded to Unity, not the token itself.
     */
    public static void OnSuccess_Login(VKAccessToken res) {
        Log.d("VKApi", "Vk login success");
        UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnSuccess_Login", res.userId);
    }
    
    public static void OnError_Login(VKError error) {
        Log.e("VKApi", "Vk login error = " + error.toString());
        UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_Login", error.toString());
    }

    public static boolean IsLoggedIn() {
        return VKSdk.isLoggedIn();
    }

    public static void Logout() {
        VKSdk.logout();
    }

    /**
     * The photo built from imageLink and the link from urlLink are always both attached, so every
     * post carries two attachments. On success Unity receives the post_id from the response
     * object; for example, a response of {"response":{"post_id":42}} sends "42".
     */
    public static void WallPost(final String ownerId, final String message, final String urlLink, final String imageLink) {
        VKAttachments attachments = new VKAttachments();
        attachments.add(new VKApiPhoto(imageLink));
        attachments.add(new VKApiLink(urlLink));

        VKRequest post = VKApi.wall().post(VKParameters.from("owner_id", ownerId, "message", message, "attachments", attachments));
        post.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Log.d("VKApi", response.json.toString());
                try {
                    UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnSuccess_WallPost", String.valueOf(response.json.getJSONObject("response").getInt("post_id")));
                } catch (JSONException e) {
                    // When the post_id cannot be read, the failure is only logged and Unity gets
                    // no message for this call.
                    Log.e("VKApi", "Json post id exception: " + e.getMessage());
                }
            }

            @Override
            public void onError(VKError error) {
                Log.e("VKApi", "WallPost onError: " + error.toString());
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_WallPost", error.toString());
            }
            // A failed attempt sends the same OnError_WallPost name as onError, but with the
            // request's text instead of an error description, so Unity cannot tell the two cases
            // apart by method name.
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                Log.w("VKApi", "WallPost attemptFailed: "+ request.toString());
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_WallPost", request.toString());
            }
        });
    }

    public static void SendAppNotification(final String userId, final String pushText, final String pushKey, final String pushName) {
        Log.d("VKApi", "userId: " + userId + "   message: " + pushText + "   requestType: " + pushKey + "   requestName: " + pushName);
        // The key parameter is a fixed literal, while the other values come from the caller. On
        // success the top-level response is read as an integer; for example, {"response":7} sends
        // "7" to Unity.
        VKRequest request = new VKRequest("apps.sendRequest", VKParameters.from("user_id", userId, "text", pushText, "type", pushKey, "key", "_brainfucker", "name", pushName));
        request.executeWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                Log.d("VKApi", response.json.toString());
                try {
                    UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnSuccess_SendNotification", String.valueOf(response.json.getInt("response")));
                } catch (JSONException e) {
                    Log.e("VKApi", "Json post id exception: " + e.getMessage());
                }
            }

            @Override
            public void onError(VKError error) {
                if (error != null) {
                    Log.e("VKApi", "SendAppNotification onError: " + error.toString());
                }
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_SendNotification", error.toString());
            }

            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                if (request != null) {
                    Log.w("VKApi", "SendAppNotification attemptFailed:"+ request.toString());
                }
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_SendNotification", request.toString());
            }
        });
    }

    /**
     * data is handed to VKParameters.from as alternating names and values. For example,
     * SendRequest("users.get", "user_ids", "1") calls users.get with user_ids set to 1. The raw
     * response JSON goes back to Unity unparsed.
     */
    public static void SendRequest(String sendMessage, String... data) {
        VKRequest request = new VKRequest(sendMessage, VKParameters.from(data));

        request.executeWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnSuccess_SendRequest", response.json.toString());
            }

            @Override
            public void onError(VKError error) {
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_SendRequest", error.toString());
            }

            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_SendRequest", request.toString());
            }
        });
    }

    public static void GetFriendsList(int extended, int count, int offset, String type, String fields) {
        // The three numeric arguments are passed as ints and the string arguments unchanged. The
        // full response JSON is forwarded, leaving paging by count and offset to the caller.
        VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", extended, "count", count, "offset", offset, "type", type, "fields", fields));
        request.executeWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnSuccess_GetFriendsList", response.json.toString());
            }

            @Override
            public void onError(VKError error) {
                Log.e("VKApi", "GetFriendsList onError: " + error.toString());
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_GetFriendsList", error.toString());
            }

            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                Log.w("VKApi", "GetFriendsList attemptFailed: "+ request.toString());
                // Unlike onError, this payload is prefixed with "ERROR: ", so Unity can tell an
                // attempt failure from a final error by its text.
                UnityPlayer.UnitySendMessage(UNITY_LISTINER,"OnError_GetFriendsList", "ERROR: " + request.toString());
            }
        });
    }
}

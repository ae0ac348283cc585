/*
 * Calls OkApi's static methods through the host and checks the TalteVelListiner messages they
 * send, as well as the tokens kept by the OK SDK's TokenStore. Most tests sign in first. A few
 * call the listeners that OkApi hands out, or OkActivity's result handler, directly, so they can
 * reach replies the server never gives, such as a sign-in result without a token. The launcher
 * activity and the OK_INITIALIZE call line are inherited from the base class.
 */
package com.taltevel.weltedor.okandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.ok.android.sdk.TokenStore;

import standin.ApiServer;
import unityhost.PluginTest;

public class OkApiTest extends PluginTest {

    private static final String OK_API = "com.taltevel.weltedor.okandroid.OkApi.";

    /**
     * Both scopes travel as one comma-separated field. Reading the OnSuccess_Login payload makes
     * the sign-in a precondition of each test that uses this.
     */
    private void signIn() throws Throwable {
        call(OK_API + "Login|VALUABLE_ACCESS,LONG_ACCESS_TOKEN");
        payload("TalteVelListiner.OnSuccess_Login");
    }

    @Test
    public void initializeTakesOnlyAKnownAuthType() throws Throwable {
        // An Initialize line whose last field is an auth type OkApi does not accept must throw
        // IllegalArgumentException. The host rethrows the cause of the reflective call, so the
        // test sees the exception unwrapped. A correct Initialize afterwards must still allow a
        // normal sign-in.
        assertThrows(IllegalArgumentException.class,
                () -> host.call(OK_API + "Initialize|512000000001|CBAFGHIJKLMNOPQRS|okauth://ok512000000001|WEBVIEW"));
        call(OK_INITIALIZE);
        signIn();
        assertMessage("TalteVelListiner.OnSuccess_Login: 570000000001");
    }

    @Test
    public void loginSendsTheUid() throws Throwable {
        signIn();
        assertMessage("TalteVelListiner.OnSuccess_Login: 570000000001");
    }

    @Test
    public void aCancelledLoginSendsOnErrorLogin() throws Throwable {
        host.answerPages = false;
        call(OK_API + "Login|VALUABLE_ACCESS");
        // Pressing back on the sign-in activity brings up an alert. The test presses that alert's
        // negative button and then settles, so that the cancel reaches Unity as OnError_Login.
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertMessage("TalteVelListiner.OnError_Login: Authorization was canceled");
    }

    @Test
    public void resultsWithoutTokenOrPostIdSendNothing() throws Exception {
        // A sign-in reply with only a session secret, a post reply without an id, and an OK result
        // with null data for code 1 must each send nothing. The empty message list shows that none
        // of the three reached Unity.
        OkApi.AuthListener().onSuccess(new JSONObject().put("session_secret_key", "key"));
        OkApi.PostListener().onSuccess(new JSONObject().put("type", "success"));
        new OkActivity().onActivityResult(1, Activity.RESULT_OK, null);
        host.settle();
        assertEquals("[]", host.messages().toString());
    }

    @Test
    public void isLoggedInChecksTheTokens() throws Throwable {
        signIn();
        assertEquals(true, call(OK_API + "IsLoggedIn"));
        // After the sessions expire, the IsLoggedIn call itself reports OnInvalid_AccessToken, and
        // the IsLoggedIn call after it returns false.
        ApiServer.expireSessions();
        call(OK_API + "IsLoggedIn");
        assertMessage("TalteVelListiner.OnInvalid_AccessToken: ");
        assertEquals(false, call(OK_API + "IsLoggedIn"));
    }

    @Test
    public void tokensSavedByAnEarlierRunCountAsLoggedIn() throws Throwable {
        signIn();
        // The token and secret are read before Logout so they can be written back after it.
        // Initialize must then find the pair and count the user as signed in.
        String token = TokenStore.getStoredAccessToken(launcher);
        String secret = TokenStore.getStoredSessionSecretKey(launcher);
        // A new run starts with the flag down and the tokens in storage.
        OkApi.Logout();
        TokenStore.store(launcher, token, secret);
        call(OK_INITIALIZE);
        assertEquals(true, call(OK_API + "IsLoggedIn"));
    }

    @Test
    public void aFailedUserLookupSendsOnErrorLogin() throws Exception {
        // An access token of "expired" makes the user lookup fail. The failure reaches
        // OnError_Login as the server's error code and message, separated by " : ".
        OkApi.AuthListener().onSuccess(new JSONObject().put("access_token", "expired"));
        assertMessage("TalteVelListiner.OnError_Login: PARAM_SESSION_EXPIRED : Session expired");
    }

    @Test
    public void logoutClearsTheTokens() throws Throwable {
        signIn();
        call(OK_API + "Logout");
        assertEquals(false, call(OK_API + "IsLoggedIn"));
        assertMessage("TalteVelListiner.OnInvalid_AccessToken: ");
    }

    @Test
    public void wallPostSendsThePostId() throws Throwable {
        signIn();
        call(OK_API + "WallPost|{\"media\":[{\"type\":\"text\",\"text\":\"Level 3\"}]}");
        assertTrue(payload("TalteVelListiner.OnSuccess_WallPost").matches("\\d+"));
    }

    @Test
    public void sendAppNotificationSendsTheSuggestResult() throws Throwable {
        signIn();
        call(OK_API + "SendAppNotification|Come and play|570000000002");
        // The suggest reply reaches Unity as a JSON object whose code field must be OK.
        assertEquals("OK", new JSONObject(payload("TalteVelListiner.OnSuccess_SendNotification")).getString("code"));
    }

    @Test
    public void sendAppInviteSendsTheInviteResult() throws Throwable {
        signIn();
        call(OK_API + "SendAppInvite|Join the game|570000000004");
        assertEquals("OK", new JSONObject(payload("TalteVelListiner.OnSuccess_SendInvite")).getString("code"));
    }

    @Test
    public void getFriendsListSendsTheFriends() throws Throwable {
        signIn();
        call(OK_API + "GetFriendsList");
        // The friend uids arrive as a JSON string inside the result field, which is why the quotes
        // are escaped twice.
        assertMessage("TalteVelListiner.OnSuccess_GetFriendsList: {\"result\":\"[\\\"570000000002\\\",\\\"570000000003\\\",\\\"570000000004\\\"]\"}");
    }

    @Test
    public void getAppFriendsListSendsTheFriendsWithTheGame() throws Throwable {
        signIn();
        call(OK_API + "GetAppFriendsList");
        assertMessage("TalteVelListiner.OnSuccess_GetAppFriendsList: {\"uids\":[\"570000000002\",\"570000000003\"]}");
    }

    @Test
    public void sendRequestPassesKeyValuePairs() throws Throwable {
        signIn();
        call(OK_API + "SendRequest|users.getCurrentUser|fields|first_name");
        assertMessage("TalteVelListiner.OnSuccess_SendRequest: {\"first_name\":\"Ivan\"}");
        // A key given without its value must make the call throw ArrayIndexOutOfBoundsException,
        // which the host passes on unwrapped, instead of sending a message.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> host.call(OK_API + "SendRequest|users.getCurrentUser|fields"));
    }

    @Test
    public void errorsReachTheirOnErrorMethods() throws Throwable {
        // GetAppFriendsList before any sign-in is refused as an expired session. Notifying
        // 570000000001, the signed-in user's own uid, is refused because that user is not a
        // friend.
        call(OK_API + "GetAppFriendsList");
        signIn();
        call(OK_API + "SendRequest|users.noSuchMethod");
        call(OK_API + "SendAppNotification|Come and play|570000000001");
        assertMessage("TalteVelListiner.OnError_GetAppFriendsList: PARAM_SESSION_EXPIRED : Session expired");
        assertMessage("TalteVelListiner.OnError_SendRequest: METHOD : Method users.noSuchMethod not found");
        assertMessage("TalteVelListiner.OnError_SendNotification: Access denied: the user is not a friend");
    }
}

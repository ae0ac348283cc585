/*
 * Drives VkApi's static methods through the host the way Unity's scripts do, each as one
 * pipe-separated call line, and checks the messages that come back to the VkSdkListiner object.
 * Most tests first sign in with Initialize and then Login, and let the host answer the sign-in
 * page. The cancel test turns that answering off, so the sign-in dialog stays open for the test to
 * cancel. The error test runs some calls before sign-in and some after, and then reads each
 * error's code.
 */
package com.ixdenex.weltedor.vkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;
import unityhost.PluginTest;

public class VkApiTest extends PluginTest {

    private static final String VK_API = "com.ixdenex.weltedor.vkandroid.VkApi.";

    /**
     * Login's scopes are one comma-separated field, which the host splits into a String[] if the
     * method asks for one. Reading the OnSuccess_Login payload makes a successful sign-in a
     * precondition of every test that calls this.
     */
    private void signIn() throws Throwable {
        call(VK_API + "Initialize|1234567|5.21");
        call(VK_API + "Login|friends,wall,photos,notify");
        payload("VkSdkListiner.OnSuccess_Login");
    }

    @Test
    public void afterInitializeALostTokenIsReported() throws Throwable {
        signIn();
        // Once the sessions have expired, the next users.get request is expected to end in
        // OnInvalid_AccessToken with an empty payload.
        ApiServer.expireSessions();
        call(VK_API + "SendRequest|users.get");
        assertMessage("VkSdkListiner.OnInvalid_AccessToken: ");
    }

    @Test
    public void loginSendsTheUserId() throws Throwable {
        signIn();
        assertMessage("VkSdkListiner.OnSuccess_Login: 1001");
    }

    @Test
    public void aCancelledLoginSendsOnErrorLogin() throws Throwable {
        call(VK_API + "Initialize|1234567|5.21");
        // With answerPages false, the sign-in page stays on screen. The test can then cancel the
        // dialog that holds it and settle, so that the SDK's error reaches Unity.
        host.answerPages = false;
        call(VK_API + "Login|friends");
        ShadowDialog.getLatestDialog().cancel();
        host.settle();
        assertMessage("VkSdkListiner.OnError_Login: VKError (Canceled)");
    }

    @Test
    public void isLoggedInFollowsTheSession() throws Throwable {
        call(VK_API + "Initialize|1234567|5.21");
        assertEquals(false, call(VK_API + "IsLoggedIn"));
        signIn();
        assertEquals(true, call(VK_API + "IsLoggedIn"));
    }

    @Test
    public void logoutEndsTheSession() throws Throwable {
        signIn();
        call(VK_API + "Logout");
        assertEquals(false, call(VK_API + "IsLoggedIn"));
    }

    @Test
    public void wallPostSendsThePostId() throws Throwable {
        signIn();
        call(VK_API + "WallPost|1001|Level 3|https://example.org/game|photo1001_1");
        // The post id is not fixed, so the payload only has to be all digits.
        assertTrue(payload("VkSdkListiner.OnSuccess_WallPost").matches("\\d+"));
    }

    @Test
    public void sendAppNotificationSendsTheRequestId() throws Throwable {
        signIn();
        call(VK_API + "SendAppNotification|1002|Come and play|request|level3");
        assertTrue(payload("VkSdkListiner.OnSuccess_SendNotification").matches("\\d+"));
    }

    @Test
    public void sendRequestForwardsTheWholeReply() throws Throwable {
        signIn();
        call(VK_API + "SendRequest|users.get|user_ids|1003");
        assertMessage("VkSdkListiner.OnSuccess_SendRequest: {\"response\":[{\"id\":1003,\"first_name\":\"Oleg\",\"last_name\":\"Sidorov\"}]}");
    }

    @Test
    public void getFriendsListSendsTheFriendsWithTheGame() throws Throwable {
        signIn();
        // The trailing empty field is kept as an empty string because the host splits the line
        // with a negative limit, so this line carries five arguments.
        call(VK_API + "GetFriendsList|0|10|0|request|");
        assertMessage("VkSdkListiner.OnSuccess_GetFriendsList: {\"response\":{\"count\":2,\"items\":[1002,1003]}}");
    }

    @Test
    public void errorsReachTheirOnErrorMethods() throws Throwable {
        // Not signed in: the server refuses every method.
        call(VK_API + "Initialize|1234567|5.21");
        // The two trailing empty fields still count, so this line has four arguments, the same
        // count as the WallPost call in wallPostSendsThePostId.
        call(VK_API + "WallPost|1001|Level 3||");
        call(VK_API + "GetFriendsList|0|10|0|request|");
        signIn();
        call(VK_API + "SendAppNotification|1001|Come and play|request|level3");
        call(VK_API + "SendRequest|apps.noSuchMethod");
        // Each payload is checked only for its code: 5 for the two calls made before sign-in, 15
        // for notifying user 1001, and 3 for the unknown method.
        assertTrue(payload("VkSdkListiner.OnError_WallPost").contains("code: 5;"));
        assertTrue(payload("VkSdkListiner.OnError_GetFriendsList").contains("code: 5;"));
        assertTrue(payload("VkSdkListiner.OnError_SendNotification").contains("code: 15;"));
        assertTrue(payload("VkSdkListiner.OnError_SendRequest").contains("code: 3;"));
    }
}

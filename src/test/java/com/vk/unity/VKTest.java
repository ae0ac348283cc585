/*
 * Calls the static methods of the VK class through the host and checks the messages it sends to
 * the VKSDK object, as well as lines it only logs. Sign-in is a Login call whose OnLoginDone
 * payload must be READY. The tests then make server calls and read each reply, or each error,
 * which arrives wrapped as an ERROR object with ErrorCode and ErrorMsg. The logged helper finds
 * results that go to the log instead of to Unity.
 */
package com.vk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unity.pfplugins.com.activitybridge.BridgeActivity;
import unityhost.PluginTest;

public class VKTest extends PluginTest {

    private static final String VK_ = "com.vk.unity.VK.";

    private void signIn() throws Throwable {
        // The trailing empty field still counts, so Login gets three arguments, the last one an
        // empty string.
        call(VK_ + "Login|true|false|");
        payload("VKSDK.OnLoginDone");
    }

    /**
     * Looks for an exact message under one log tag. Returns false when the tag has no entries.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginIsReadyThenStartsTheLauncherActivity() throws Throwable {
        signIn();
        assertMessage("VKSDK.OnLoginDone: READY");
        // After READY, the top activity must be a new BridgeActivity rather than the launcher the
        // base class started, and VK.appID must hold 1234567.
        assertTrue(host.top() instanceof BridgeActivity);
        assertNotSame(launcher, host.top());
        assertEquals(1234567, VK.appID);
    }

    @Test
    public void aSavedSessionIsReadyWithoutTheSignInPage() throws Throwable {
        signIn();
        // Clearing the log removes the first READY. With pages no longer answered, a second Login
        // can only send READY if the saved session is reused.
        ShadowLog.clear();
        host.answerPages = false;
        call(VK_ + "Login|true|false|");
        assertMessage("VKSDK.OnLoginDone: READY");
    }

    @Test
    public void aRefusedSignInIsAnError() throws Throwable {
        host.answerPages = false;
        call(VK_ + "Login|true|false|");
        // Cancelling the dialog that holds the unanswered sign-in page must turn into ERROR once
        // the host settles.
        ShadowDialog.getLatestDialog().cancel();
        host.settle();
        assertMessage("VKSDK.OnLoginDone: ERROR");
    }

    @Test
    public void isLoggedInIsFalseWhileTheAppIdIsZero() throws Throwable {
        signIn();
        assertEquals(true, call(VK_ + "IsLoggedIn"));
        // Setting the static appID to zero is enough for IsLoggedIn to return false, even though
        // the session from signIn is kept.
        VK.appID = 0;
        assertEquals(false, call(VK_ + "IsLoggedIn"));
    }

    @Test
    public void logoutEndsTheSession() throws Throwable {
        signIn();
        call(VK_ + "Logout");
        assertEquals(false, call(VK_ + "IsLoggedIn"));
    }

    @Test
    public void setIsInitAndSetGlobalStopPassTheValueOn() throws Throwable {
        call(VK_ + "SetIsInit|true");
        call(VK_ + "SetGlobalStop|false");
        assertMessage("VKSDK.SetIsInitVK: true");
        assertMessage("VKSDK.SetGlobalStop: false");
    }

    @Test
    public void getMeSendsTheUser() throws Throwable {
        signIn();
        call(VK_ + "GetMe|first_name");
        assertMessage("VKSDK.OnGetMeDone: {\"response\":[{\"id\":1001,\"first_name\":\"Ivan\",\"last_name\":\"Petrov\"}]}");
    }

    @Test
    public void wallPostWithThreeArgumentsSendsThePostId() throws Throwable {
        signIn();
        call(VK_ + "WallPost|Level 3|https://example.org/game|photo1001_1");
        // The post id varies, so only the shape of the JSON is checked.
        assertTrue(payload("VKSDK.WallPostDone").matches("\\{\"response\":\\{\"post_id\":\\d+}}"));
    }

    @Test
    public void wallPostWithFourArgumentsSendsThePostId() throws Throwable {
        signIn();
        // The four-field form adds 1001 as the third field. The host tells the two WallPost
        // overloads apart only by how many fields the line has.
        call(VK_ + "WallPost|Level 3|https://example.org/game|1001|photo1001_1");
        assertTrue(payload("VKSDK.WallPostDone").matches("\\{\"response\":\\{\"post_id\":\\d+}}"));
    }

    @Test
    public void wallPhotoUploadsAndSavesThePhoto() throws Throwable {
        signIn();
        // The host decodes the file at this path into a Bitmap if the method asks for one. The
        // reply is the saved photo, checked by its shape and by owner 1001.
        call(VK_ + "WallPhoto|example/photo.png");
        assertTrue(payload("VKSDK.WallPostDone").matches("\\{\"response\":\\[\\{\"id\":\\d+,\"owner_id\":1001,\"album_id\":-14}]}"));
    }

    @Test
    public void sendAppNotificationAddsTheUserId() throws Throwable {
        signIn();
        call(VK_ + "SendAppNotification|1002|Come and play|request|level3");
        // The notification reply is extended with a UserId field holding the addressee, 1002.
        assertTrue(payload("VKSDK.NotificationDone").matches("\\{\"response\":\\d+,\"UserId\":\"1002\"}"));
    }

    @Test
    public void getFriendsSendsAllFriends() throws Throwable {
        signIn();
        // An empty field is still an argument, so GetFriends is called with one empty string.
        call(VK_ + "GetFriends|");
        assertMessage("VKSDK.GetFriendsDone: {\"response\":{\"count\":3,\"items\":[1002,1003,1004]}}");
    }

    @Test
    public void getAppFriendsSendsTheFriendsWithTheGame() throws Throwable {
        signIn();
        call(VK_ + "GetAppFriends|first_name");
        assertMessage("VKSDK.GetAppFriendsDone: {\"response\":[1002,1003]}");
    }

    @Test
    public void getFriendsListSendsTheFriendsToInvite() throws Throwable {
        signIn();
        call(VK_ + "GetFriendsList|0|10|0|invite|");
        // With invite as the type, only friend 1004 is listed, the one that getAppFriends does not
        // return, since that call gives 1002 and 1003.
        assertMessage("VKSDK.GetFriendsListDone: {\"response\":{\"count\":1,\"items\":[1004]}}");
    }

    @Test
    public void deleteAppRequestsAndFirstRunOnlyLog() throws Throwable {
        signIn();
        // Comparing the message count before and after proves that DeleteAppRequests and FirstRun
        // send nothing to Unity and only write to the log under their own tags.
        int messages = host.messages().size();
        call(VK_ + "DeleteAppRequests");
        call(VK_ + "FirstRun|1234567|app-secret");
        assertTrue(logged("VKSDK", "Response done"));
        assertTrue(logged("VK SDK", "FirstRun done"));
        assertEquals(messages, host.messages().size());
    }

    @Test
    public void groupJoinSendsTheReply() throws Throwable {
        signIn();
        call(VK_ + "GroupJoin|1|0");
        assertMessage("VKSDK.GroupJoinDone: {\"response\":1}");
    }

    @Test
    public void getFriendInfoSendsTheFriend() throws Throwable {
        signIn();
        call(VK_ + "GetFriendInfo|1004|first_name");
        assertMessage("VKSDK.GetFriendsInfoDone: {\"response\":[{\"id\":1004,\"first_name\":\"Maria\",\"last_name\":\"Kuznetsova\"}]}");
    }

    @Test
    public void consumePurchaseToVkAsksNoBillingWhilePaymentsAreOff() throws Throwable {
        signIn();
        // The host returns the invoked method's return value, so the boolean comes straight back
        // from call.
        assertEquals(true, call(VK_ + "ConsumePurchaseToVk|3|purchase-token"));
    }

    @Test
    public void callVKRequestAnswersTheGivenCallback() throws Throwable {
        signIn();
        // The second field names the VKSDK method that receives the reply.
        call(VK_ + "CallVKRequest|friends.getAppUsers|OnAppUsers");
        assertMessage("VKSDK.OnAppUsers: {\"response\":[1002,1003]}");
    }

    @Test
    public void errorsReachUnityAsErrorJson() throws Throwable {
        // Not signed in: the server refuses every method with its error 5.
        call(VK_ + "GetMe|first_name");
        call(VK_ + "GetFriendInfo|1004|first_name");
        signIn();
        call(VK_ + "CallVKRequest|apps.noSuchMethod|OnNoSuchMethod");
        call(VK_ + "SendAppNotification|1001|Come and play|request|level3");
        // An error keeps the request's UserId when the request had one, as the friend info and
        // notification errors show.
        assertMessage("VKSDK.OnGetMeDone: {\"ERROR\":{\"ErrorCode\":5,\"ErrorMsg\":\"User authorization failed: invalid access_token.\"}}");
        assertMessage("VKSDK.GetFriendsInfoDone: {\"ERROR\":{\"ErrorCode\":5,\"ErrorMsg\":\"User authorization failed: invalid access_token.\",\"UserId\":\"1004\"}}");
        assertMessage("VKSDK.OnNoSuchMethod: {\"ERROR\":{\"ErrorCode\":3,\"ErrorMsg\":\"Unknown method passed\"}}");
        assertMessage("VKSDK.NotificationDone: {\"ERROR\":{\"ErrorCode\":15,\"ErrorMsg\":\"Access denied: the user is not a friend\",\"UserId\":\"1001\"}}");
    }
}

/*
 * Bridges Unity script calls to the VK Android SDK. Most public methods build a VKRequest for one
 * VK API method, run it asynchronously, and report back to the Unity object named by UNITY_CLASS
 * through UnityPlayer.UnitySendMessage, with one handler name per method. Success sends the
 * response JSON, errors send an object built by VKErrorToJson, and failed attempts send a string
 * starting with "ERROR: ". Login starts VKLoginActivity, which fills the shared static fields
 * appID, isPayments, packName, mApkResources and userID. IsLoggedIn and one WallPost overload read
 * those fields, so they depend on login having run first.
 */
package com.vk.unity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.payments.VKIInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

public class VK 
{
	public static String TAG = "VKSDK";
	/**
	 * Name of the Unity object that receives every UnitySendMessage call in this class;
	 * VKLoginActivity writes the same name as a literal.
	 */
	public static String UNITY_CLASS = "VKSDK"; 

	/**
	 * Zero until VKLoginActivity reads the VkAppId meta-data, and still zero if that entry is
	 * absent because Bundle.getInt defaults to 0; IsLoggedIn treats zero as not logged in.
	 */
	public static int appID    = 0;
	public static boolean isPayments = false;
	public static String packName = "";
	/**
	 * Set only in VKLoginActivity.onActivityResult from the new access token, so a session
	 * restored by wakeUpSession alone leaves it null.
	 */
	public static String userID;
	/**
	 * Resources of this app's own package, loaded in VKLoginActivity.onCreate; stays null if that
	 * lookup throws.
	 */
	public static Resources mApkResources = null;
	
	//Login---------------------------------------------------
	public static void Login(boolean isVkInit, boolean global, String savePath)
	{
		// Login work runs in VKLoginActivity, which restores or requests a session and reports to
		// Unity as OnLoginDone.
		Intent intent = new Intent(UnityPlayer.currentActivity, VKLoginActivity.class);
		// NEW_TASK is needed when starting from a non-activity context; CLEAR_TOP finishes any
		// activities above an existing VKLoginActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The outcome reaches Unity through OnLoginDone messages sent by VKLoginActivity rather
		// than through this request code.
		UnityPlayer.currentActivity.startActivityForResult(intent, 0);		
	}

	public static boolean IsLoggedIn()
	{
		// Returns false without touching the session while appID is still zero; otherwise
		// initializes the SDK against the current Unity activity and asks it for login state only
		// if initialize returns non-null.
		if(appID != 0 && VKSdk.initialize(UnityPlayer.currentActivity) != null)
		{	
			return VKSdk.isLoggedIn();
		}
		else		
		    return false;
	}

	public static void Logout()
	{
	    // The SDK is initialized first so logout runs against the current activity; nothing
	    // happens if initialize returns null.
	    if (VKSdk.initialize(UnityPlayer.currentActivity) != null) 
	    {
	        VKSdk.logout();
	    }
	}

	// Sets the flag IsInit VK Unity (true or false)
	public static void SetIsInit(String initVar)
	{
		UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "SetIsInitVK", initVar);
	}

	public static void SetGlobalStop(String initVar)
	{
		// Forwards initVar unchanged to the Unity SetGlobalStop handler.
		UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "SetGlobalStop", initVar);
	}

	public static void GetMe(String fields) 
	{
		Log.i(TAG, "GetMe fields: " + fields);
		// No user id is passed, so users.get targets the logged-in user; fields is forwarded as
		// given.
		VKRequest request = VKApi.users().get(VKParameters.from("fields",fields));        
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {
            	// All three outcomes go to the same handler, OnGetMeDone, so Unity tells them
            	// apart by payload: the response JSON, an object with an ERROR key, or a string
            	// starting with "ERROR: ".
            	UnityPlayer.UnitySendMessage(UNITY_CLASS, "OnGetMeDone", response.json.toString());
            }

			@Override
			public void onError(VKError error) 
			{
				Log.w(VK.TAG, "GetMe onError: " + error.toString());
				// An empty user id makes VKErrorToJson leave UserId out of the payload.
				UnityPlayer.UnitySendMessage(UNITY_CLASS, "OnGetMeDone", VKErrorToJson(error, ""));
			}			
			
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
				Log.w(VK.TAG, "GetMe attemptFailed: " + request.toString());
	            UnityPlayer.UnitySendMessage(UNITY_CLASS, "OnGetMeDone", "ERROR: " + request.toString());
            }            
        });
	}

	public static void WallPost(String message, String urlLink, String photoLink)
	{
		// Posts to the wall of the static userID, so a login through
		// VKLoginActivity.onActivityResult must have set it; photoLink is sent unchanged as the
		// attachments parameter.
		VKRequest request = VKApi.wall().post(VKParameters.from("owner_id", userID, "message", message, "attachments", photoLink ));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {
            	UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", response.json.toString());    	
            }            
            @Override
            public void onError(VKError error) 
            {
				Log.w(VK.TAG, "WallPost onError: " + error.toString());
            	// The error payload is tagged with the wall owner id that the post targeted.
            	UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", VKErrorToJson(error, userID));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
				Log.w(VK.TAG, "WallPost attemptFailed: " + request.toString());
	            UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", "ERROR: " + request.toString());
            }            
        });
	}

	/**
	 * Unlike the other overload, this one builds the attachments from a photo and a link and posts
	 * to the given userId instead of the static userID.
	 */
	public static void WallPost(String message, String urlLink, final String userId, String photoLink)
	{
		VKAttachments attachments = new VKAttachments();
		VKApiPhoto photoImg = new VKApiPhoto(photoLink);
		// The photo is added before the link, so it comes first in the attachments list.
		attachments.add(photoImg);
		VKApiLink link = new VKApiLink(urlLink);
		attachments.add(link);
		VKRequest request = VKApi.wall().post(VKParameters.from("owner_id", userId, "message", message, "attachments", attachments ));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {
            	UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", response.json.toString());    	
            }            
            @Override
            public void onError(VKError error) 
            {
				Log.w(VK.TAG, "WallPost onError: " + error.toString());
            	// userId is declared final so this listener can capture it for the error payload.
            	UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", VKErrorToJson(error, userId));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
				Log.w("VKSDK", "WallPost attemptFailed: " + request.toString());
	            UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", "ERROR: " + request.toString());
            }            
        });
	}

   public static void WallPhoto(Bitmap photo)
   {
        // The bitmap is encoded as JPEG at quality 0.7 and uploaded; the result goes to
        // WallPostDone, the same handler the WallPost methods use, so Unity cannot tell an upload
        // from a post by handler name.
        VKRequest request = VKApi.uploadWallPhotoRequest(new VKUploadImage(photo, VKImageParameters.jpgImage(0.7f)), 0, 0);
        request.executeWithListener(new VKRequest.VKRequestListener() 
        {
            @Override
            public void onComplete(VKResponse response) 
            {
            	UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", response.json.toString());            	
            }            
            @Override
            public void onError(VKError error) 
            {
    	        UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", VKErrorToJson(error, ""));     
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
	            UnityPlayer.UnitySendMessage(UNITY_CLASS, "WallPostDone", "ERROR: " + request.toString());            	
            }            
        });
   }

	/**
	 * user_id is declared final because both the success and error payloads tag it as UserId.
	 */
	public static void SendAppNotification(final String user_id, String message, String requestType, String name) 
	{
		Log.w("VKSDK", "user_id: " + user_id + "   message: " + message + "   requestType: " + requestType + "   name: " + name);
		
		// Sends apps.sendRequest with a fixed key value alongside the caller's text, type and
		// name.
		VKRequest request = new VKRequest("apps.sendRequest", VKParameters.from("user_id", user_id, "text", message, "type", requestType, "key", "_brainfucker" , "name", name));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {
            	// VKSuccessToJson adds UserId to the response object before serializing, so
            	// success and error payloads both name the recipient.
            	UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "NotificationDone", VKSuccessToJson(response, user_id));
            }            
            @Override
            public void onError(VKError error) 
            {
                if (error != null) 
                {
                    Log.w("VKSDK", "SendAppNotification onError: " + error.toString ());
                }
    	        UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "NotificationDone", VKErrorToJson(error, user_id));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
                if (request != null) 
                {
                    Log.w("VKSDK", "SendAppNotification attemptFailed:" + request.toString ());
                }
	            UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "NotificationDone", "ERROR: " + request.toString());
            }
        });
	}

	public static void GetFriends(String fields)
	{
		// count and offset are fixed at "0"; only fields comes from the caller.
		VKRequest request = new VKRequest("friends.get", VKParameters.from("count", "0", "offset", "0", "fields", fields));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {            
            	UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsDone",response.json.toString());
            }
            
            @Override
            public void onError(VKError error) 
            {
    	        UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsDone", VKErrorToJson(error, ""));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
	            UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsDone", "ERROR: " + request.toString());            	
            }
        });
	}

	public static void GetAppFriends(String fields)
	{
		VKRequest request = new VKRequest("friends.getAppUsers", VKParameters.from("fields", fields));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {            
            	UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetAppFriendsDone",response.json.toString());
            }
            
            @Override
            public void onError(VKError error) 
            {
    	        UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetAppFriendsDone", VKErrorToJson(error, ""));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
	            UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetAppFriendsDone", "ERROR: " + request.toString());            	
            }
        });
	}

	public static void GetFriendsList(int extended, int count, int offset, String type, String fields)
	{
		// Unlike GetFriends, every paging and filter value comes from the caller, and the ints go
		// to VKParameters.from as they are.
		VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended" , extended, "count", count, "offset", offset , "type", type , "fields", fields));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {           		
            	UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsListDone", response.json.toString());     	
            }            
            @Override
            public void onError(VKError error) 
            {
                if (error != null) 
                {
                    Log.w("VKSDK", "GetFriendsList onError: " + error.toString ());
                }
    	        UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsListDone", VKErrorToJson(error, ""));     
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
                if (request != null) 
                {
                    Log.w("VKSDK", "GetFriendsList attemptFailed: " + request.toString ());
                }
	            UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsListDone", "ERROR: " + request.toString());            	
            }            
        });		
	}

	public static void DeleteAppRequests()
	{
		// Results only reach the log and Unity gets no message; the try covers exceptions thrown
		// while building or starting the request, not errors later reported to the listener.
		try
		{
			VKRequest request = new VKRequest("apps.deleteAppRequests");
			request.executeWithListener(new VKRequest.VKRequestListener() 
			{
	            @Override
	            public void onComplete(VKResponse response) 
	            {           		
	            	Log.i("VKSDK", "Response done");
	            }            
	            @Override
	            public void onError(VKError error) 
	            {
	            	// The API's own message is preferred; when apiError is null the whole VKError
	            	// is logged through String.valueOf.
	            	Log.i("VKSDK", String.valueOf(error.apiError != null ? error.apiError.errorMessage : error));
	            }
	            
	            @Override
	            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
	            {
	            	Log.i("VK SDK", "Request done");
	            }            
	        });		
		}
		catch(Exception e)
		{
        	Log.i("VK SDK", e.toString());
		}
	}

	public static void FirstRun(String appID, String secretKey)
	{
		// Same log-only pattern as DeleteAppRequests; the appID parameter shadows the static
		// field, so VK.appID is neither read nor changed here.
		try
		{
			VKRequest request = new VKRequest("apps.firstRun", VKParameters.from("api_id" , appID, "client_secret", secretKey));
			request.executeWithListener(new VKRequest.VKRequestListener() 
			{
	            @Override
	            public void onComplete(VKResponse response) 
	            {           		
	            	Log.i("VK SDK", "FirstRun done");
	            }            
	            @Override
	            public void onError(VKError error) 
	            {
	            	Log.i("VK SDK", String.valueOf(error.apiError != null ? error.apiError.errorMessage : error));
	            }
	            
	            @Override
	            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
	            {
	            	Log.i("VK SDK", "FirstRun attempt failed");
	            }            
	        });		
		}
		catch(Exception e)
		{
        	Log.i("VK SDK", e.toString());
		}
	}    

	public static void GroupJoin(String group_id, String not_sure)
	{
		// not_sure is forwarded as a string parameter exactly as given.
		VKRequest request = new VKRequest("groups.join", VKParameters.from("group_id" , group_id, "not_sure", not_sure));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {            
            	UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GroupJoinDone",response.json.toString());
            }
            
            @Override
            public void onError(VKError error) 
            {
    	        UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GroupJoinDone", VKErrorToJson(error, ""));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
	            UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GroupJoinDone", "ERROR: " + request.toString());            	
            }
        });
	}

	public static void GetFriendInfo(final String friendId, String fields)
	{
		// friendId is sent as user_ids; the reply goes to GetFriendsInfoDone and errors carry
		// friendId as UserId.
		VKRequest request = new VKRequest("users.get", VKParameters.from("user_ids" , friendId, "fields", fields));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {            
            	UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsInfoDone",response.json.toString());
            }
            
            @Override
            public void onError(VKError error) 
            {
    	        UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsInfoDone", VKErrorToJson(error, friendId));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
	            UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, "GetFriendsInfoDone", "ERROR: " + request.toString());            	
            }
        });
	}

	public static boolean ConsumePurchaseToVk(int apiVersion, String token) {
		// Stays false when the billing service throws RemoteException, so the caller sees a failed
		// call the same as a refused consume.
		boolean status = false;
		try {
			status = VKIInAppBillingService.consumePurchaseToVk(apiVersion, token);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return status;
	}

	public static void CallVKRequest(String methodName,  final String callbackName, String... params)
	{
		// Generic path for any VK method: params are alternating keys and values for
		// VKParameters.from, and the caller picks the Unity handler. Example:
		// CallVKRequest("users.get", "OnUsers", "user_ids", "1") reports every outcome to OnUsers.
		VKRequest request = new VKRequest(methodName, VKParameters.from(params));
		request.executeWithListener(new VKRequest.VKRequestListener() 
		{
            @Override
            public void onComplete(VKResponse response) 
            {
            	UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, callbackName, response.json.toString());
            }
            
            @Override
            public void onError(VKError error) 
            {
    	        UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, callbackName, VKErrorToJson(error, ""));
            }
            
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) 
            {
	            UnityPlayer.UnitySendMessage(VK.UNITY_CLASS, callbackName, "ERROR: " + request.toString());            	
            }
        });		
	}


	//-----------------------Utility------------------

	private static String VKErrorToJson(VKError error, String user_id)
    {
        // Builds {"ERROR":{"ErrorCode":…,"ErrorMsg":…,"UserId":…}}; for example, an API error with
        // code 7, message "x" and user "42" yields ErrorCode 7, ErrorMsg "x" and UserId "42" under
        // ERROR.
        JSONObject json = new JSONObject();
        JSONObject jsonError = new JSONObject();
        
        try 
        {
			// API-level errors take precedence: apiError's code is used when present, otherwise
			// the SDK's own errorCode.
			if(error.apiError != null)
			{
				jsonError.put("ErrorCode", error.apiError.errorCode);
			}
			else
			{	
				jsonError.put("ErrorCode", error.errorCode);	
			}

			// ErrorMsg is set in every branch, falling back to an empty string, so Unity can read
			// it without checking for the key.
			if(error.apiError != null && error.apiError.errorMessage != null)
			{
				jsonError.put("ErrorMsg", error.apiError.errorMessage);
			}
			else
				if(error.errorMessage != null)
				{
					jsonError.put("ErrorMsg", error.errorMessage);
				}
				else
				{
					jsonError.put("ErrorMsg", "");
				}
			// An empty user_id leaves out the UserId key rather than sending an empty value.
			if(!"".equals(user_id))
				jsonError.put("UserId", user_id);
			json.put("ERROR", jsonError);
		} 
		catch (JSONException e) 
		{
			// On JSONException the partly built object is still returned, and it is {} if the
			// failure came before ERROR was put.
			e.printStackTrace();
		}		
        return json.toString();
    }
	
	private static String VKSuccessToJson(VKResponse response, String user_id)
	{
		try 
		{
			// Changes response.json in place, so the same VKResponse carries UserId afterwards.
			response.json.put("UserId", user_id);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return response.json.toString();
	}

	
	private static String AttemptFailed(VKRequest request)
	{
		JSONObject json = new JSONObject();
		try 
		{
			json.put("ERROR", request);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}		
		return json.toString();
	}
}

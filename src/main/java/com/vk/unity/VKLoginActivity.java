/*
 * Runs the VK login flow as a separate activity started by VK.Login. onCreate stores the package
 * name and resources in VK's static fields, reads VkAppId and IsPayments from this activity's
 * manifest meta-data, initializes the SDK with or without payments, and tries to wake a saved
 * session. A LoggedIn state reports READY at once; LoggedOut opens the SDK login screen, whose
 * result arrives in onActivityResult, which records VK.userID and saves the token. Success and
 * error paths send OnLoginDone to Unity and then start the app's launcher activity.
 */
package com.vk.unity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VKLoginActivity extends Activity
{

	/**
	 * Permissions requested from the SDK login screen when no session is found.
	 */
	private String[] sMyScope = new String[]{ 
	     "friends",
	     "photos",		                    
	     "offline",		                    
	     "wall",			                    
	     "notify",
	     "notifications",
	     "groups",
	  };

	/**
	 * The handler is empty; the tracker is started in onCreate and stopped in onDestroy so its
	 * registration stays paired.
	 */
	VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() 
	{
	  @Override
	  public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) 
	  {

	  }
	};

    @SuppressLint("NewApi")
	@Override
	  protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);

	        try
	        {
		        PackageManager pm    = getPackageManager();
		   		// packName is assigned before the lookup, so it is set even if
		   		// getResourcesForApplication throws.
		   		VK.packName			 = this.getPackageName();
		        VK.mApkResources     = pm.getResourcesForApplication(VK.packName);
	        }
	        catch (PackageManager.NameNotFoundException e) 
	        {
	    	e.printStackTrace();
	        }
	        
			try 
			{
            	// Meta-data is read from this activity's own manifest entry, so VkAppId and
            	// IsPayments must be declared inside the VKLoginActivity element.
            	final ActivityInfo ai = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            	// An empty bundle makes the reads below return the defaults 0 and false instead of
            	// throwing.
            	if (ai.metaData == null)
            		ai.metaData = new Bundle();
            	
            	Log.i("VKSDK", "VkAppId: " + ai.metaData.getInt("VkAppId"));
            	Log.i("VKSDK", "IsPayments: " + ai.metaData.getBoolean("IsPayments"));

            	VK.appID    	    = ai.metaData.getInt("VkAppId");
            	VK.isPayments   	= ai.metaData.getBoolean("IsPayments");
			}
			catch (PackageManager.NameNotFoundException e) 
			{
		        Log.i("VKSDK", e.getMessage());
		        // Returns before the SDK is initialized or any session check runs.
		        return;
			}
			
			vkAccessTokenTracker.startTracking();
			
			// withPayments is chained onto the initialize result only when the manifest flag is
			// true.
			if(VK.isPayments)
			VKSdk.initialize(this).withPayments();
						
			else
			VKSdk.initialize(this);

	        // Restores a stored session if there is one; the switch acts only on LoggedIn and
	        // LoggedOut.
	        VKSdk.wakeUpSession(this, new VKCallback<VKSdk.LoginState>() 
	         {
	            @Override
	            public void onResult(VKSdk.LoginState res) 
	            {
		            Log.i("VKSDK" , "res: " + res);
	                 switch (res) 
	                 {
	                     case LoggedOut:
	                         // Opens the SDK login screen; its result comes back through
	                         // onActivityResult below.
	                         VKSdk.login(VKLoginActivity.this, sMyScope);
	                         break;
	                     case LoggedIn:
	         	            // The literal "VKSDK" matches the initial value of VK.UNITY_CLASS.
	         	            UnityPlayer.UnitySendMessage("VKSDK", "OnLoginDone", "READY");
	         	            startMainActivity();
	                     	break;
	                 }
	            }
	
	            // Errors from wakeUpSession end as a failed login does.
	            @Override
	            public void onError(VKError error) 
	            {
	            	UnityPlayer.UnitySendMessage("VKSDK", "OnLoginDone", "ERROR");
	            	startMainActivity();
	            }
	        });  
	      
	  }
    

    
	@Override
	protected void onResume() 
    {
		super.onResume();
	}

	@Override
	protected void onPause() 
    {
		super.onPause();
	}

	@Override
	protected void onDestroy() 
	{
		// Stops the tracker before super.onDestroy, pairing with startTracking in onCreate.
		vkAccessTokenTracker.stopTracking();
		super.onDestroy();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	Log.i("VKSDK", "onActivityResult. RequestCode = " + requestCode + ". ResultCode = " + resultCode);
    	VKCallback<VKAccessToken> callback = new VKCallback<VKAccessToken>() 
    	{
            @Override
            public void onResult(VKAccessToken res) 
            {
                // This is the only place VK.userID is set, and the WallPost overload without a
                // user id relies on it.
                VK.userID = res.userId;
                Log.i("VKSDK", "currentToken: " + VKAccessToken.currentToken().toString());
                Log.i("VKSDK", "userId: " + VK.userID);

                // Saving the token lets a later wakeUpSession restore it.
                VKAccessToken.currentToken().save();

                UnityPlayer.UnitySendMessage("VKSDK", "OnLoginDone", "READY");
                startMainActivity();
            }
            @Override
            public void onError(VKError error) 
            {
            	UnityPlayer.UnitySendMessage("VKSDK", "OnLoginDone", "ERROR");
            	startMainActivity();	                
            }
        };
        // The SDK returns false for results it does not handle, and those go to the default
        // Activity handling.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, callback)) 
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, getMainActivityClass());
        startActivity(intent);
    }

    /**
     * Resolves the launcher activity's class by name; any exception, including a missing launch
     * intent, is logged and yields null.
     */
    private Class<?> getMainActivityClass() {
        String packageName = getPackageName();
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        String className = null;
        Class<?> mainClass = null;

        try 
        {
            className = launchIntent.getComponent().getClassName();
            mainClass = Class.forName(className);
        }

        catch (Exception e) 
        {
            Log.i("VKSDK", "Unable to find Main Activity Class");
        }
        return mainClass;
    }
}

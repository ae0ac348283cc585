package com.vk.unity;

import android.app.Application;

import com.vk.sdk.VKSdk;

/**
 * The game's Application. VKSdk.initialize(Context) works only when first called from
 * Application#onCreate; VKLoginActivity, VK.IsLoggedIn and VK.Logout rely on it. The app id comes
 * from the integer resource com_vk_sdk_AppId.
 */
public class VKApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		VKSdk.initialize(this);
	}
}

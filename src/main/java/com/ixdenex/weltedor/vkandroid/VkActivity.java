package com.ixdenex.weltedor.vkandroid;

import android.content.Intent;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import unity.pfplugins.com.activitybridge.ActivityListener;

/**
 * Routes the VK SDK's sign-in result to VkApi. Codes that the SDK does not claim go to the base
 * class unchanged.
 */
public class VkActivity extends ActivityListener {

    public VkActivity() { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                VkApi.OnSuccess_Login(res);
            }

            @Override
            public void onError(VKError error) {
                VkApi.OnError_Login(error);
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

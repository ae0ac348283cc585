/*
 * Routes each activity result to the OkApi listener that matches its kind of Odnoklassniki
 * request: sign-in, wall post, app suggestion or app invite. Results that none of the request-code
 * checks claim go to the superclass handler.
 */
package com.taltevel.weltedor.okandroid;

import android.content.Intent;

import ru.ok.android.sdk.Odnoklassniki;

import unity.pfplugins.com.activitybridge.ActivityListener;

/**
 * This is the hook through which results from the SDK's sign-in, post, suggest and invite screens
 * get back to OkApi.
 */
public class OkActivity extends ActivityListener {

    public OkActivity() { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The checks run in a fixed order, so a request code is handled by the first check that
        // accepts it. OkApi's factory methods build a new listener for each result.
        if (Odnoklassniki.getInstance().isActivityRequestOAuth(requestCode)) {
            Odnoklassniki.getInstance().onAuthActivityResult(requestCode, resultCode, data, OkApi.AuthListener());
        } else if (Odnoklassniki.getInstance().isActivityRequestPost(requestCode)) {
            Odnoklassniki.getInstance().onActivityResultResult(requestCode, resultCode, data, OkApi.PostListener());
        } else if (Odnoklassniki.getInstance().isActivityRequestSuggest(requestCode)) {
            Odnoklassniki.getInstance().onActivityResultResult(requestCode, resultCode, data, OkApi.SuggestListener());
        } else if (Odnoklassniki.getInstance().isActivityRequestInvite(requestCode)) {
            Odnoklassniki.getInstance().onActivityResultResult(requestCode, resultCode, data, OkApi.InviteListener());
        } else {
            // Request codes that are not Odnoklassniki's still reach the superclass handler, so
            // other plugins keep receiving their results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

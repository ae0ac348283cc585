/*
 * Lets Unity open a URL by starting the PFWebView activity from the current Unity activity,
 * passing the address as the "url" extra.
 */
package unity.pfplugins.com.webview;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class WebViewDelegate extends UnityPlayerActivity
{
    static public void OpenUrl(String _url)
    {
        Intent i = new Intent(UnityPlayer.currentActivity, PFWebView.class);
        i.putExtra("url", _url);
        UnityPlayer.currentActivity.startActivity(i);
    }

}

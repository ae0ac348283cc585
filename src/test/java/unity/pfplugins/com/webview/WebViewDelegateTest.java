/*
 * Checks that calling WebViewDelegate.OpenUrl through a Unity-style call line, where "|" separates
 * the method from its argument, makes the host show that URL in PFWebView.
 */
package unity.pfplugins.com.webview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unityhost.PluginTest;

public class WebViewDelegateTest extends PluginTest {

    @Test
    public void openUrlShowsTheUrlInPFWebView() throws Throwable {
        call("unity.pfplugins.com.webview.WebViewDelegate.OpenUrl|https://example.org/x");
        assertEquals("[PFWebView <- https://example.org/x]", host.shown().toString());
    }
}

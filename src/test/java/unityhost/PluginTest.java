package unityhost;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.taltevel.weltedor.okandroid.OkApi;
import com.vk.sdk.VKSdk;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

import unity.pfplugins.com.activitybridge.BridgeActivity;

/** Starts the game as Unity does, with the server stand-in, OK initialized and no one signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {

    protected static final String OK_INITIALIZE =
            "com.taltevel.weltedor.okandroid.OkApi.Initialize|512000000001|CBAFGHIJKLMNOPQRS|okauth://ok512000000001|WEBVIEW_OAUTH";

    protected UnityHost host;
    protected BridgeActivity launcher;

    @Before
    public void startGame() throws Throwable {
        host = new UnityHost(null);
        launcher = host.start();
        // The tests share the SDKs' static sessions: each one starts signed out.
        VKSdk.logout();
        VKSdk.wakeUpSession(launcher);
        call(OK_INITIALIZE);
        OkApi.Logout();
    }

    /** Calls the line as Unity does, lets everything answer, and returns what the method returned. */
    protected Object call(String line) throws Throwable {
        Object value = host.call(line);
        host.settle();
        return value;
    }

    protected void assertMessage(String message) throws Exception {
        assertTrue(message + " not among " + host.messages(), await(message::equals) != null);
    }

    /** The payload of the first message to gameObject.method. */
    protected String payload(String gameObjectMethod) throws Exception {
        String message = await(arrived -> arrived.startsWith(gameObjectMethod + ": "));
        assertNotNull(gameObjectMethod + " not among " + host.messages(), message);
        return message.substring(gameObjectMethod.length() + 2);
    }

    /** The first message that passes the test, waiting a while for the SDKs' threads. */
    private String await(Predicate<String> test) throws Exception {
        for (int tries = 0; tries < 10; tries++) {
            for (String message : host.messages()) {
                if (test.test(message)) {
                    return message;
                }
            }
            host.settle();
        }
        return null;
    }
}

/*
 * Checks that BridgeActivity hands its onCreate and its activity results to the listeners named in
 * the app's meta-data. The tests edit the meta-data through Robolectric's package manager shadow
 * and then build a fresh BridgeActivity, since its ListenerManager is created in onCreate.
 * Recorder keeps a static list of what it is handed, so the test can read it.
 */
package unity.pfplugins.com.activitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import unityhost.PluginTest;

public class ListenerManagerTest extends PluginTest {

    /** Records what it is handed. */
    public static class Recorder extends ActivityListener {
        /**
         * Static, so the test can read what the instance created from the meta-data recorded. The
         * test that uses it clears the list before building the activity.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            calls.add("onCreate");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            calls.add("onActivityResult " + requestCode);
        }
    }

    @Test
    public void theLauncherHandsResultsToTheManifestListeners() throws Exception {
        // The launcher must be the activity that UnityPlayer holds as current. A canceled result
        // with no data for the OK sign-in code then has to reach OkActivity.
        assertSame(launcher, UnityPlayer.currentActivity);
        // 22890 is the OK SDK's sign-in code; OkActivity answers a result without data with an error.
        launcher.onActivityResult(22890, Activity.RESULT_CANCELED, null);
        assertMessage("TalteVelListiner.OnError_Login: {\"activity_result\":0}");
    }

    @Test
    public void anAppWithoutMetaDataStartsWithNoListeners() throws Exception {
        // With no meta-data at all, a new BridgeActivity must still start and hand results to no
        // listener, so the OK code sends nothing.
        shadowOf(launcher.getPackageManager())
                .getInternalMutablePackageInfo(launcher.getPackageName()).applicationInfo.metaData = null;
        BridgeActivity activity = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        activity.onActivityResult(22890, Activity.RESULT_CANCELED, null);
        host.settle();
        assertEquals("[]", host.messages().toString());
    }

    @Test
    public void onlyListenerClassesUnderThePrefixLoad() throws Exception {
        Bundle metaData = shadowOf(launcher.getPackageManager())
                .getInternalMutablePackageInfo(launcher.getPackageName()).applicationInfo.metaData;
        // Only the String entry under the prefix that names an ActivityListener subclass should
        // load. A key outside the prefix, an int value, a class that does not exist and a class
        // that is not a listener must all be passed over without stopping the activity.
        metaData.putString(ListenerManager.LISTENER_PREFIX + ".recorder", Recorder.class.getName());
        metaData.putString("other.recorder", Recorder.class.getName());
        metaData.putInt(ListenerManager.LISTENER_PREFIX + ".number", 7);
        metaData.putString(ListenerManager.LISTENER_PREFIX + ".missing", "unity.pfplugins.com.NoSuchListener");
        metaData.putString(ListenerManager.LISTENER_PREFIX + ".notListener", String.class.getName());
        Recorder.calls.clear();

        BridgeActivity activity = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        activity.onActivityResult(5, Activity.RESULT_OK, null);

        // A single onCreate and a single result with code 5 show that the other.recorder key did
        // not load a second Recorder.
        assertEquals("[onCreate, onActivityResult 5]", Recorder.calls.toString());
    }
}

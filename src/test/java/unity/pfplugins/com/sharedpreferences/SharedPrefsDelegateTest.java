/*
 * Checks that SharedPrefsDelegate.Read returns saved text with its line ends normalized, and empty
 * text for a file never saved.
 */
package unity.pfplugins.com.sharedpreferences;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsDelegateTest {

    @Test
    public void readReturnsWhatSaveWrote() throws Exception {
        SharedPrefsDelegate.Save("game", "save.txt", "level=3\r\nscore=40");
        // Read is addressed as folder/file, and is expected to turn each CRLF into LF and to end
        // every line, including the last, with a newline.
        assertEquals("level=3\nscore=40\n", SharedPrefsDelegate.Read("game/save.txt"));
    }

    @Test
    public void readOfAFileNeverSavedIsEmpty() throws Exception {
        assertEquals("", SharedPrefsDelegate.Read("game/never.txt"));
    }
}

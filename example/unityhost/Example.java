package unityhost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example: does Unity's part for each line of the calls file named by the system property
 * "calls" (`package.Class.method|arg|arg...`; blank lines and lines starting with # are skipped)
 * and prints what comes back. It is run by the README's start command, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        UnityHost unity = new UnityHost(System.out);
        unity.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object value = unity.call(line);
                if (value != null) {
                    System.out.println(line.split("\\|")[0] + " returned " + value);
                }
            } catch (Throwable e) {
                System.out.println("Can't call " + line + ": " + e);
            }
            unity.settle();
        }
    }
}

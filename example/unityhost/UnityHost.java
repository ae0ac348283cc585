package unityhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer;
import unity.pfplugins.com.activitybridge.BridgeActivity;

/**
 * Does Unity's part under Robolectric, for the example and the tests: starts the server stand-in,
 * launches the launcher activity, calls the plug-ins' public static methods as the game's scripts
 * do, on a thread of their own, and then runs what they started until all is quiet: the activities
 * (each result goes back to the activity that asked for it), the pages that ApiServer plays, and
 * the SDKs' replies on the main looper.
 */
public class UnityHost {

    private static final long QUIET_MILLIS = 400;
    private static final long LIMIT_MILLIS = 15000;

    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Running parent;
        final ShadowActivity.IntentForResult started;

        Running(ActivityController<? extends Activity> controller, Running parent, ShadowActivity.IntentForResult started) {
            this.controller = controller;
            this.parent = parent;
            this.started = started;
        }
    }

    private final PrintStream out;
    private final List<Running> running = new ArrayList<>();
    /** Who started each activity not yet run. */
    private final Map<Intent, Context> starters = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<WebView, String> seenPages = new HashMap<>();
    private final List<String> shown = new ArrayList<>();
    private int messagesPrinted;
    /** When false, the pages are left to the caller, as to a user who may cancel them. */
    public boolean answerPages = true;

    /** out, when not null, gets each Unity message and each page shown as it arrives. */
    public UnityHost(PrintStream out) {
        this.out = out;
    }

    public BridgeActivity start() throws Exception {
        ApiServer.start();
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                starters.put(intent, who);
                return null;
            }
        });
        ActivityController<BridgeActivity> launcher = Robolectric.buildActivity(BridgeActivity.class).setup();
        running.add(new Running(launcher, null, null));
        return launcher.get();
    }

    /** Every message sent to Unity so far, as "gameObject.method: payload". */
    public List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the web views that no page stand-in answered show, as "Activity <- url". */
    public List<String> shown() {
        return shown;
    }

    /** The activity started last that is still running. */
    public Activity top() {
        return running.get(running.size() - 1).controller.get();
    }

    /**
     * Calls "package.Class.method|arg|arg..." and returns what the method returned. The fields
     * become String, int, boolean, String[] (split at commas), String... (the remaining fields)
     * or Bitmap (read from the file at that path), as the method's parameters ask.
     */
    public Object call(String line) throws Throwable {
        String[] fields = line.split("\\|", -1);
        int dot = fields[0].lastIndexOf('.');
        String[] args = Arrays.copyOfRange(fields, 1, fields.length);
        for (Method method : Class.forName(fields[0].substring(0, dot)).getMethods()) {
            int count = method.getParameterCount();
            if (method.getName().equals(fields[0].substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                    && (method.isVarArgs() ? args.length >= count - 1 : args.length == count)) {
                return onUnityThread(method, convert(method, args));
            }
        }
        throw new NoSuchMethodException(fields[0] + " with " + args.length + " arguments");
    }

    private static Object[] convert(Method method, String[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (method.isVarArgs() && i == types.length - 1) {
                values[i] = Arrays.copyOfRange(args, i, args.length);
            } else if (types[i] == int.class) {
                values[i] = Integer.parseInt(args[i]);
            } else if (types[i] == boolean.class) {
                values[i] = Boolean.parseBoolean(args[i]);
            } else if (types[i] == String[].class) {
                values[i] = args[i].isEmpty() ? new String[0] : args[i].split(",");
            } else if (types[i] == android.graphics.Bitmap.class) {
                values[i] = BitmapFactory.decodeFile(args[i]);
            } else {
                values[i] = args[i];
            }
        }
        return values;
    }

    private static Object onUnityThread(Method method, Object[] args) throws Throwable {
        Object[] outcome = new Object[2];
        Thread unity = new Thread(() -> {
            try {
                outcome[0] = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                outcome[1] = e.getCause();
            } catch (ReflectiveOperationException e) {
                outcome[1] = e;
            }
        }, "UnityMain");
        unity.start();
        while (unity.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            unity.join(10);
        }
        if (outcome[1] != null) {
            throw (Throwable) outcome[1];
        }
        return outcome[0];
    }

    /** Runs the activities, pages and replies that the calls started until nothing happens. */
    public void settle() throws Exception {
        long begin = System.currentTimeMillis();
        long changed = begin;
        int before = -1;
        while (System.currentTimeMillis() - changed < QUIET_MILLIS && System.currentTimeMillis() - begin < LIMIT_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            step();
            int now = ShadowLog.getLogs().size() + running.size() + shown.size();
            if (now != before) {
                before = now;
                changed = System.currentTimeMillis();
            }
            Thread.sleep(5);
        }
    }

    private void step() throws Exception {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Context starter = starters.remove(started.intent);
            Running parent = running.get(running.size() - 1);
            for (Running activity : running) {
                if (activity.controller.get() == starter) {
                    parent = activity;
                }
            }
            running.add(new Running(Robolectric.buildActivity(type, started.intent).setup(), parent, started));
        }
        for (Running activity : new ArrayList<>(running)) {
            if (activity.controller.get().isFinishing() && activity.parent != null) {
                finish(activity);
            } else {
                pages(activity.controller.get().getWindow().getDecorView(), activity.controller.get().getClass().getSimpleName());
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                pages(dialog.getWindow().getDecorView(), "Dialog");
            }
        }
        List<String> messages = messages();
        for (; out != null && messagesPrinted < messages.size(); messagesPrinted++) {
            out.println("Unity <- " + messages.get(messagesPrinted));
        }
    }

    private void finish(Running activity) {
        running.remove(activity);
        ShadowActivity shadow = shadowOf(activity.controller.get());
        activity.controller.pause().stop().destroy();
        if (activity.started.requestCode >= 0 && running.contains(activity.parent)) {
            shadowOf(activity.parent.controller.get()).receiveResult(activity.started.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** Lets ApiServer answer each new page under root; a page it doesn't play is shown. */
    private void pages(View root, String owner) throws Exception {
        if (root instanceof WebView) {
            WebView view = (WebView) root;
            String url = view.getUrl();
            if (url != null && !url.equals(seenPages.put(view, url)) && !(answerPages && ApiServer.answerPage(view))) {
                shown.add(owner + " <- " + url);
                if (out != null) {
                    out.println(owner + " <- " + url);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                pages(((ViewGroup) root).getChildAt(i), owner);
            }
        }
    }
}

package com.misaza.herousdkunitysupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Plays Unity's part, as the example of how the game drives the activity: Android (Robolectric)
 * launches the app from the manifest's launcher, and each line of the calls file (-Dcalls, one
 * call a line: the method's name and its arguments, tab-separated; # starts a comment) is called
 * by name on HeroUSDKUnityPlayerActivity, as AndroidJavaObject.Call does. Every log line is
 * printed: "I/Unity" lines are the messages that Unity receives, the others the stand-ins' calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = controller(launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> game = controller(next).setup();
        Activity activity = game.get();

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.tsv")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\t", -1);
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            System.out.println("<< " + String.join(" ", words));
            Method method = find(activity, words[0], args.length);
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = convert(args[i], method.getParameterTypes()[i]);
            }
            Object result = method.invoke(activity, values);
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println(">> " + result);
            }
        }
        game.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    private static Method find(Activity activity, String name, int arity) {
        for (Method method : activity.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + arity + " arguments");
    }

    private static Object convert(String text, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == String[].class) {
            return text.split(",");
        } else if (type == int[].class) {
            return Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
        } else if (type.isInterface()) {
            // As Unity's AndroidJavaProxy: the game's own listener, which logs each callback.
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, values) -> {
                Log.i("AndroidJavaProxy", type.getSimpleName() + "." + method.getName()
                        + (values == null ? "[]" : Arrays.deepToString(values)));
                return null;
            });
        }
        return text;
    }
}

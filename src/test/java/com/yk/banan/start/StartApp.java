package com.yk.banan.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the manifest's Application and its launcher activity (or the
 * activity named by -Dstart.activity, with -Dstart.extras=key=value,...: a value [..] is a string array and
 * a.Class{..} an object, in JSON) the way Android would, with the
 * server stand-in running on loopback; runs the main looper for -Dstart.seconds, follows every activity
 * that is started, prints each screen reached with its visible texts and writes target/start-screen.png.
 * A dialog that comes up is printed too, and the views named by -Dstart.taps (ids, default the privacy
 * dialog's agree button, the guide's pager and its 立即体验, as a user does on the first start) are tapped
 * in it; on a screen, every half second, a pager named is swiped to its next page, else a view named is
 * tapped once. A screen left is paused and stopped, and destroyed when it finished, as Android does.
 * A receiver named by -Dstart.activity is sent the broadcast -Dstart.action with the extras instead.
 * Not part of the test run: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String LAUNCHER = "com.yk.banan.activity.welcome.WelcomeActivity";

    @Test
    public void start() throws Exception {
        StubServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.setClassName(app, System.getProperty("start.activity", LAUNCHER));
        for (String pair : pairs(System.getProperty("start.extras", ""))) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        ActivityController<? extends Activity> current = null;
        String[] taps = System.getProperty("start.taps", "btnPromptRight,guideViewPager,tvInNew").split(",");
        Set<View> tapped = new HashSet<>();
        try {
            if (BroadcastReceiver.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                // a receiver gets, through its manifest filter, the broadcast its sender would send
                intent.setComponent(null);
                app.sendBroadcast(intent.setAction(System.getProperty("start.action")));
                System.out.println("== broadcast: " + intent.getAction());
            } else {
                current = show(intent);
            }
        } catch (ClassNotFoundException e) {
            System.out.println("== not in the build yet (see README): " + intent.getComponent().getClassName());
            return;
        }
        int steps = Integer.getInteger("start.seconds", 6) * 10;
        Dialog seen = null;
        for (int i = 0; i < steps; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != seen && dialog.isShowing()) {
                seen = dialog;
                List<String> texts = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), texts);
                System.out.println("== dialog: " + dialog.getClass().getName() + "\n   texts: " + texts);
                for (String tap : taps) {
                    View view = dialog.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
                    if (view != null) {
                        System.out.println("   tap: " + tap);
                        view.performClick();
                    }
                }
            } else if (current != null && (dialog == null || !dialog.isShowing()) && i % 5 == 4) {
                tap(current.get(), taps, tapped);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    ActivityController<? extends Activity> shown = show(next);
                    if (current != null && current.pause().stop().get().isFinishing()) {
                        current.destroy();
                    }
                    current = shown;
                } catch (ClassNotFoundException e) {
                    System.out.println("== started, but not in the build: " + next.getComponent().getClassName());
                }
            }
        }
        if (current == null) {
            System.out.println("== no screen was started");
            return;
        }
        print(current.get());
        writePng(current.get(), new File("target/start-screen.png"));
    }

    /** The key=value pairs, split at the commas outside brackets and braces. */
    private static List<String> pairs(String extras) {
        List<String> pairs = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= extras.length(); i++) {
            char c = i < extras.length() ? extras.charAt(i) : ',';
            depth += c == '[' || c == '{' ? 1 : c == ']' || c == '}' ? -1 : 0;
            if (c == ',' && depth == 0) {
                pairs.add(extras.substring(start, i));
                start = i + 1;
            }
        }
        return pairs;
    }

    /** A value "[...]" is a string array and "a.Class{...}" an object of that class, both in JSON; others are text. */
    private static void putExtra(Intent intent, String key, String value) throws ClassNotFoundException {
        int brace = value.indexOf('{');
        if (value.startsWith("[")) {
            intent.putExtra(key, new Gson().fromJson(value, String[].class));
        } else if (brace > 0 && value.endsWith("}") && value.substring(0, brace).matches("[\\w.$]+")) {
            intent.putExtra(key, (Serializable) new Gson().fromJson(value.substring(brace), Class.forName(value.substring(0, brace))));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** On a screen: a pager named is swiped to its next page until its last, else the first view named that shows is tapped, once. */
    private static void tap(Activity screen, String[] taps, Set<View> tapped) {
        for (String tap : taps) {
            View view = screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName()));
            if (view instanceof ViewPager && ((ViewPager) view).getCurrentItem() + 1 < ((ViewPager) view).getAdapter().getCount()) {
                System.out.println("   swipe: " + tap);
                ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
                return;
            } else if (view != null && !(view instanceof ViewPager) && view.isShown() && tapped.add(view)) {
                System.out.println("   tap: " + tap);
                view.performClick();
                return;
            }
        }
    }

    private static ActivityController<? extends Activity> show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("== screen: " + type.getName());
        print(controller.get());
        return controller;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen written to " + file.getAbsolutePath());
    }
}

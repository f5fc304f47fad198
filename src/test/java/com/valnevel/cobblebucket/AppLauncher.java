package com.valnevel.cobblebucket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the host's part only. Creates the Application from the manifest, starts MainActivity and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The top bar's clock never ends, so the main looper is run for a bounded time, not until idle.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        print(activity.getWindow().getDecorView(), 0);
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        if (view instanceof TextView && ((TextView) view).getHint() != null) line.append(" hint=\"").append(((TextView) view).getHint()).append('"');
        if (view.isSelected()) line.append(" [selected]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}

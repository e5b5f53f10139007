/*
 * Runs the app interactively under Robolectric. A stack of activity controllers plays the back
 * stack, and each input line is applied to the top activity. follow then pushes any started
 * activity and pops finished ones, and show prints and saves the new top screen. The loop ends
 * when input runs out or the stack empties, and an empty stack counts as the app having closed.
 * top is valid only while the stack is non-empty, which its callers ensure.
 */
package de.fenrator.mathespa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric stands in for the phone. It launches the app's launcher activity, prints
 * each shown screen and writes it to target/screen.png, and takes one step a line from standard
 * input: a button's text or id name taps it, "wait N" lets N seconds pass.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The front of the deque is the screen on top. launch pushes onto it, follow pops finished
     * screens, and an empty deque means the app has closed.
     */
    private final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String step;
        // The stack is checked before reading, so no further line is read once the last screen has
        // finished.
        while (!shown.isEmpty() && (step = in.readLine()) != null) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            // For "wait 3", the digits after the five-character prefix are parsed and three
            // simulated seconds pass on the main looper.
            if (step.matches("wait \\d+")) {
                ShadowLooper.idleMainLooper(Long.parseLong(step.substring(5)), TimeUnit.SECONDS);
            } else {
                Button button = find(top().getWindow().getDecorView(), step);
                if (button == null) {
                    // An unknown name skips follow and the reprint, so the stack and the saved
                    // screen stay as they were.
                    System.out.println("No button '" + step + "' on this screen.");
                    continue;
                }
                button.performClick();
                // Idling the main looper runs any work the click posted, so follow sees the starts
                // and finishes that the click caused.
                shadowOf(Looper.getMainLooper()).idle();
            }
            follow();
            if (!shown.isEmpty()) {
                show();
            }
        }
        if (shown.isEmpty()) {
            System.out.println("The app closed.");
        }
    }

    private Activity top() {
        return shown.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component name, and the intent itself is
        // passed on so the activity can read it.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        shown.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Does the host's part after a step: starts what was started, drops what has finished. */
    private void follow() throws ClassNotFoundException {
        // Only one started intent is taken per step. The current top is paused and stopped first,
        // as when a new screen covers it.
        Intent started = shadowOf(top()).getNextStartedActivity();
        if (started != null) {
            shown.peek().pause().stop();
            launch(started);
        }
        // Popping repeats so that a chain of finished screens all close; the screen they uncover
        // is restarted and resumed.
        while (!shown.isEmpty() && top().isFinishing()) {
            shown.pop().pause().stop().destroy();
            if (!shown.isEmpty()) {
                shown.peek().restart().resume();
            }
        }
    }

    private void show() throws Exception {
        Activity activity = top();
        System.out.println("== " + activity.getClass().getSimpleName());
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (TextView view : views) {
            String id = idName(view);
            System.out.println("  " + (view instanceof Button ? "[" + view.getText() + "]" : view.getText())
                    + (id == null ? "" : "  (" + id + ")"));
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size and is drawn with native graphics. The
        // file is replaced on every show and needs an existing target directory under the working
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first in layout order. A view that is not VISIBLE hides its whole subtree, and
     * empty texts are left out; buttons count because they are TextViews.
     */
    private static void collect(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    private static String idName(View view) {
        try {
            // Returns null for views without an id and for ids the resources cannot name, so such
            // views print without a name and can be tapped only by their text.
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static Button find(View root, String step) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        for (TextView view : views) {
            // Matches the exact text or the id name, and the first match in layout order wins.
            // contentEquals compares against the CharSequence text, which need not be a String.
            if (view instanceof Button && (step.contentEquals(view.getText()) || step.equals(idName(view)))) {
                return (Button) view;
            }
        }
        return null;
    }
}

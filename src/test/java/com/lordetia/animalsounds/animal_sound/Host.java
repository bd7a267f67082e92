/*
 * Static helpers the screen tests share. prepareMedia must run before an activity creates its
 * players, so that each player is recorded and given a fixed length. readySpeech must run after
 * the activity has made its TextToSpeech. The other helpers start the launch activity and move the
 * main looper, frames and dialogs forward.
 */
package com.lordetia.animalsounds.animal_sound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The part that Android plays on a device, done here for Robolectric: the launcher starts the
 * manifest's MAIN/LAUNCHER activity, media files play and the speech engine answers.
 */
public final class Host {
    /** Every MediaPlayer the app has created since {@link #prepareMedia()}, oldest first. */
    public static final List<MediaPlayer> players = new ArrayList<>();

    private Host() {
    }

    public static void prepareMedia() {
        // The list is static, so it is cleared first to keep earlier tests' players out of the
        // count.
        players.clear();
        // Every source reports a 60,000 ms duration and no preparation delay, so a started sound
        // ends after 60 seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Builds the launcher's activity from the intent the package manager resolves for it. */
    public static ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and then the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launch);
    }

    /** Reports the last TextToSpeech engine as started, as a device's engine does. */
    public static ShadowTextToSpeech readySpeech() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calls the init listener directly with SUCCESS. Only the last instance is reached, so
        // this must follow the screen's creation of its engine.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts);
    }

    /** Lets a second pass and draws two frames, so that scrolls and slides settle as on a screen. */
    public static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's current size, so the window must already be laid out with a
        // non-zero size.
        Canvas canvas = new Canvas(
                Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 2; frame++) {
            // Each pass advances the clock one second, running posted and timed work, then draws,
            // which steps running view animations on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(canvas);
        }
        // Runs anything the last draw posted.
        ShadowLooper.idleMainLooper();
    }

    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is already dismissed. A showing dialog
        // of another type makes the cast throw.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the click handlers and dismissals that the button posted.
        ShadowLooper.idleMainLooper();
    }
}

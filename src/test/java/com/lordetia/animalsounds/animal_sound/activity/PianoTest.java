/*
 * Runs the Piano activity under Robolectric with a SoundPool shadow that numbers each stream and
 * records calls to autoPause and stop. The test reads the activity's private soundPool by
 * reflection to get its shadow. It then clicks the twenty keys in order and checks that each one
 * plays the matching raw sound without pausing or stopping anything. After that it presses back
 * and expects exactly one call, stopping stream 17, and the activity to be finishing. Key centres
 * are checked against the window width at the default screen size and again at 360 by 640 dp.
 */
package com.lordetia.animalsounds.animal_sound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;

import com.lordetia.animalsounds.animal_sound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PianoTest.RecordingSoundPool.class)
public class PianoTest {
    /** Numbers each stream and records the pauses and stops that the plain shadow drops. */
    @Implements(SoundPool.class)
    public static class RecordingSoundPool extends ShadowSoundPool {
        /**
         * This list is static because the test reads it without holding the shadow instance. It
         * lives across tests, so each test must clear it first.
         */
        static final List<String> calls = new ArrayList<>();
        private int streams;

        @Override
        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
            // Calling super keeps the base shadow's record of played sounds, which
            // wasResourcePlayed reads. Only the returned stream id is replaced.
            super._play(soundId, left, right, priority, loop, rate);
            // Stream ids start at 1 because SoundPool treats 0 as a failed play. With one play per
            // click, the nth key clicked gets stream n.
            return ++streams;
        }

        @Implementation
        protected void autoPause() {
            calls.add("autoPause");
        }

        @Implementation
        protected void stop(int streamId) {
            calls.add("stop " + streamId);
        }
    }

    /**
     * KEYS is paired by index with SOUNDS, so clicking KEYS[i] must play SOUNDS[i].
     */
    private static final int[] KEYS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12,
            R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16, R.id.btn17, R.id.btn18, R.id.btn19,
            R.id.btn20};
    private static final int[] SOUNDS = {R.raw.albatros, R.raw.antelope, R.raw.bear, R.raw.bees,
            R.raw.compsognathus, R.raw.cow, R.raw.dog, R.raw.eagle, R.raw.fly, R.raw.geese,
            R.raw.jackal, R.raw.lemur, R.raw.loin, R.raw.monkey, R.raw.pterodactyl,
            R.raw.rhinoceros, R.raw.snake, R.raw.squirrel, R.raw.tiger, R.raw.wolf};

    @Test
    public void eachKeyPlaysItsSoundAndBackStopsTheLastRecordedStream() throws Exception {
        RecordingSoundPool.calls.clear();
        Piano piano = Robolectric.buildActivity(Piano.class).setup().get();
        // This string must match Piano's private field name, or getDeclaredField throws
        // NoSuchFieldException.
        java.lang.reflect.Field field = Piano.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(piano));
        assertKeysWithinWidth(piano);
        for (int i = 0; i < KEYS.length; i++) {
            // Clearing the record first means wasResourcePlayed sees only this click's sound.
            pool.clearPlayed();
            piano.findViewById(KEYS[i]).performClick();
            assertTrue("key " + (i + 1), pool.wasResourcePlayed(SOUNDS[i]));
            // The list must still be empty, because no key press may autoPause or stop a stream.
            assertEquals("key " + (i + 1) + " paused the streams", List.of(), RecordingSoundPool.calls);
        }
        piano.onBackPressed();
        // btn17 (the seventeenth stream) is the last key that records its stream.
        assertEquals(List.of("stop 17"), RecordingSoundPool.calls);
        assertTrue(piano.isFinishing());

        // New qualifiers apply only to activities built after this call, so the second layout
        // check runs on a 360x640 dp xhdpi screen.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        assertKeysWithinWidth(Robolectric.buildActivity(Piano.class).setup().get());
    }

    /** Each key's horizontal centre lies within the window, where a finger can reach it. */
    private static void assertKeysWithinWidth(Piano piano) {
        int width = piano.getWindow().getDecorView().getWidth();
        int[] location = new int[2];
        for (int i = 0; i < KEYS.length; i++) {
            View key = piano.findViewById(KEYS[i]);
            key.getLocationInWindow(location);
            // Integer halving is used here, so a key at x 100 with width 51 has its centre at 125.
            // The centre must lie in the range from 0 up to, but not including, the decor width.
            int centre = location[0] + key.getWidth() / 2;
            assertTrue("key " + (i + 1) + " centred at " + centre + " of " + width,
                    centre >= 0 && centre < width);
        }
    }
}

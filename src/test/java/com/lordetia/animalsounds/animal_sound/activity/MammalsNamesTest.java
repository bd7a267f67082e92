/*
 * Checks that moving the Mammals screen's pager to the lion and puma pages updates both the title
 * text and the last text sent to text-to-speech, with the activity run under Robolectric.
 */
package com.lordetia.animalsounds.animal_sound.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lordetia.animalsounds.animal_sound.Host;
import com.lordetia.animalsounds.animal_sound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MammalsNamesTest {
    @Test
    public void lionAndPumaPagesShowAndSpeakTheirNames() {
        Host.prepareMedia();
        Mammals screen = Robolectric.buildActivity(Mammals.class).setup().get();
        ShadowTextToSpeech speech = Host.readySpeech();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        TextView title = screen.findViewById(R.id.txt);
        // Page 23 should show Lion and page 29 should show Puma. Passing false turns off smooth
        // scrolling, so the pager dispatches the page change before the assertions that follow.
        pager.setCurrentItem(23, false);
        assertEquals("Lion", title.getText().toString());
        assertEquals("Lion", speech.getLastSpokenText());
        pager.setCurrentItem(29, false);
        assertEquals("Puma", title.getText().toString());
        assertEquals("Puma", speech.getLastSpokenText());
    }
}

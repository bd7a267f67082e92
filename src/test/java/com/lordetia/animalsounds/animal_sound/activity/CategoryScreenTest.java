/*
 * Runs every test once per row of screens(), on a fresh category activity with recorded media
 * players and a started speech engine. Each row gives the screen class, its animal count, the
 * first two animals' names, pictures and sounds, and the asset page names of its first and last
 * animal. Only pages 0 and 1 are checked in detail, so names, pictures and sounds are two-element
 * arrays indexed by page. The helpers read the current state from the pager, its adapter's
 * currentImage, the title view, the newest player and the speech shadow.
 */
package com.lordetia.animalsounds.animal_sound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.lordetia.animalsounds.animal_sound.Host;
import com.lordetia.animalsounds.animal_sound.MainActivity;
import com.lordetia.animalsounds.animal_sound.R;
import com.lordetia.animalsounds.animal_sound.adapter.AnimalPagerAdapter;
import com.lordetia.animalsounds.animal_sound.custom_dialog_view.Custom_dialogue_view_for_about;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Paging, sounds, names, about and wallpaper, checked on each of the eleven category screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CategoryScreenTest {
    /**
     * The {0} pattern names each run after its screen class.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {Birds.class, 39, "Black Bird", "Blue Jay", R.drawable.black_bird, R.drawable.blue_jay, R.raw.black_bird, R.raw.bluejay, "black_bird", "woodpeaker"},
                {Mammals.class, 38, "Antilope", "Badger", R.drawable.antilope, R.drawable.badger, R.raw.antilope, R.raw.badger, "antilope", "zebra"},
                {Pets.class, 23, "Buffalo", "Bull", R.drawable.buffalo, R.drawable.bull, R.raw.buffalo, R.raw.bull, "buffalo", "turkey"},
                {Fram.class, 23, "Bison", "Cat", R.drawable.bison, R.drawable.cat, R.raw.bison, R.raw.cat, "bison", "camel"},
                {carnivores.class, 20, "Bear", "Black Jagaur", R.drawable.bear, R.drawable.black_jagaur, R.raw.bear, R.raw.black_jaguar, "bear", "wolf"},
                {Omnivores.class, 15, "Anteater", "Armadillo", R.drawable.anteater, R.drawable.armadillo, R.raw.anteater, R.raw.armadillo, "anteater", "wild_boar"},
                {Herbivores.class, 35, "Antelope", "Beaver", R.drawable.antelope, R.drawable.beaver, R.raw.antelope, R.raw.beaver, "antelope", "zebra"},
                {Dinosaur.class, 11, "Abelisaurus", "Achelousaurus", R.drawable.abelisaurus, R.drawable.achelousaurus, R.raw.abelisaurus, R.raw.achelousaurus, "abelisaurus", "velociraptor"},
                {Water.class, 9, "Dolphin", "Eel", R.drawable.dolphin, R.drawable.eel, R.raw.dolphin, R.raw.eel, "dolphin", "whale"},
                {Reptiles.class, 8, "Alligator", "Turtle", R.drawable.alligator, R.drawable.turtle1, R.raw.alligator, R.raw.turtle, "alligator", "snake"},
                {Insects.class, 17, "Ant", "Bee", R.drawable.ant, R.drawable.bee, R.raw.ant_en, R.raw.bees, "ant", "earthworm"},
        });
    }

    private final Class<? extends Activity> screenClass;
    private final int count;
    private final String[] names;
    private final int[] pictures;
    private final int[] sounds;
    private final String firstPage;
    private final String lastPage;

    private ActivityController<? extends Activity> controller;
    private Activity screen;
    private ViewPager pager;
    private TextView title;
    private ShadowTextToSpeech speech;

    public CategoryScreenTest(Class<? extends Activity> screenClass, int count, String firstName,
                              String secondName, int firstPicture, int secondPicture,
                              int firstSound, int secondSound, String firstPage, String lastPage) {
        this.screenClass = screenClass;
        this.count = count;
        this.names = new String[]{firstName, secondName};
        this.pictures = new int[]{firstPicture, secondPicture};
        this.sounds = new int[]{firstSound, secondSound};
        this.firstPage = firstPage;
        this.lastPage = lastPage;
    }

    @Before
    public void open() {
        Host.prepareMedia();
        // prepareMedia comes first so the players made during setup are recorded. readySpeech
        // comes after setup, once the screen has made its engine.
        controller = Robolectric.buildActivity(screenClass).setup();
        screen = controller.get();
        pager = screen.findViewById(R.id.view_pager);
        title = screen.findViewById(R.id.txt);
        speech = Host.readySpeech();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private MediaPlayer player() {
        // The newest recorded player, which the checks treat as the current sound.
        return Host.players.get(Host.players.size() - 1);
    }

    private AnimalPagerAdapter adapter() {
        return (AnimalPagerAdapter) pager.getAdapter();
    }

    private void assertShows(int page) {
        assertEquals(page, pager.getCurrentItem());
        assertEquals(names[page], title.getText().toString());
        // currentImage is the adapter's view for the shown page, so this checks the picture on
        // screen, not just the page index.
        assertEquals(pictures[page], shadowOf(adapter().currentImage.getDrawable()).getCreatedFromResId());
        assertEquals(sounds[page], shadowOf(player()).getSourceResId());
        // A shown page plays its sound at once, with no tap needed.
        assertTrue(player().isPlaying());
    }

    private void assertMovedTo(int page) {
        // A move starts a zoom animation on the new page's image. At that moment currentImage must
        // already be the new page, which the adapter's listener order provides.
        assertNotNull("zoomed", adapter().currentImage.getAnimation());
        assertEquals(pictures[page], shadowOf(adapter().currentImage.getDrawable()).getCreatedFromResId());
        // Clearing the zoom and settling let the screen finish the move before the page's title,
        // sound and spoken name are checked.
        adapter().currentImage.clearAnimation();
        Host.settle(screen);
        assertShows(page);
        assertEquals(names[page], speech.getLastSpokenText());
        // Cleared so the next move's check sees only its own speech.
        speech.clearLastSpokenText();
    }

    @Test
    public void browsesBySwipeNextAndPrevious() {
        assertShows(0);
        int width = pager.getWidth();
        // A negative offset drags the content left, toward the next page. 70% of the width is far
        // enough for the release to land on page 1.
        assertTrue(pager.beginFakeDrag());
        pager.fakeDragBy(-width * 0.7f);
        pager.endFakeDrag();
        assertMovedTo(1);
        click(R.id.btnprevious);
        assertMovedTo(0);
        click(R.id.btnnext);
        assertMovedTo(1);

        // Previous still works after it reached the first page and a swipe moved on from there.
        click(R.id.btnprevious);
        assertMovedTo(0);
        pager.setCurrentItem(1, false);
        click(R.id.btnprevious);
        assertMovedTo(0);
    }

    @Test
    public void playButtonStopsAndStartsTheCurrentSound() {
        Button play = screen.findViewById(R.id.play);
        MediaPlayer first = player();
        // With the sound playing, a tap stops that player and shows the play icon.
        click(R.id.play);
        assertFalse(first.isPlaying());
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
        // A second tap starts page 0's sound again on a new player rather than resuming the old
        // one, and it shows the pause icon.
        click(R.id.play);
        assertTrue(player() != first && player().isPlaying());
        assertEquals(sounds[0], shadowOf(player()).getSourceResId());
        assertEquals(R.drawable.pause, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void nameButtonSpeaksTheCurrentName() {
        click(R.id.btnname);
        assertEquals(names[0], speech.getLastSpokenText());

        // Previous back to the first page and play to stop its sound leave no player behind.
        click(R.id.btnnext);
        click(R.id.btnprevious);
        // The sound is playing after previous, so this tap stops it.
        click(R.id.play);
        click(R.id.btnname);
        assertEquals(names[0], speech.getLastSpokenText());
        // The newest player must still be page 0's sound.
        assertEquals(sounds[0], shadowOf(player()).getSourceResId());
    }

    /** Lets the playing sound run to its end, as it does when the user waits. */
    private void letTheSoundEnd() {
        // 61 s of looper time passes the 60 s length that Host.prepareMedia gives every sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(player().isPlaying());
    }

    private void assertReleasedAllBut(int kept) {
        // Players are listed oldest first, so all but the newest kept ones must have been
        // released. A kept value of 0 checks every player.
        for (int i = 0; i < Host.players.size() - kept; i++) {
            assertEquals("player " + i, ShadowMediaPlayer.State.END, shadowOf(Host.players.get(i)).getState());
        }
    }

    @Test
    public void endedSoundsAreReleasedWhenReplacedAndWhenTheScreenCloses() {
        // Each step first lets the current sound finish, so release is checked for a player that
        // had already ended, across a swipe, play, previous and next.
        letTheSoundEnd();
        pager.setCurrentItem(1, false);
        assertReleasedAllBut(1);
        letTheSoundEnd();
        click(R.id.play);
        assertReleasedAllBut(1);
        letTheSoundEnd();
        click(R.id.btnprevious);
        assertReleasedAllBut(1);
        letTheSoundEnd();
        click(R.id.btnnext);
        assertReleasedAllBut(1);
        // Closing the screen must release the last player too.
        controller.pause().stop().destroy();
        assertReleasedAllBut(0);
    }

    private void assertAboutOpens(String page) throws Exception {
        click(R.id.btnabout);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Custom_dialogue_view_for_about.class.getName(), intent.getComponent().getClassName());
        String url = "file:///android_asset/html/" + page + ".html";
        Activity about = Robolectric.buildActivity(Custom_dialogue_view_for_about.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) about.findViewById(R.id.webview));
        assertEquals(url, webView.getLastLoadedUrl());
        // Opening the asset throws if the html file is absent, so the test also proves the page
        // exists.
        about.getAssets().open("html/" + page + ".html").close();
    }

    @Test
    public void aboutButtonOpensTheFirstAnimalsPage() throws Exception {
        assertAboutOpens(firstPage);
    }

    @Test
    public void aboutButtonOpensTheLastAnimalsPage() throws Exception {
        // Jumps straight to the last animal at index count − 1, for example 38 for Birds with its
        // 39 animals.
        pager.setCurrentItem(count - 1, false);
        assertAboutOpens(lastPage);
    }

    @Test
    public void wallpaperAsksAndYesSetsThePictureAndCloses() {
        click(R.id.btnwallpaper);
        // The negative answer leaves the screen open and sets no wallpaper.
        Host.press(Host.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        WallpaperManager wallpaper = WallpaperManager.getInstance(screen);
        assertFalse(wallpaper.hasResourceWallpaper(pictures[0]));

        click(R.id.btnwallpaper);
        Host.press(Host.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive answer sets the first animal's picture by resource id, shows a toast and
        // closes the screen.
        assertTrue(wallpaper.hasResourceWallpaper(pictures[0]));
        assertEquals("Image Set Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextPastTheLastAnimalOffersTheHomeScreen() {
        // count − 1 taps walk from page 0 to the last page, for example 38 taps for Birds, with no
        // dialog on the way.
        for (int i = 1; i < count; i++) {
            click(R.id.btnnext);
            assertNull(Host.latestDialog());
        }
        assertEquals(count - 1, pager.getCurrentItem());
        // After a swipe back from the last page, next must move forward again rather than offer
        // the home screen.
        pager.setCurrentItem(count - 2, false);
        click(R.id.btnnext);
        assertNull("next after swiping back moves on", Host.latestDialog());
        assertEquals(count - 1, pager.getCurrentItem());
        // Next on the last page shows the dialog, and its positive button starts the home screen
        // exactly once.
        click(R.id.btnnext);
        AlertDialog finish = Host.latestDialog();
        Host.press(finish, DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backStopsTheSoundAndCloses() {
        MediaPlayer playing = player();
        assertTrue(playing.isPlaying());
        // The same player object is checked afterwards, so the sound must be stopped rather than
        // replaced.
        screen.onBackPressed();
        assertFalse(playing.isPlaying());
        assertTrue(screen.isFinishing());
    }
}

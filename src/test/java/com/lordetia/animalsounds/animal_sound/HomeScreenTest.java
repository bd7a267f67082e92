/*
 * Drives the launcher activity through Robolectric and checks the home screen. It covers the
 * grid's titles and images, which cell or drawer item opens which category screen, when an
 * interstitial is used on the way, the toasts, the rate actions online and offline, and the back
 * dialog. The three tables share one order, so index i names the same category in the grid, the
 * drawer and the expected started class. launch() only builds the activity, started() runs the
 * full lifecycle, and nextStarted() takes the one intent a step started.
 */
package com.lordetia.animalsounds.animal_sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lordetia.animalsounds.animal_sound.activity.Birds;
import com.lordetia.animalsounds.animal_sound.activity.Dinosaur;
import com.lordetia.animalsounds.animal_sound.activity.Fram;
import com.lordetia.animalsounds.animal_sound.activity.Herbivores;
import com.lordetia.animalsounds.animal_sound.activity.Insects;
import com.lordetia.animalsounds.animal_sound.activity.Mammals;
import com.lordetia.animalsounds.animal_sound.activity.Omnivores;
import com.lordetia.animalsounds.animal_sound.activity.Pets;
import com.lordetia.animalsounds.animal_sound.activity.Piano;
import com.lordetia.animalsounds.animal_sound.activity.Reptiles;
import com.lordetia.animalsounds.animal_sound.activity.Water;
import com.lordetia.animalsounds.animal_sound.activity.carnivores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static final Class<?>[] CATEGORIES = {Birds.class, Mammals.class, Pets.class, Fram.class,
            carnivores.class, Omnivores.class, Herbivores.class, Dinosaur.class, Water.class,
            Reptiles.class, Insects.class, Piano.class};
    /**
     * Compared exactly with the cell text, including the trailing space in the dinosaur entry.
     */
    private static final String[] TITLES = {"Birds", "Mammals", "Pets Animals", "Farm Animals",
            "Carnivores", "Omnivores", "Herbivores", "Dinosaur ", "Water Animals", "Reptiles",
            "Insects", "Animals Piano"};
    private static final int[] DRAWER_ITEMS = {R.id.birds, R.id.mammals, R.id.pets, R.id.fram,
            R.id.carnivores, R.id.omnivores, R.id.herbvores, R.id.dinosaur, R.id.water,
            R.id.reptiles, R.id.insects, R.id.piano};

    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @SuppressWarnings("unchecked")
    @Before
    public void launch() throws Exception {
        // The controller is built from the manifest's launch intent. The assignment below fails if
        // the launcher activity is not MainActivity.
        controller = (ActivityController<MainActivity>) Host.launcher();
        home = controller.get();
    }

    private MainActivity started() {
        controller.setup();
        return home;
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        // A second pending intent means one action started two screens, which every test treats as
        // an error.
        assertNull("started twice", shadowOf(home).getNextStartedActivity());
        return intent;
    }

    @Test
    public void startShowsToolbarToggleSquareGridAndBannerOnceLoaded() {
        // After create alone the banner view is GONE, and it must be VISIBLE by the end of the
        // lifecycle.
        controller.create();
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        controller.start().postCreate(null).resume().visible();
        assertNotNull(((Toolbar) home.findViewById(R.id.toolbar)).getNavigationIcon());
        GridView grid = home.findViewById(R.id.gridview);
        assertEquals(TITLES.length, grid.getAdapter().getCount());
        for (int i = 0; i < TITLES.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(TITLES[i], ((TextView) cell.findViewById(R.id.grid_title)).getText());
            ImageView image = cell.findViewById(R.id.grid_image);
            assertEquals(home.animalImages[i],
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // getChildAt(0) is the laid-out first cell, unlike the detached views built above, so its
        // image has a real measured size to compare.
        View shownImage = grid.getChildAt(0).findViewById(R.id.grid_image);
        assertTrue(shownImage.getWidth() > 0);
        assertEquals(shownImage.getWidth(), shownImage.getHeight());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void gridCellOpensItsCategoryOnceThroughAnInterstitialForCells0And5And10() {
        GridView grid = started().findViewById(R.id.gridview);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Cells are tapped in order from 0 to 11, so the ad is expected on the 1st, 6th and
            // 11th taps, five taps apart.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            assertEquals("interstitial shown for cell " + i, i == 0 || i == 5 || i == 10,
                    home.interstitialAd == null);
            Intent intent = nextStarted();
            assertEquals(CATEGORIES[i].getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("position", -1));
            // Lets the next interstitial load before the following tap.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void drawerItemOpensCategoryToastsBirdsAndMammalsAndClosesDrawer() {
        started();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.nav_view);
        for (int i = 0; i < DRAWER_ITEMS.length; i++) {
            // Opened without animation so that each item starts from an open drawer.
            drawer.openDrawer(GravityCompat.START, false);
            ShadowToast.reset();
            nav.getMenu().performIdentifierAction(DRAWER_ITEMS[i], 0);
            // Items are tapped in table order, and in this sequence the ad is expected for items
            // 0, 2, 3, 6 and 7.
            boolean throughAd = i == 0 || i == 2 || i == 3 || i == 6 || i == 7;
            assertEquals("interstitial shown for item " + i, throughAd, home.interstitialAd == null);
            // Lets the drawer's close and any posted work run before the started intent and the
            // toast are read.
            Host.settle(home);
            assertEquals(CATEGORIES[i].getName(), nextStarted().getComponent().getClassName());
            // Only the Birds and Mammals items toast their own menu title. The others toast
            // nothing, so after the reset the latest toast is null.
            assertEquals(i < 2 ? nav.getMenu().findItem(DRAWER_ITEMS[i]).getTitle().toString()
                    : null, ShadowToast.getTextOfLatestToast());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void rateItemAndRateButtonOpenTheReviewLinkWhenOnline() {
        started();
        // Robolectric reports a connected network by default, so the online path runs here.
        Uri review = Uri.parse(home.getString(R.string.write_reviwe));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.rateus, 0);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(review, intent.getData());

        home.onBackPressed();
        // The back dialog's neutral button is the second rate action, and it opens the same review
        // URI.
        Host.press(Host.latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(review, nextStarted().getData());
    }

    @Test
    public void rateActionsOnlyToastWhenOffline() {
        started();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.rateus, 0);
        assertEquals("Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only pass on a toast from the dialog's button.
        ShadowToast.reset();
        home.onBackPressed();
        Host.press(Host.latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        // Neither offline action started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backShowsRatingDialogWhereNotNowStaysAndExitCloses() {
        started().onBackPressed();
        AlertDialog dialog = Host.latestDialog();
        // Negative is the not-now button: the dialog closes and the activity keeps running.
        Host.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Positive is exit, which finishes the home activity.
        Host.press(Host.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}

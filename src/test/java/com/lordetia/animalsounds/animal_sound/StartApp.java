/*
 * Launches the launcher activity through the full lifecycle. It prints to standard output the
 * activity's class, the toolbar title, each grid cell's title, each drawer menu title and whether
 * the banner view is visible. It asserts nothing, so it fails only if startup or a lookup throws.
 */
package com.lordetia.animalsounds.animal_sound;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as the host, and prints what the home screen
 * shows. Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Set up before launch so that the screen's media players get the fixed test duration.
        Host.prepareMedia();
        Activity home = Host.launcher().setup().get();

        System.out.println("Started " + home.getClass().getName());
        System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        GridView grid = home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds each cell from the adapter rather than reading the grid's children, so cells
            // outside the visible area are printed too.
            View cell = grid.getAdapter().getView(i, null, grid);
            System.out.println("Grid " + i + ": " + ((TextView) cell.findViewById(R.id.grid_title)).getText());
        }
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
        boolean banner = home.findViewById(R.id.adView).getVisibility() == View.VISIBLE;
        System.out.println("Banner visible: " + banner);
    }
}

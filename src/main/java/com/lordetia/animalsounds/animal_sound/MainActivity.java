/*
 * Home screen with a grid of twelve animal categories and a navigation drawer, each of which opens
 * a category activity. animalTitles and animalImages are parallel arrays handed to
 * AnimalGridAdapter, so grid position i shows title i with image i, and the click listener
 * switches on i. Some destinations first go through showInterstitial from BaseAdActivity: if an ad
 * is shown, the activity starts from the ad listener's onAdClosed(), and otherwise it starts at
 * once. The back button opens a dialog to exit, stay or open the rating link, and both rating
 * paths check connectivity first.
 */
package com.lordetia.animalsounds.animal_sound;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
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
import com.lordetia.animalsounds.animal_sound.adapter.AnimalGridAdapter;

public class MainActivity extends BaseAdActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    GridView gridView;
    Toolbar toolbar;
    /**
     * The order must match animalImages and the case numbers in the grid click switch; inserting
     * or reordering an entry changes which activity each tile opens.
     */
    String[] animalTitles = new String[]{
            "Birds",
            "Mammals",
            "Pets Animals",
            "Farm Animals",
            "Carnivores",
            "Omnivores",
            "Herbivores",
            "Dinosaur ",
            "Water Animals",
            "Reptiles",
            "Insects",
            "Animals Piano",


    };


    /**
     * Drawable ids matched by index to animalTitles; both arrays hold twelve entries and must stay
     * the same length.
     */
    int[] animalImages = new int[]{
            R.drawable.bustard,
            R.drawable.deer,
            R.drawable.dog,
            R.drawable.cow,
            R.drawable.lion,
            R.drawable.ostrich_2,
            R.drawable.camel,
            R.drawable.abelisaurus,
            R.drawable.orca,
            R.drawable.frog,
            R.drawable.spider,
            R.drawable.piano,


    };

    /**
     * True whenever getActiveNetworkInfo reports any network; the state of that network is not
     * checked.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, which is the only
        // case treated as offline.
        return netInfo != null;
    }
    /**
     * Requests a banner only when the layout has R.id.adView. The view is made visible from the
     * listener's onAdLoaded(), so until then it keeps the visibility set in the layout.
     */
    protected void loadBannerAd(){
        com.google.android.gms.ads.AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

        }
    }
    /**
     * Handles drawer taps and always returns true so the tapped item is treated as selected. Only
     * birds, pets, fram, herbvores and dinosaur go through showInterstitial; the other items start
     * their activity directly.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Toast toast;
        // Opens the review link from R.string.write_reviwe through ACTION_VIEW only when
        // isOnline() is true; otherwise a short toast asks the user to check the connection.
        if (id == R.id.rateus) {

            if (isOnline()) {
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.write_reviwe)));
                startActivity(myWebLink);

            } else {
                toast = Toast.makeText(getApplicationContext(),
                        "Check Internet Connection!", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (id == R.id.birds) {
            // showInterstitial returns false when no ad is loaded, so the negated test starts
            // Birds right here. When it returns true, Birds starts later from onAdClosed(), after
            // the ad is dismissed or fails to show. Passing true makes a new ad load after that
            // dismissal.
            if (!showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(MainActivity.this, Birds.class);
                    MainActivity.this.startActivity(intent);
                }
            })) {
                Intent intent = new Intent(this, Birds.class);
                startActivity(intent);
            }


            // Shown on both paths right after the call, not after the ad closes.
            toast = Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT);
            toast.show();
        } else if (id == R.id.mammals) {
            // Mammals opens at once without an ad.
            Intent i = new Intent(this, Mammals.class);
            startActivity(i);
            toast = Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT);
            toast.show();
        } else if (id == R.id.pets) {
            // Same ad-then-start pattern as birds, without the title toast.
            if (!showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(MainActivity.this, Pets.class);
                    MainActivity.this.startActivity(intent);
                }
            })) {
                Intent intent = new Intent(this, Pets.class);
                startActivity(intent);
            }
        } else if (id == R.id.fram) {
            if (!showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(MainActivity.this, Fram.class);
                    MainActivity.this.startActivity(intent);
                }
            })) {
                Intent intent = new Intent(this, Fram.class);
                startActivity(intent);
            }

        } else if (id == R.id.carnivores) {
            // Carnivores, omnivores, water, reptiles, insects and piano open directly, with no ad
            // and no toast.
            Intent intent = new Intent(this, carnivores.class);
            startActivity(intent);
        } else if (id == R.id.omnivores) {
            Intent intent = new Intent(this, Omnivores.class);
            startActivity(intent);
        } else if (id == R.id.herbvores) {
            if (!showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(MainActivity.this, Herbivores.class);
                    MainActivity.this.startActivity(intent);
                }
            })) {
                Intent intent = new Intent(this, Herbivores.class);
                startActivity(intent);
            }

        } else if (id == R.id.dinosaur) {
            if (!showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(MainActivity.this, Dinosaur.class);
                    MainActivity.this.startActivity(intent);
                }
            })) {
                Intent intent = new Intent(this, Dinosaur.class);
                startActivity(intent);
            }

        } else if (id == R.id.water) {
            Intent intent = new Intent(this, Water.class);
            startActivity(intent);
        } else if (id == R.id.reptiles) {
            Intent intent = new Intent(this, Reptiles.class);
            startActivity(intent);
        } else if (id == R.id.insects) {
            Intent intent = new Intent(this, Insects.class);
            startActivity(intent);
        } else if (id == R.id.piano) {
            Intent intent = new Intent(this, Piano.class);
            startActivity(intent);
        }
        // Runs after every branch, unmatched ids included, so the drawer closes on any tap, after
        // the chosen activity has started or the ad has been requested.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces default back navigation: super.onBackPressed() is never called, so back only shows
     * this dialog, and the app closes only through EXIT.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);
        alertDialog.setTitle("Rate us with 5 stars");
        alertDialog.setIcon(R.mipmap.ic_launcher_round);
        alertDialog.setMessage("If you enjoy my app you can support my work by rating on the market. " +
                "It won't take more than a minute. Thanks");
        alertDialog.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // finishAffinity() finishes this activity together with the activities below it in
                // the task that share its affinity, so the whole stack closes, not just the home
                // screen.
                finishAffinity();
                finish();
            }
        });

        alertDialog.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only closes the dialog and leaves the app where it was.
                dialog.dismiss();

            }
        });
        // Rate uses the same link and connectivity check as the drawer's rateus item; as an
        // AlertDialog button, it closes the dialog once clicked.
        alertDialog.setNeutralButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isOnline()) {
                    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.write_reviwe)));
                    startActivity(myWebLink);

                } else {
                    Toast toast;
                    toast = Toast.makeText(getApplicationContext(), "Check Internet Connection!",
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        alertDialog.show();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below; loadBannerAd also needs
        // the layout in place to find R.id.adView.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        loadBannerAd();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's home button into a drawer icon; syncState() matches that
        // icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        gridView = findViewById(R.id.gridview);
        // The adapter gets both parallel arrays, so the grid shows one tile per entry, twelve in
        // all.
        AnimalGridAdapter gridViewAdapter = new AnimalGridAdapter(MainActivity.this,
                animalImages, animalTitles);
        gridView.setAdapter(gridViewAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                // i is the tapped grid position, matching the indexes in animalTitles, and each
                // case passes it on as the "position" extra.
                switch (i) {
                    case 0:
                        // When an ad is shown, return skips the direct start below, and the
                        // listener starts Birds with position 0 after the ad closes. When no ad is
                        // loaded, execution falls through and Birds starts now. Only cases 0, 5
                        // and 10 show an ad.
                        if (showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent = new Intent(MainActivity.this, Birds.class);
                                intent.putExtra("position", 0);
                                MainActivity.this.startActivity(intent);
                            }
                        })) return;

                        intent = new Intent(MainActivity.this, Birds.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 1:
                        // Cases without an ad start their activity at once, with the position
                        // extra equal to i.
                        intent = new Intent(MainActivity.this, Mammals.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(MainActivity.this, Pets.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(MainActivity.this, Fram.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(MainActivity.this, carnivores.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 5:
                        if (showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent = new Intent(MainActivity.this, Omnivores.class);
                                // The literal 5 equals i here, since this listener is only created
                                // in case 5.
                                intent.putExtra("position", 5);
                                MainActivity.this.startActivity(intent);
                            }
                        })) return;

                        intent = new Intent(MainActivity.this, Omnivores.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(MainActivity.this, Herbivores.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(MainActivity.this, Dinosaur.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(MainActivity.this, Water.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(MainActivity.this, Reptiles.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    case 10:
                        if (showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent = new Intent(MainActivity.this, Insects.class);
                                // The literal 10 equals i here, since this listener is only
                                // created in case 10.
                                intent.putExtra("position", 10);
                                MainActivity.this.startActivity(intent);
                            }
                        })) return;

                        intent = new Intent(MainActivity.this, Insects.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                    // Position 11 is the last entry of both arrays, so every tile has a matching
                    // case.
                    case 11:
                        intent = new Intent(MainActivity.this, Piano.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}

/*
 * Shows eleven dinosaurs in a swipeable pager, one per page, and for the selected page plays its
 * sound, speaks its name aloud and shows that name as a title. Three parallel arrays of images,
 * sounds and names are indexed by pager position, and the play, previous, next, name, about and
 * wallpaper buttons read either that position or the shared currentIndex field. A single
 * MediaPlayer field is shared by the page listener and every button handler, which release the old
 * player before creating another. Text-to-speech is created in onCreate, set to US English in
 * onInit and shut down in onDestroy, and a banner ad is requested at start.
 */
package com.lordetia.animalsounds.animal_sound.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lordetia.animalsounds.animal_sound.BaseAdActivity;
import com.lordetia.animalsounds.animal_sound.MainActivity;
import com.lordetia.animalsounds.animal_sound.R;
import com.lordetia.animalsounds.animal_sound.adapter.AnimalPagerAdapter;
import com.lordetia.animalsounds.animal_sound.custom_dialog_view.Custom_dialogue_view_for_about;

import java.io.IOException;
import java.util.Locale;

/**
 * Implements the TextToSpeech init listener itself, because onCreate passes this activity to the
 * engine and the engine later calls onInit below once it is ready.
 */
public class Dinosaur extends BaseAdActivity implements TextToSpeech.OnInitListener {

    Button playButton;
    Button previousButton;
    Button nextButton;
    Button aboutButton;
    Button wallpaperButton;
    Button nameButton;

    /**
     * Shared position of the animal in use, written by the page listener and several buttons;
     * handlers that index the arrays mostly refresh it from viewPager.getCurrentItem() first
     * rather than trusting its stored value.
     */
    int currentIndex = 0;
    ViewPager viewPager;
    /**
     * The one player in use; it is set to null after a stop-and-release, so every use is guarded
     * by a null test.
     */
    MediaPlayer mediaPlayer;
    AnimalPagerAdapter pagerAdapter;
    TextView titleText;
    TextToSpeech textToSpeech;
    Intent aboutIntent;
    /**
     * imageIds, soundIds and animalNames are parallel: entry i of each is the same animal, eleven
     * entries indexed 0 to 10 by pager position. They must keep the same length and order, and the
     * about switch's cases must follow the same order.
     */
    public int[] imageIds = {
            R.drawable.abelisaurus,
            R.drawable.achelousaurus,
            R.drawable.albertosaurus,
            R.drawable.ankylosaurus,
            R.drawable.compsognathus,
            R.drawable.diplodocus,
            R.drawable.irritator1,
            R.drawable.pterodactyl,
            R.drawable.spinosaurus,
            R.drawable.tyrannosaurus,
            R.drawable.velociraptor};

    int[] soundIds = {R.raw.abelisaurus, R.raw.achelousaurus, R.raw.albertosaurus, R.raw.ankylosaurus,
            R.raw.compsognathus, R.raw.diplodocus, R.raw.irritator, R.raw.pterodactyl,
            R.raw.spinosaurus, R.raw.tyrannosaurus, R.raw.velociraptor};
    String[] animalNames = {"Abelisaurus", "Achelousaurus", "Albertosaurus","Ankylosaurus", "Compsognathus", "Diplodocus", "Irritator", "Pterodactyl",
            "Spinosaurus", "Tyrannosaurus", "Velociraptor"};

    /**
     * Requests a banner for the adView in the current layout; a layout without that view simply
     * gets no ad because of the null check.
     */
    protected void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The view is made visible only after a successful load, so a failed request
                    // leaves it with whatever visibility the layout gives it.
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Offers a single Home Screen button that returns to MainActivity, going through an
     * interstitial ad when one is shown.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Dinosaur.this, R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If showInterstitial returns true, MainActivity is opened by onAdClosed once the
                // ad is dismissed; if it returns false, no ad is shown and the branch below opens
                // MainActivity immediately. In both paths the home screen opens exactly once.
                if (!showInterstitial(true, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(Dinosaur.this, MainActivity.class);
                        startActivity(intent);
                    }
                })) {
                    Intent intent = new Intent(Dinosaur.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        builder.show();
    }

    public void speakText(String str) {

        // QUEUE_FLUSH drops whatever is being spoken or queued, so rapid page changes speak only
        // the latest name.
        textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onBackPressed() {
        // Stops a playing sound before the activity closes so it does not go on after leaving; a
        // player that exists but is idle is left for onDestroy to release.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before loadBannerAd and the findViewById calls below, which look
        // up views in it.
        setContentView(R.layout.main_activity);
        loadBannerAd();

        playButton = findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);
        nextButton = findViewById(R.id.btnnext);
        aboutButton = findViewById(R.id.btnabout);
        nameButton = findViewById(R.id.btnname);
        wallpaperButton = findViewById(R.id.btnwallpaper);
        viewPager = findViewById(R.id.view_pager);
        // The adapter receives all three parallel arrays, so the pager has one page per entry.
        pagerAdapter = new AnimalPagerAdapter(this, imageIds, soundIds, animalNames);
        viewPager.setAdapter(pagerAdapter);
        // Creating the engine starts its asynchronous initialization; onInit runs later with the
        // result, so speech is not configured yet when onCreate returns.
        textToSpeech = new TextToSpeech(this, this);
        titleText = findViewById(R.id.txt);

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Dinosaur.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        // Reads the page on screen at the moment Yes is pressed, so the wallpaper
                        // is the image from imageIds at that position.
                        currentIndex = viewPager.getCurrentItem();
                        try {
                            myWallpaperManager.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });


        try {
            // Plays page 0's sound at start, since currentIndex is still 0 here; any exception
            // from create or start is swallowed, so the screen opens silently instead of crashing.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
            mediaPlayer.start();

        } catch (Exception e) {

        }

        // Sets the title for page 0 because onPageSelected does not run for the initial page.
        titleText.setText(animalNames[currentIndex]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state change shows the play button's icon for the player's state: pause while
                // a sound plays.
                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }

            @Override
            public void onPageSelected(int position) {


                Animation animation = AnimationUtils.loadAnimation(Dinosaur.this, R.anim.zoom_out);
                // Zooms the adapter's currentImage view on every page change, whether it comes
                // from a swipe or from the previous and next buttons.
                pagerAdapter.currentImage.startAnimation(animation);

                // A player still playing is stopped here, and the old player released before the
                // field is overwritten with a new player for the new page.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }


                // Handles a player that exists but is no longer playing, for example after its
                // sound finished; without this release the reference would be overwritten and the
                // native player left open.
                if (mediaPlayer != null) mediaPlayer.release();
                currentIndex = position;
                // Each selection starts the new page's sound from the beginning, speaks its name
                // and updates the title, all using the same position.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[position]);
                mediaPlayer.start();
                speakText(animalNames[position]);
                titleText.setText(animalNames[position]);
            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Acts as a toggle: a playing sound is stopped and freed, and the icon flips to
                // play; otherwise a fresh player starts the current page's sound from the start
                // and the icon flips to pause.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    playButton.setBackgroundResource(R.drawable.pause);
                    currentIndex = viewPager.getCurrentItem();
                    // An idle player left over from a finished sound is released before a new one
                    // replaces it.
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    mediaPlayer.start();
                }
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentIndex = viewPager.getCurrentItem();
                // Maps pager position 0 to 10 to the matching HTML page under the app's assets and
                // opens Custom_dialogue_view_for_about with that path under the extra key
                // keyxHTML. A position outside 0 to 10 matches no case and nothing opens.
                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/abelisaurus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 1:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/achelousaurus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/albertosaurus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 3:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/ankylosaurus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 4:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/compsognathus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 5:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/diplodocus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 6:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/irritator.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 7:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/pterodactyl.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 8:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/spinosaurus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 9:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/tyrannosaurus.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;
                    case 10:
                        aboutIntent = new Intent(Dinosaur.this, Custom_dialogue_view_for_about.class);
                        //2. add to this intent an extra
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/velociraptor.html");
                        //3. start the intent
                        startActivity(aboutIntent);
                        break;

                }

            }
        });


        previousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Animation animation = AnimationUtils.loadAnimation(Dinosaur.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(animation);

                if (currentIndex >= 0) {
                    currentIndex--;
                    // ViewPager clamps the requested item to the valid range, so on page 0 the
                    // request for item -1 leaves the pager on page 0 and getCurrentItem() below
                    // stays a valid index into soundIds.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);

                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);

                        mediaPlayer.start();
                    } else {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // The sound is chosen from the pager's current page; the post-decrement
                        // only changes currentIndex after the index has been read.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);

                        mediaPlayer.start();
                    }

                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(Dinosaur.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(animation);

                // With eleven animals this passes while currentIndex is at most 10. Example:
                // moving onto the last page through the else branch below reads index 10 and
                // post-increments currentIndex to 11, so the next press fails this check and shows
                // the finish dialog.
                if (currentIndex <= (imageIds.length - 1)) {
                    currentIndex = viewPager.getCurrentItem() + 1;
                    // As with previous, ViewPager clamps the request, so asking for item 11 on the
                    // last page leaves it on page 10.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    if (mediaPlayer == null) {

                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);

                        mediaPlayer.start();
                    } else {

                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);
                        mediaPlayer.start();
                    }

                    // Speaks the name of the page the pager actually shows after the move, which
                    // stays valid even when the request was clamped.
                    speakText(animalNames[viewPager.getCurrentItem()]);
                } else {
                    showFinishDialog();
                }

            }
        });

        nameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Always speaks the shown page's name. If a sound is currently playing it is
                // stopped and released; if there is no player, one is created for the current page
                // but not started.
                speakText(animalNames[viewPager.getCurrentItem()]);
                if (mediaPlayer == null) {
                    currentIndex = viewPager.getCurrentItem();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);

                    currentIndex--;
                } else {

                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the speech engine created in onCreate, and the player. Any speakText call
        // after this has no engine.
        textToSpeech.shutdown();
        // The null check covers a player that was already stopped and released by a handler.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS is ignored, leaving the engine without a language set and
        // nothing logged.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.US);

            // Either result means US English cannot be spoken; this is only logged, and later
            // speakText calls are still made.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
        }
    }

}

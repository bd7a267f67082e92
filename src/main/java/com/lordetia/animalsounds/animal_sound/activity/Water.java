/*
 * Shows a swipeable gallery of nine water animals, with each animal's sound, its name spoken by
 * text-to-speech, an about page and a wallpaper option. Three parallel arrays indexed by page
 * position feed the pager adapter, and most listeners read viewPager.getCurrentItem() to pick the
 * sound, name or image to use. The listeners share one MediaPlayer field: they mostly stop and
 * release the old player and create a new one for the chosen sound, and onDestroy releases
 * whatever remains. The TextToSpeech engine is created in onCreate with this activity as its init
 * listener, and onInit then sets US English.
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
 * Implements OnInitListener so the TextToSpeech built in onCreate can call onInit back on this
 * activity once the engine has started.
 */
public class Water extends BaseAdActivity implements TextToSpeech.OnInitListener {

    ViewPager viewPager;
    Button playButton, previousButton, nextButton, aboutButton, wallpaperButton, nameButton;
   /**
    * Entry i of imageIds, soundIds and animalNames describes the same animal. The three arrays
    * must keep the same order and length, nine entries, because the pager, the about switch and
    * the wallpaper all index them by page position.
    */
   public int[] imageIds = {R.drawable.dolphin, R.drawable.eel, R.drawable.octopus, R.drawable.orca, R.drawable.penguin, R.drawable.sealion, R.drawable.shark, R.drawable.walrus, R.drawable.whale};
    int[] soundIds = {R.raw.dolphin, R.raw.eel, R.raw.octopus_en, R.raw.orca, R.raw.penguin, R.raw.sealion, R.raw.shark1, R.raw.walrus, R.raw.whale};
    String[] animalNames = {"Dolphin", "Eel", "Octopus", "Orca", "Penguin", "Sealion", "Shark", "Walrus", "WhaLe"};
    /**
     * Holds the last chosen position. Most listeners overwrite it from viewPager.getCurrentItem()
     * before using it, so the pager's page, not this field, decides what is shown and played.
     */
    int currentIndex = 0;
    TextToSpeech tts;
    TextView label;
    /**
     * Null when no player is loaded. A stopped player is released and set to null, so the later
     * isPlaying checks never reach a released instance.
     */
    MediaPlayer mediaPlayer;
    Intent aboutIntent;
    AnimalPagerAdapter adapter;

    /**
     * Requests a banner only if the layout contains an adView. The view is made visible only in
     * onAdLoaded, so a failed load leaves it with the visibility the layout gave it.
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
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", (dialogInterface, which) -> {
            // The flag from showInterstitial picks the path. When it is true, MainActivity starts
            // from onAdClosed after the ad is dismissed. When it is false, MainActivity starts at
            // once in the branch below, so both results lead home.
            boolean showAdDialog = showInterstitial(true, new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(Water.this, MainActivity.class);
                    startActivity(intent);
                }
            });

            if (!showAdDialog) {
                Intent intent = new Intent(Water.this, MainActivity.class);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * QUEUE_FLUSH drops any name still being spoken, so a quick run of page changes voices only
     * the latest animal. The null bundle means default speech parameters.
     */
    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Stops a playing sound before leaving so it does not carry on after the screen closes;
     * releasing the player is left to onDestroy.
     */
    public void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including the adView lookup
        // in loadBannerAd.
        setContentView(R.layout.main_activity);

        loadBannerAd();
        playButton = findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);
        nextButton = findViewById(R.id.btnnext);
        aboutButton = findViewById(R.id.btnabout);
        nameButton = findViewById(R.id.btnname);
        wallpaperButton = findViewById(R.id.btnwallpaper);

        // The adapter must exist before the listeners below run, since they animate
        // adapter.currentImage.
        viewPager = findViewById(R.id.view_pager);
        adapter = new AnimalPagerAdapter(this, imageIds, soundIds, animalNames);
        viewPager.setAdapter(adapter);

        // Engine start-up is asynchronous. The constructor returns at once, and onInit on this
        // activity is called later with the result.
        tts = new TextToSpeech(this, this);
        label = findViewById(R.id.txt);

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Water.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the pager position at the moment Yes is pressed, so the wallpaper
                        // matches the image on screen. For example, page 3 sets R.drawable.orca.
                        WallpaperManager myWall = WallpaperManager.getInstance(getApplicationContext());
                        currentIndex = viewPager.getCurrentItem();
                        try {
                            myWall.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // If setResource throws, only the stack trace is printed and the
                            // success toast is skipped, because it comes after the call that
                            // failed.
                            e.printStackTrace();
                        }
                        // The activity closes after Yes whether or not setting the wallpaper
                        // succeeded.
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

        // Plays the first animal's sound, index 0 (the dolphin), as soon as the screen opens.
        // MediaPlayer.create returns null when it fails, and the exception that start then throws
        // is swallowed here so the screen still opens.
        try {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
            mediaPlayer.start();
        } catch (Exception e) {

        }

        // Starts the label at index 0 to match the pager's first page.
        label.setText(animalNames[currentIndex]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Shows the icon for the player's state: pause while a sound plays.
                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }

            @Override
            public void onPageSelected(int i) {
                // Runs whenever the pager lands on a new page, whether by swipe or by
                // setCurrentItem from the previous and next buttons. The sound, spoken name and
                // label here therefore also follow button presses.
                Animation animation = AnimationUtils.loadAnimation(Water.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);


                // A playing player is stopped, released and cleared. A paused or finished one
                // reaches the next check and is released there, so any old player is freed before
                // the field is replaced.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (mediaPlayer != null) mediaPlayer.release();
                currentIndex = i;
                // Swiping from page 1 to page 2 loads soundIds[2] (R.raw.octopus_en), then speaks
                // and shows "Octopus".
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[i]);
                mediaPlayer.start();
                speak(animalNames[i]);
                label.setText(animalNames[i]);
            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Works as a toggle. While a sound plays, it shows the play icon and stops and
                // releases the player. Otherwise it shows the pause icon and plays the current
                // page's sound from the start, since it creates a new player rather than resuming
                // the old one.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    playButton.setBackgroundResource(R.drawable.pause);
                    // Takes the page from the pager rather than the stored index, because other
                    // listeners move that field.
                    currentIndex = viewPager.getCurrentItem();
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    mediaPlayer.start();
                }
            }

        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Maps the pager position to an HTML file in the app's assets and passes its URL
                // under the key keyxHTML to Custom_dialogue_view_for_about. The cases follow the
                // order of animalNames, so case 8 is the whale. A position with no case opens
                // nothing.
                currentIndex = viewPager.getCurrentItem();
                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/dolphin.html");
                        startActivity(aboutIntent);
                        break;

                    case 1:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/eel.html");
                        startActivity(aboutIntent);
                        break;

                    case 2:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/octopus.html");
                        startActivity(aboutIntent);
                        break;

                    case 3:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/orca.html");
                        startActivity(aboutIntent);
                        break;

                    case 4:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/penguin.html");
                        startActivity(aboutIntent);
                        break;

                    case 5:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/sealion.html");
                        startActivity(aboutIntent);
                        break;

                    case 6:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/shark.html");
                        startActivity(aboutIntent);
                        break;

                    case 7:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/walrus.html");
                        startActivity(aboutIntent);
                        break;

                    case 8:
                        aboutIntent = new Intent(Water.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/whale.html");
                        startActivity(aboutIntent);
                        break;

                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom animation runs on the adapter's currentImage before the page
                // moves.
                Animation animation = AnimationUtils.loadAnimation(Water.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);

                if (currentIndex >= 0) {
                    currentIndex = currentIndex - 1;
                    // Moves the pager back one page with a smooth scroll. The sound below is then
                    // chosen from the pager's page after the move, so the player follows the page
                    // actually shown.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                        mediaPlayer.start();

                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // The post-decrement reads the index before lowering it. On page 4 this
                        // plays R.raw.penguin, and only afterwards does the field become 3.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);
                        mediaPlayer.start();
                    }
                }

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(Water.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);


                // When this check fails, the finish dialog offers the way home. Otherwise the
                // pager advances one page and that page's sound plays.
                if (currentIndex <= imageIds.length - 1) {
                    currentIndex = viewPager.getCurrentItem() + 1;
                    // Calls getCurrentItem again rather than using currentIndex, so the pager
                    // moves exactly one page from where it really is.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                        mediaPlayer.start();
                    } else {

                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // The post-increment reads the index before raising it. On page 2 this
                        // plays R.raw.octopus_en, and the field then becomes 3.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);
                        mediaPlayer.start();
                    }
                    // Speaks the name of the page the pager shows after the move.
                    speak(animalNames[viewPager.getCurrentItem()]);
                } else
                    showFinishDialog();
            }
        });

        nameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Speaks the current page's name. With no player loaded, it creates a player for
                // that page's sound without starting it. With a sound playing, it stops, releases
                // and clears the player.
                speak(animalNames[viewPager.getCurrentItem()]);

                if (mediaPlayer == null) {
                    currentIndex = viewPager.getCurrentItem();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    currentIndex--;
                } else {
                    if (mediaPlayer.isPlaying()) {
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
        // Releases the speech engine and the player together with the activity.
        tts.shutdown();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void onInit(int status) {
        // The language is set only when the engine started successfully. If US English data is
        // missing or not supported, the result is only logged under the TTS tag.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
        }
    }
}

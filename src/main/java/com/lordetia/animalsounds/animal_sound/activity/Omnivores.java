/*
 * Shows a swipeable pager of fifteen omnivore pictures. Each page plays its animal's sound and
 * shows its name, and buttons step between pages, toggle playback, speak the name, open an HTML
 * info page, or set the picture as wallpaper. The three parallel arrays imageIds, soundIds and
 * animalNames are indexed by pager position, so they must keep the same length and order. One
 * MediaPlayer field is shared by the page listener and the buttons, and each handler releases the
 * old player before creating another. Text-to-speech is created in onCreate, configured in onInit
 * and shut down in onDestroy.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.lordetia.animalsounds.animal_sound.BaseAdActivity;
import com.lordetia.animalsounds.animal_sound.MainActivity;
import com.lordetia.animalsounds.animal_sound.R;
import com.lordetia.animalsounds.animal_sound.adapter.AnimalPagerAdapter;
import com.lordetia.animalsounds.animal_sound.custom_dialog_view.Custom_dialogue_view_for_about;

import java.io.IOException;
import java.util.Locale;

/**
 * Extends BaseAdActivity, which supplies showInterstitial, and is its own TextToSpeech init
 * listener, so onInit runs once the engine built in onCreate with this as listener is ready.
 */
public class Omnivores extends BaseAdActivity implements TextToSpeech.OnInitListener {
    ViewPager viewPager;
    MediaPlayer mediaPlayer;
    Button playButton;
    Button previousButton, nextButton;
    Button aboutButton, wallpaperButton,nameButton;
    /**
     * Page pictures in pager order; position i here matches soundIds[i] and animalNames[i], and
     * the adapter builds one page per entry.
     */
    public int[] imageIds = {
            R.drawable.anteater,
            R.drawable.armadillo,
            R.drawable.baboon,
            R.drawable.chimpanzee,
            R.drawable.coyote,
            R.drawable.gibbon,
            R.drawable.ostrich_2,
            R.drawable.otter,
            R.drawable.pig1,
            R.drawable.raccoon,
            R.drawable.red_panda,
            R.drawable.sloth,
            R.drawable.squirrel,
            R.drawable.turtle1,
            R.drawable.wild_bear,
    };
    /**
     * Raw sound resources at the same index as imageIds; every MediaPlayer.create call in this
     * class takes soundIds at a pager position or currentIndex.
     */
    int[] soundIds = {
            R.raw.anteater,
            R.raw.armadillo,
            R.raw.baboon,
            R.raw.chimpanzee,
            R.raw.coyote,
            R.raw.gibbon,
            R.raw.ostrich,
            R.raw.otter,
            R.raw.pig,
            R.raw.raccoon,
            R.raw.redpanda,
            R.raw.sloth,
            R.raw.squirrel,
            R.raw.turtle,
            R.raw.wild_boar

    };
    /**
     * Display and spoken names in the same order. The About switch below also hardcodes this order
     * in its case numbers, so reordering or adding an entry means changing those cases too.
     */
    String[] animalNames = {"Anteater", "Armadillo", "Baboon", "Chimpanzee",
            "Coyote", "Gibbon", "Ostrich", "Otter",
            "Pig", "Raccoon", "Redpanda", "Sloth",
            "Squirrel", "Turtle", "Wild Boar"

    };
    AnimalPagerAdapter adapter;
    /**
     * Position of the page whose sound was last started. Most handlers overwrite it from
     * viewPager.getCurrentItem() before indexing, so the pager, not this field, decides which
     * sound and name are used.
     */
    int currentIndex = 0;
    TextToSpeech tts;
    TextView textView;


    /**
     * Rebuilt on each About tap before it is started, so no extras carry over between taps.
     */
    Intent aboutIntent;

    /**
     * Requests a banner only if the current layout contains adView. The view is made visible only
     * from onAdLoaded, so when no ad loads it keeps the visibility the layout gives it.
     */
    protected void loadBannerAd() {
        final AdView adView = findViewById(R.id.adView);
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

    /**
     * Offers a return to MainActivity by one of two paths. If showInterstitial returns true,
     * MainActivity starts from the listener's onAdClosed; otherwise it starts right away.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", (dialog, which) -> {
            if (!showInterstitial(true, new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(Omnivores.this, MainActivity.class);
                    startActivity(intent);
                }
            })) {
                Intent intent = new Intent(Omnivores.this, MainActivity.class);
                startActivity(intent);
            }

        });
        builder.show();
    }

    /**
     * QUEUE_FLUSH drops any name still being spoken, so quick page changes speak only the latest
     * name. tts must already be created, which onCreate does before any handler can call this.
     */
    public void speakText(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

        }

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Must come after setContentView, because loadBannerAd looks up adView in this layout.
        loadBannerAd();

        playButton = findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);

        nextButton = findViewById(R.id.btnnext);

        aboutButton = findViewById(R.id.btnabout);
        nameButton = findViewById(R.id.btnname);
        wallpaperButton = findViewById(R.id.btnwallpaper);


        viewPager = findViewById(R.id.view_pager);

        // Create an instance of the custom PagerAdapter
        adapter = new AnimalPagerAdapter(this, imageIds, soundIds, animalNames);
        // The adapter gets the same three arrays and exposes currentImage, which the page listener
        // and the previous and next buttons animate.
        viewPager.setAdapter(adapter);
        tts = new TextToSpeech(this, this);

        textView = findViewById(R.id.txt);
        // Asks for confirmation, then sets the visible page's picture as the system wallpaper and
        // closes the activity. finish sits after the try, so it runs whether or not setResource
        // threw.
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Omnivores.this,R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        // Read when Yes is tapped, so the page showing at that moment is used,
                        // even if the pager moved after the dialog opened.
                        currentIndex = viewPager.getCurrentItem();
                        try {
                            wallpaperManager.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException exception) {
                            exception.printStackTrace();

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
            // Plays the first page's sound at launch; the page listener is only registered below,
            // so nothing else would start it. Any exception here is ignored, and the activity goes
            // on without sound.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
            mediaPlayer.start();
        } catch (Exception e) {
        }
        // Index 0 here, since currentIndex starts at 0 and nothing has changed it yet.
        textView.setText(animalNames[currentIndex]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change shows the icon for the player's state: pause while a
                // sound plays.
                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);

            }

            // Runs on each page change, whether by swipe or by setCurrentItem from the buttons. It
            // animates the adapter's current image, replaces the player with one for the new
            // position, speaks the name and updates the label.
            @Override
            public void onPageSelected(int position) {
                Animation animation = AnimationUtils.loadAnimation(Omnivores.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);

                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                // A player that exists but is not playing, such as one that finished or was
                // created by the name button without starting, skips the block above. It is
                // released here, so the old player is not left unreleased when the field is
                // reassigned.
                if (mediaPlayer != null) mediaPlayer.release();
                currentIndex = position;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[position]);
                mediaPlayer.start();

                speakText(animalNames[position]);
                textView.setText(animalNames[position]);


            }

        });

        // Toggles playback. A playing sound is stopped and released, and the icon becomes play.
        // Otherwise a new player for the visible page starts from the beginning and the icon
        // becomes pause, so each start replays the sound from the top rather than resuming.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Music is playing, update UI
                    playButton.setBackgroundResource(R.drawable.play);

                    // Stop the music
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    // Music is not playing, update UI
                    playButton.setBackgroundResource(R.drawable.pause);
                    // Start the music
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
// Get the current item position
                currentIndex = viewPager.getCurrentItem();

                // Maps each position to its asset page, passed under key keyxHTML to
                // Custom_dialogue_view_for_about. The case numbers follow the array order; for
                // example, position 10 opens red_panda.html. A position outside 0 to 14 launches
                // nothing.
                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/anteater.html");
                        startActivity(aboutIntent);
                        break;
                    case 1:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/armadillo.html");
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/baboon.html");
                        startActivity(aboutIntent);
                        break;
                    case 3:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/chimpanzee.html");
                        startActivity(aboutIntent);
                        break;
                    case 4:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/coyote.html");
                        startActivity(aboutIntent);
                        break;
                    case 5:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/gibbon.html");
                        startActivity(aboutIntent);
                        break;
                    case 6:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/ostrich.html");
                        startActivity(aboutIntent);
                        break;
                    case 7:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/otter.html");
                        startActivity(aboutIntent);
                        break;
                    case 8:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/pig.html");
                        startActivity(aboutIntent);
                        break;
                    case 9:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/raccoon.html");
                        startActivity(aboutIntent);
                        break;
                    case 10:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/red_panda.html");
                        startActivity(aboutIntent);
                        break;
                    case 11:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/sloth.html");
                        startActivity(aboutIntent);
                        break;
                    case 12:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/squirrel.html");
                        startActivity(aboutIntent);
                        break;
                    case 13:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/turtle.html");
                        startActivity(aboutIntent);
                        break;
                    case 14:
                        aboutIntent = new Intent(Omnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/wild_boar.html");
                        startActivity(aboutIntent);
                        break;
                }
            }
        });
        // Moves one page back, then restarts the sound for the page the pager reports after the
        // move. currentIndex is only checked as a guard; the sound index is read again from
        // getCurrentItem.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(Omnivores.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);


                if (currentIndex >= 0) {
                    currentIndex--;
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
                        // The post-decrement passes the current page to create and leaves
                        // currentIndex one below it. For example, on page 3 it plays soundIds[3]
                        // and currentIndex becomes 2.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);


                        mediaPlayer.start();


                    }
                }
            }

        });

        // Advances one page, restarts that page's sound and then speaks its name. The finish
        // dialog is shown instead once currentIndex has passed the last index.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(Omnivores.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);


                // Checks currentIndex, not the pager. With 15 entries the check passes while
                // currentIndex is 14 or less, so reaching the last page alone does not open the
                // finish dialog.
                if (currentIndex <= imageIds.length - 1) {
                    currentIndex = viewPager.getCurrentItem() + 1;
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
                        // The post-increment plays the current page and leaves currentIndex one
                        // above it. On the last page (14) that makes it 15, so the following tap
                        // fails the check above and opens the finish dialog.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);

                        mediaPlayer.start();

                    }
                    // Uses the pager's position rather than currentIndex, which the post-increment
                    // has just moved one past the page shown.
                    speakText(animalNames[viewPager.getCurrentItem()]);

                }
                else {
                    showFinishDialog();
                }

            }

        });
        // Speaks the visible page's name. If no player exists, it creates one for that page
        // without starting it. If a player is playing, it is stopped and released.
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                speakText(animalNames[viewPager.getCurrentItem()]);

                if (mediaPlayer==null){
                    currentIndex = viewPager.getCurrentItem();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    currentIndex--;
                }
                else{
                    if (mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer=null;
                    }
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine and the player; tts must not be used after this.
        tts.shutdown();
        // Also frees a player that was stopped but kept, such as after onBackPressed or a finished
        // sound, since only the playing case releases elsewhere.
        if (mediaPlayer != null) mediaPlayer.release();
    }


    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Only a successful engine start sets US English. If that language is missing or
            // unsupported, the failure is only logged, and speakText keeps being called
            // afterwards.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
        }
    }
}

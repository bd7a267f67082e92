/*
 * Runs a swipeable gallery of 23 animals in which each page plays a sound clip, shows a label and
 * can speak the animal's name aloud. The arrays images, sound and name are read by the same index,
 * so a pager position picks one entry from each. The play, previous, next and name buttons, the
 * page-change callback and onBackPressed all work through one shared MediaPlayer field; each frees
 * or replaces it before starting a new clip. Other buttons open an HTML page about the shown
 * animal or set its picture as the wallpaper. A banner ad is loaded at startup, and an
 * interstitial may be shown before returning to MainActivity.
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
 * Also serves as the TextToSpeech init listener, so onInit is called back for the engine built in
 * onCreate.
 */
public class  Fram extends BaseAdActivity implements TextToSpeech.OnInitListener {


    Button playButton , previousButton , nextButton , aboutButton, wallpaperButton , nameButton;
    ViewPager viewPager;
    AnimalPagerAdapter pagerAdapter;
    /**
     * The single live player shared by every handler; it is null after a stop-and-release and
     * non-null while a clip is loaded, playing or not.
     */
    MediaPlayer mp;
    Intent aboutIntent;
    /**
     * Pager position as last written by a handler; it can drift from the shown page, so handlers
     * that need the visible page read viewPager.getCurrentItem() instead.
     */
    int currentIndex = 0;
    TextToSpeech tts;
    TextView text;

    /**
     * Parallel with sound and name: position i selects images[i], sound[i] and name[i], and the
     * about switch uses the same order, so an added animal needs the same index in all four
     * places; Hen sits at both 2 and 17.
     */
    public int [] images = {R.drawable.bison,R.drawable.cat,R.drawable.hen,R.drawable.cow,
            R.drawable.horse,R.drawable.dog,R.drawable.pig1,R.drawable.donkey,
            R.drawable.rabbit11,R.drawable.goat11,R.drawable.eagle,R.drawable.emu,
            R.drawable.falcon,R.drawable.flamingo,R.drawable.geese,R.drawable.grey_wagtail,
            R.drawable.sheep,R.drawable.hen,R.drawable.duck,R.drawable.deer,R.drawable.bull,
            R.drawable.buffalo,R.drawable.camel};
    int [] sound = {R.raw.bison,R.raw.cat, R.raw.hen, R.raw.cow,R.raw.horse,R.raw.dog,
            R.raw.pig,R.raw.donkey,R.raw.rabbit,R.raw.goat,R.raw.eagle,
            R.raw.emu,R.raw.falcon,R.raw.flamingo, R.raw.geese, R.raw.greywagtail,R.raw.sheep,
            R.raw.hen,R.raw.duck,R.raw.deer,R.raw.bull,R.raw.buffalo,R.raw.camel};
    String[] name = {"Bison","Cat", "Hen", "Cow", "Horse", "Dog", "Pig","Donkey","Rabbit",
            "Goat", "Eagle", "Emu", "Falcon", "Flamingo", "Goose", "Grey Wagtail", "Sheep",
            "Hen", "Duck", "Deer", "Bull", "Buffalo", "Camel"};

    /**
     * Finds the ad view in the current layout, so it must run after setContentView; a layout
     * without it skips loading, and the view is made visible only once an ad has loaded.
     */
    protected void loadBannerAd() {
        final AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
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
     * The single button returns to MainActivity; if showInterstitial reports it is showing an ad,
     * navigation waits for onAdClosed, otherwise the else branch opens the home screen at once.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Fram.this, R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (!showInterstitial(true, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(Fram.this, MainActivity.class);
                        startActivity(intent);
                    }
                })) {
                    Intent intent = new Intent(Fram.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        });
        builder.show();
    }


    /**
     * QUEUE_FLUSH drops any utterance still queued, so fast page changes speak only the latest
     * name.
     */
    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Stops a playing clip so it does not keep sounding after leaving; the player itself is
     * released in onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below and before loadBannerAd, which look views up
        // in this layout.
        setContentView(R.layout.main_activity);

        loadBannerAd();

        playButton = findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);
        nextButton = findViewById(R.id.btnnext);
        aboutButton = findViewById(R.id.btnabout);
        nameButton = findViewById(R.id.btnname);
        wallpaperButton=findViewById(R.id.btnwallpaper);
        viewPager = findViewById(R.id.view_pager);
        // The adapter gets the same three arrays, so pages and the lookups in this class share one
        // index.
        pagerAdapter = new AnimalPagerAdapter(this, images,sound, name);
        viewPager.setAdapter(pagerAdapter);
        // Passing this as listener routes engine start-up to onInit, where the language is chosen.
        tts = new TextToSpeech(this, this);
        text=findViewById(R.id.txt);

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Fram.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        WallpaperManager myWallpaperManager = WallpaperManager
                                .getInstance(getApplicationContext());
                        // Reads the page shown at the moment Yes is tapped, not when the dialog
                        // opened.
                        currentIndex = viewPager.getCurrentItem();

                        try {
                            // On IOException only the stack trace is printed and no toast appears;
                            // finish() below runs in both cases, so Yes always closes this screen.
                            myWallpaperManager.setResource(images[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                });


                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // Plays the first animal's clip on launch; MediaPlayer.create returns null when it cannot
        // load the resource, which makes start() throw and lands in the catch.
        try {
            mp = MediaPlayer.create(getApplicationContext(),
                    sound[currentIndex]);
            mp.start();

        }catch (Exception ex) {
            // a failed first playback is ignored
        }
        // Sets the label for page 0 to match the clip just started.
        text.setText(name[currentIndex]);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // This override shows the icon for the player's state: pause while a sound plays.
                playButton.setBackgroundResource(mp != null && mp.isPlaying()
                        ? R.drawable.pause : R.drawable.play);

            }

            @Override
            public void onPageSelected(int position) {
                // The zoom-out runs on the adapter's currentImage field, whichever view the adapter
                // last stored there.
                Animation animZoomOut = AnimationUtils.loadAnimation(Fram.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(animZoomOut);

                // A playing clip is stopped, released and cleared here, and a loaded but idle
                // player is released by the next check, so the old player is freed before the new
                // page's clip is created.
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
                if (mp != null) mp.release();
                // Keeps the mirror index equal to the page just selected, whether the change came
                // from a swipe or from setCurrentItem in a button handler.
                currentIndex = position;
                mp = MediaPlayer.create(getApplicationContext(),
                        sound[position]);
                mp.start();
                speak(name[position]);
                text.setText(name[position]);


            }

        });



        // Works as a toggle: a playing clip is stopped and released rather than paused, so the
        // next press restarts the current page's clip from the beginning.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null && mp.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play);
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp = null;
                    }
                }
                else {
                    playButton.setBackgroundResource(R.drawable.pause);
                    // Replays the page now shown, releasing any idle player first so only one
                    // exists.
                    currentIndex = viewPager.getCurrentItem();
                    if (mp != null) mp.release();
                    mp = MediaPlayer.create(getApplicationContext(),sound[currentIndex]);
                    mp.start();
                }
            }
        });


        aboutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Maps the shown page to its asset file, passed under the key keyxHTML; positions
                // 2 and 17 both open hen.html, and a position outside 0 to 22 matches no case, so
                // nothing opens.
                currentIndex = viewPager.getCurrentItem();
                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/bison.html");
                        startActivity(aboutIntent);
                        break;
                    case 1:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/cat.html");
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/hen.html");
                        startActivity(aboutIntent);
                        break;
                    case 3:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/cow.html");
                        startActivity(aboutIntent);
                        break;
                    case 4:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/horse.html");
                        startActivity(aboutIntent);
                        break;
                    case 5:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/dog.html");
                        startActivity(aboutIntent);
                        break;
                    case 6:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/pig.html");
                        startActivity(aboutIntent);
                        break;
                    case 7:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/donkey.html");
                        startActivity(aboutIntent);
                        break;
                    case 8:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/rabbit.html");
                        startActivity(aboutIntent);
                        break;
                    case 9:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/goat.html");
                        startActivity(aboutIntent);
                        break;
                    case 10:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/eagle.html");
                        startActivity(aboutIntent);
                        break;
                    case 11:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/emu.html");
                        startActivity(aboutIntent);
                        break;

                    case 12:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/falcon.html");
                        startActivity(aboutIntent);
                        break;

                    case 13:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/flamingo.html");
                        startActivity(aboutIntent);
                        break;

                    case 14:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/goose.html");
                        startActivity(aboutIntent);
                        break;

                    case 15:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/grey_wagtail.html");
                        startActivity(aboutIntent);
                        break;

                    case 16:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/sheep.html");
                        startActivity(aboutIntent);
                        break;

                    case 17:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/hen.html");
                        startActivity(aboutIntent);
                        break;

                    case 18:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/duck.html");
                        startActivity(aboutIntent);
                        break;

                    case 19:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/deer.html");
                        startActivity(aboutIntent);
                        break;

                    case 20:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/bull.html");
                        startActivity(aboutIntent);
                        break;

                    case 21:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/buffalo.html");
                        startActivity(aboutIntent);
                        break;

                    case 22:
                        aboutIntent = new Intent(Fram.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/camel.html");
                        startActivity(aboutIntent);
                        break;
                }
            }
        });

        // Each press plays the zoom-out on the adapter's stored image, moves one page back and
        // starts that page's clip.
        previousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation animZoomOut = AnimationUtils.loadAnimation(Fram.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(animZoomOut);
                // ViewPager clamps a negative target, so on page 0 the pager stays put and the
                // clip for page 0 is played again.
                if (currentIndex >= 0) {
                    currentIndex--;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    if (mp == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mp = MediaPlayer.create(getApplicationContext(), sound[currentIndex]);
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                            mp = null;
                        }
                        // Trace from page 3: the pager moves to 2, sound[2] is created and
                        // started, and currentIndex ends at 1 after the decrement below.
                        currentIndex = viewPager.getCurrentItem();
                        if (mp != null) mp.release();
                        mp = MediaPlayer.create(getApplicationContext(), sound[currentIndex]);
                        currentIndex--;
                        mp.start();
                    }
                }
            }
        });


        // Each press animates the stored image, moves one page forward, restarts the clip and
        // speaks the new page's name, or shows the finish dialog once currentIndex has passed the
        // last index.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation animZoomOut = AnimationUtils.loadAnimation(Fram.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(animZoomOut);

                // The test allows currentIndex up to 22, the last index of the 23-entry arrays.
                if (currentIndex <= images.length -1) {
                    currentIndex = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    if (mp == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mp = MediaPlayer.create(getApplicationContext(), sound[currentIndex]);
                        mp.start();

                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                            mp = null;
                        }
                        // Example on this branch: Next on page 21 shows page 22, reads 22 back and
                        // increments to 23, so the following press fails the test above and opens
                        // the finish dialog.
                        currentIndex = viewPager.getCurrentItem();
                        if (mp != null) mp.release();
                        mp = MediaPlayer.create(getApplicationContext(), sound[currentIndex]);
                        currentIndex++;
                        mp.start();
                    }
                    // Speaks the page the pager actually shows, not the adjusted currentIndex.
                    speak(name[viewPager.getCurrentItem()]);

                }
                else{
                    showFinishDialog();
                }
            }
        });


        // Always speaks the shown name; with no player it loads that page's clip without starting
        // it, and with a playing clip it stops and releases it, so the spoken name is not drowned
        // out.
        nameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                speak(name[viewPager.getCurrentItem()]);
                if (mp == null) {
                    currentIndex = viewPager.getCurrentItem();
                    mp = MediaPlayer.create(getApplicationContext(), sound[currentIndex]);
                    currentIndex--;
                } else if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the speech engine and the player along with the activity.
        tts.shutdown();
        // The player may be null after a stop-and-release, so it is released only when one still
        // exists.
        if (mp != null) mp.release();
    }
    @Override
    public void onInit(int status) {
        // Selects US English once the engine is up; missing or unsupported language data is only
        // logged, and later speak calls still go to the engine.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
        }
    }

}

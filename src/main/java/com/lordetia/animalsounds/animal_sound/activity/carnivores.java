/*
 * Shows a swipeable gallery of twenty animal pictures, where each page position also selects a
 * sound, a spoken and displayed name, and an HTML page for the about button. The pager, the single
 * mediaPlayer field and currentIndex are shared by the page-change listener and every button
 * handler. Each handler reads the pager's current item, releases whatever player is held and
 * creates a new one for that position. Text-to-speech is created in onCreate, set to US English in
 * onInit once the engine reports success, and shut down in onDestroy. The next button can end in a
 * dialog that returns to MainActivity, possibly after an interstitial ad.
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

import com.lordetia.animalsounds.animal_sound.BaseAdActivity;
import com.lordetia.animalsounds.animal_sound.MainActivity;
import com.lordetia.animalsounds.animal_sound.R;
import com.lordetia.animalsounds.animal_sound.adapter.AnimalPagerAdapter;
import com.lordetia.animalsounds.animal_sound.custom_dialog_view.Custom_dialogue_view_for_about;

import java.io.IOException;
import java.util.Locale;

/**
 * Implements OnInitListener so that the engine built with new TextToSpeech(this, this) reports its
 * readiness to onInit on this same object.
 */
public  class carnivores extends BaseAdActivity implements TextToSpeech.OnInitListener
{
    ViewPager viewPager;
    Button play,btnprevious, btnnext,btnabout,btnname,btnwallpaper;
    Intent aboutIntent;
    AnimalPagerAdapter pagerAdapter;
    /**
     * Most handlers overwrite this from viewPager.getCurrentItem() before indexing the arrays. The
     * previous, next and name handlers then post-decrement or post-increment it, so afterwards it
     * can sit one away from the shown page.
     */
    int currentIndex = 0; // Keep track of the currently displayed image index
    /**
     * At most one player is held at a time; null means none is held. Each handler releases the
     * held player before assigning a new one.
     */
    MediaPlayer mediaPlayer;
    TextToSpeech tts;
    TextView txt;

    /**
     * imageIds, soundIds and animalNames are parallel arrays of 20 entries: pager position i
     * selects entry i of each. The about switch uses the same order, so all four must be edited
     * together.
     */
    public int[] imageIds = {R.drawable.bear,R.drawable.black_jagaur,
            R.drawable.cheetah1,R.drawable.crocodile,
            R.drawable.dog,R.drawable.ferret,
            R.drawable.fox,R.drawable.gorilla1,
            R.drawable.hyena,R.drawable.jackal,
            R.drawable.jagaur,R.drawable.lemur,
            R.drawable.leopard,R.drawable.lion,
            R.drawable.lynx,R.drawable.polar_bear,
            R.drawable.puma,R.drawable.snake1,
            R.drawable.tiger,R.drawable.wolf};
    /**
     * Entries 1 and 10 point at the same raw resource, so both of those pages play one sound.
     */
    int[] soundIds = {R.raw.bear,R.raw.black_jaguar,
            R.raw.cheetah,R.raw.crocodile,
            R.raw.dog,R.raw.ferret,
            R.raw.fox,R.raw.gorilla,
            R.raw.hyena,R.raw.jackal,R.raw.black_jaguar,
            R.raw.lemur,R.raw.leopard,R.raw.loin
            ,R.raw.lynx,R.raw.polarbear,R.raw.ratpuma,
            R.raw.snake,R.raw.tiger,R.raw.wolf};
    /**
     * These strings are both shown in txt and passed to speak, so their spelling is exactly what
     * the engine reads aloud.
     */
    String[] animalNames = {"Bear","Black Jagaur","Cheetah","Crocodile","Dog","Ferret",
            "Fox","Gorilla","Hyena","Jackal","Jagaur","Lemur","Leopard",
            "Loin","Lynx","Polar Bear","Rat Puma","Snake","Tiger","Wolf"};

    /**
     * A single positive button is offered. The base class's showInterstitial is given a listener
     * whose onAdClosed opens MainActivity. When the call returns false, MainActivity is started
     * directly instead, so the ad path and the direct path never both run for one click.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);

        builder.setMessage("Go Home Activity To Select Another Activity!");
        builder.setPositiveButton("Home Screen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean showInterstitial = showInterstitial(true, new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // Go home once the ad is done
                        Intent intent = new Intent(carnivores.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
                if(!showInterstitial){
                    Intent intent = new Intent(carnivores.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued or speaking, so after quick page changes only
     * the newest name is heard. tts is assigned in onCreate, and onDestroy shuts it down.
     */
    public void speak(String words) {
        tts.speak(words, TextToSpeech.QUEUE_FLUSH, null);
    }


    @Override
    public void onBackPressed() {
        // Playback is stopped but the player is not released here; onDestroy releases it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onBackPressed(); // Call the super class method
        finish(); // Finish the current activity
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        play = findViewById(R.id.play);
        btnprevious = findViewById(R.id.btnprevious);
        btnnext = findViewById(R.id.btnnext);
        btnabout= findViewById(R.id.btnabout);
        btnname= findViewById(R.id.btnname);
        btnwallpaper = findViewById(R.id.btnwallpaper);

        viewPager = findViewById(R.id.view_pager);

        // The adapter gets the same three arrays. It is also kept in pagerAdapter because handlers
        // animate its currentImage field.
        AnimalPagerAdapter adapter = new AnimalPagerAdapter(this, imageIds, soundIds, animalNames);
        pagerAdapter = adapter;
        viewPager.setAdapter(adapter);

        // Construction starts the engine asynchronously. The language is set only later, in
        // onInit.
        tts = new TextToSpeech(this, this);

        // Initialize TextView with the title of the current page
        txt = findViewById(R.id.txt);

        // Asks for confirmation, then sets the picture of the page shown at the moment Yes is
        // pressed as the device wallpaper.
        btnwallpaper.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(carnivores.this, R.style.MyAlertDialogStyle);

                builder.setTitle("Do you want to set as wallpaper?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        WallpaperManager myWallpaperManager = WallpaperManager
                                .getInstance(getApplicationContext());
                        // currentIndex can lag behind the page, so the shown page is read from the
                        // pager just before imageIds is indexed.
                        currentIndex = viewPager.getCurrentItem();
                        try {
                            // setResource may throw IOException. In that case the stack trace is
                            // printed and no toast is shown.
                            myWallpaperManager.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully",
                                    Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and failure, so the activity closes whichever
                        // way the wallpaper call ends.
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();

            }
        });

        // Play the sound for the first image
        try {
            // At launch currentIndex is 0, so the bear sound plays. MediaPlayer.create returns
            // null when it cannot build a player; start then throws, the catch swallows it, and
            // mediaPlayer stays null for later handlers to handle.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
            mediaPlayer.start();
        } catch (Exception e) {
            // Playback failure is ignored
        }

        // The first name is shown but not passed to speak.
        txt.setText(animalNames[currentIndex]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // The argument is the scroll state, not a page position, and it is ignored. Each
                // state change only resyncs the play button icon to whether the player is still
                // playing.
                play.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }

            @Override
            public void onPageSelected(int position) {
                // Animates whatever view the adapter last stored in currentImage.
                Animation zoomOutAnimation = AnimationUtils.loadAnimation(carnivores.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(zoomOutAnimation);

                // A playing player is stopped, released and nulled here. A held player that is not
                // playing is released on the next line instead, so the old player is always freed
                // before the reference is overwritten.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                if (mediaPlayer != null) mediaPlayer.release();
                currentIndex = position;
                // Example: swiping from page 2 to 3 while the cheetah plays stops and frees that
                // player, starts soundIds[3], then speaks and shows "Crocodile". Unlike onCreate,
                // there is no try here around create and start.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[position]);
                mediaPlayer.start();
                speak(animalNames[position]);
                // Notify the TextView about the page change
                txt.setText(animalNames[position]);
            }
        });


        // Stopping discards the player rather than pausing it. The next press therefore builds a
        // fresh player for the shown page and plays from the start.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                    play.setBackgroundResource(R.drawable.play);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    play.setBackgroundResource(R.drawable.pause);
                    // currentIndex can lag behind the page, so the shown page is read from the
                    // pager just before soundIds is indexed.
                    currentIndex= viewPager.getCurrentItem();
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    mediaPlayer.start();
                }
            }
        });

        // Maps the shown page to an HTML file in the app's assets and opens it through
        // Custom_dialogue_view_for_about under the extra key "keyxHTML". Cases 0 to 19 follow the
        // imageIds order. An index with no case does nothing, so each new animal needs a new case.
        btnabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = viewPager.getCurrentItem();
                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/bear.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 1:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/black_jagaur.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 2:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/cheetah.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 3:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/crocodile.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 4:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/dog.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 5:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/ferret.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 6:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/fox.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 7:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/gorilla.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 8:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/hyena.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 9:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/jackal.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 10:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/jagaur.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 11:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/lemur.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 12:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/leopard.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 13:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/lion.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 14:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/lynx.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 15:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/polar_bear.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 16:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/puma.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 17:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/snake.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 18:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/tiger.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;

                    case 19:
                        aboutIntent = new Intent(carnivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/wolf.html"); // Set the URL from assets folder
                        startActivity(aboutIntent);
                        break;
                }
            }
        });


        // setCurrentItem selects a new page, which also invokes the onPageSelected listener above.
        // That listener replaces the player too, and this handler then replaces it once more.
        btnprevious.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View v){
                Animation zoomOutAnimation = AnimationUtils.loadAnimation(carnivores.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(zoomOutAnimation);

                if (currentIndex >= 0) {
                    currentIndex--;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    if (mediaPlayer == null) {
                        currentIndex= viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // The post-decrement reads the shown page's index and then leaves
                        // currentIndex one lower. Example: pressing previous on page 5 moves to
                        // page 4, plays soundIds[4] (dog) and leaves currentIndex at 3.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);
                    }
                    mediaPlayer.start();

                }
            }
        });


        // Like previous, moving the pager also fires onPageSelected, so that listener's player and
        // spoken name are replaced by the ones made here.
        btnnext.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View v){
                // Perform zoom-out animation on the currently displayed image
                Animation zoomOutAnimation = AnimationUtils.loadAnimation(carnivores.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(zoomOutAnimation);

                if (currentIndex <= imageIds.length - 1) {
                    currentIndex = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // The post-increment plays the newly shown page's sound, then leaves
                        // currentIndex one past it. Example: next from page 3 plays soundIds[4]
                        // and sets currentIndex to 5.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);
                    }
                    mediaPlayer.start();
                    // Because speak flushes the queue, this utterance replaces the one that
                    // onPageSelected started for the same page.
                    speak(animalNames[viewPager.getCurrentItem()]);
                } else {
                    showFinishDialog();
                }
            }


        });


        // Always speaks the shown name. With no player held, it creates one for the shown page
        // without starting it, leaving currentIndex one lower. A playing player is stopped and
        // released. A held player that is not playing is left untouched.
        btnname.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View v){

                speak(animalNames[viewPager.getCurrentItem()]);
                if (mediaPlayer == null) {
                    currentIndex = viewPager.getCurrentItem();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);

                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine created in onCreate is shut down here, and the player released, so speak
        // must not run after this point.
        tts.shutdown();
        if (mediaPlayer != null) mediaPlayer.release();

    }

    /**
     * Called once the engine started in onCreate is ready. On success it asks for US English, and
     * a missing or unsupported language is only logged. On any other status nothing is configured,
     * yet speak is still called later.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
        }
    }
}

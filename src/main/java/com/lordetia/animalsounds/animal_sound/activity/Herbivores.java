/*
 * Runs one screen of an animal-sound browser: a ViewPager shows animal pictures, and each page
 * plays that animal's recorded sound, speaks its name through text-to-speech and shows it as a
 * label. Three parallel arrays built in onCreate (images, sounds, names) are indexed by the pager
 * position, and the same position picks the HTML page for the about screen. The handlers for page
 * changes and for the play, previous, next and name buttons all share one MediaPlayer field and
 * the currentIndex counter. Each handler stops and releases the old player before it creates
 * another. A banner ad is loaded at start, and an interstitial from the base activity may appear
 * before the finish dialog returns to the main screen.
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
 * Acts as its own TextToSpeech init listener, so onInit runs once the engine that onCreate creates
 * is ready.
 */
public class Herbivores extends BaseAdActivity  implements TextToSpeech.OnInitListener{
    ViewPager viewPager;
    Button playButton;
    Button previousButton;
    Button nextButton;
    Button aboutButton;
    Button wallpaperButton;
    Button nameButton;

    /**
     * Starts at 0, so onCreate plays the first animal. Each page change sets it, and most
     * handlers reload it from viewPager.getCurrentItem() before using it.
     */
    int currentIndex;
    /**
     * Raw audio resources, one per pager position, in the same order as images and names.
     */
    int[] sounds;
    TextView nameText;
    /**
     * Drawable resources handed to the pager adapter, one per page. The wallpaper action reads
     * this array at the pager's current position.
     */
    public int[] images;
    /**
     * Display and speech text for each position. The label and speak() both take from this array.
     */
    String[] names;
    /**
     * The single player shared by every handler. It is null after a stop, and each handler that
     * starts a sound releases any earlier instance first, so at most one sound plays at a time.
     */
    MediaPlayer mediaPlayer;
    /**
     * Created in onCreate and shut down in onDestroy. speak() uses it before onInit has reported
     * success as well as after.
     */
    TextToSpeech tts;

    /**
     * Reused for each about request. It is rebuilt on every click, so no extra from an earlier
     * page carries over.
     */
    Intent aboutIntent;

    /**
     * Built from the three arrays. Its currentImage view is what the zoom-out animation runs on
     * when the page changes.
     */
    AnimalPagerAdapter pagerAdapter;

    /**
     * Requests a banner for the AdView in the layout and does nothing if the layout has none. The
     * view is set visible only when an ad arrives, so a failed load leaves it in whatever state
     * the layout gave it.
     */
    protected void loadBanner() {
        AdView mAdView = findViewById(R.id.adView);

        if (mAdView != null) {
            mAdView.loadAd(new AdRequest.Builder().build());
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Offers a single "Home Screen" button. The dialog has no cancel button, but it can still be
     * dismissed by the usual back or outside-touch behaviour of an AlertDialog.
     */
    public void showFinishDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alertDialog.setTitle("Finish");
        alertDialog.setIcon(R.mipmap.ic_launcher_round);
        alertDialog.setMessage("Go home screen to select another animal category!");
        alertDialog.setPositiveButton("Home Screen", (dialog, which) -> {

            // When showInterstitial returns false, no ad is shown and the main screen opens at
            // once in the branch below. When it returns true, opening the main screen waits for
            // the ad's onAdClosed callback, so the navigation runs exactly once on either path.
            if (!showInterstitial(true, new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent mainActivityIntent = new Intent(Herbivores.this, MainActivity.class);
                    Herbivores.this.startActivity(mainActivityIntent);
                }
            })) {
                Intent mainActivityIntent = new Intent(this, MainActivity.class);
                Herbivores.this.startActivity(mainActivityIntent);
            }

        });
        alertDialog.show();
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued or speaking. A quick page change therefore
     * speaks only the newest name.
     */
    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onBackPressed() {
        // Stops a sound that is still playing so it does not carry on after the screen closes. The
        // player itself is released later, in onDestroy.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the data arrays, wires every view, plays the first animal's sound, and then installs
     * the listeners. The three arrays must keep the same length (35) and order, because one pager
     * position indexes all of them and the about switch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        loadBanner();

        // Position 0 is the page shown first, so its sound is the one onCreate plays before any
        // listener exists.
        images = new int[]{
                R.drawable.antelope,
                R.drawable.beaver,
                R.drawable.bison,
                R.drawable.buffalo,
                R.drawable.camel,
                R.drawable.capybara,
                R.drawable.cow,
                R.drawable.coypu,
                R.drawable.deer,
                R.drawable.donkey,
                R.drawable.giraffe,
                R.drawable.goat11,
                R.drawable.horse,
                R.drawable.kangaroo,
                R.drawable.koala,
                R.drawable.hippopotamus,
                R.drawable.markhor,
                R.drawable.moose,
                R.drawable.panda,
                R.drawable.antilope,
                R.drawable.lapwing,
                R.drawable.loon,
                R.drawable.luscinia_megarhynchos,
                R.drawable.magpie,
                R.drawable.nightingale,
                R.drawable.ostrich_2,
                R.drawable.porcupine,
                R.drawable.rabbit11,
                R.drawable.reindeer,
                R.drawable.rhinoceros,
                R.drawable.roe,
                R.drawable.sheep,
                R.drawable.sloth,
                R.drawable.squirrel,
                R.drawable.zebra,
        };

        // Sound list
        sounds = new int[]
                {
                        R.raw.antelope,
                        R.raw.beaver,
                        R.raw.bison,
                        R.raw.buffalo,
                        R.raw.camel,
                        R.raw.capybara,
                        R.raw.cow,
                        R.raw.coypu,
                        R.raw.deer,
                        R.raw.donkey,
                        R.raw.giraffe,
                        R.raw.goat,
                        R.raw.horse,
                        R.raw.kangaroo,
                        R.raw.koala,
                        R.raw.hippopotamus,
                        R.raw.markhor,
                        R.raw.moose,
                        R.raw.panda,
                        R.raw.antilope,
                        R.raw.lapwing,
                        R.raw.loon,
                        R.raw.luscinia_megarhynchos,
                        R.raw.magpie,
                        R.raw.nightingale,
                        R.raw.ostrich,
                        R.raw.porcupine,
                        R.raw.rabbit,
                        R.raw.reindeer,
                        R.raw.rhinoceros,
                        R.raw.roe,
                        R.raw.sheep,
                        R.raw.sloth,
                        R.raw.squirrel,
                        R.raw.zebra,

                };

        // List of names
        names = new String[]
                {
                        "Antelope",
                        "Beaver",
                        "Bison",
                        "Buffalo",
                        "Camel",
                        "Capybara",
                        "Cow",
                        "Coypu",
                        "Deer",
                        "Donkey",
                        "Giraffe",
                        "Goat",
                        "Horse",
                        "Kangaroo",
                        "Koala",
                        "Hippopotamus",
                        "Markhor",
                        "Moose",
                        "Panda",
                        "Antilope",
                        "Lapwing",
                        "Loon",
                        "Luscinia megarhynchos",
                        "Magpie",
                        "Nightingale",
                        "Ostrich",
                        "Porcupine",
                        "Rabbit",
                        "Reindeer",
                        "Rhinoceros",
                        "Roe",
                        "Sheep",
                        "Sloth",
                        "Squirrel",
                        "Zebra",

                };

        // These ids must exist in main_activity. A missing one leaves a null field, and the
        // setOnClickListener calls below would then throw.
        playButton = findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);
        nextButton = findViewById(R.id.btnnext);
        aboutButton = findViewById(R.id.btnabout);
        nameButton = findViewById(R.id.btnname);
        wallpaperButton = findViewById(R.id.btnwallpaper);
        viewPager = findViewById(R.id.view_pager);

        // The adapter gets the arrays themselves, so the adapter and this activity share the same
        // images, sounds and names.
        pagerAdapter = new AnimalPagerAdapter(this, images, sounds, names);

        viewPager.setAdapter(pagerAdapter);

        // Engine start-up is asynchronous. The language is only chosen later, in onInit, so a name
        // spoken before then uses the engine's default language.
        tts = new TextToSpeech(this, this);
        nameText = findViewById(R.id.txt);

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Herbivores.this, R.style.MyAlertDialogStyle);
                alertDialog.setTitle("Do you want to set as wallpaper?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // After the wallpaper is set, or after the IOException is logged, finish()
                        // closes the screen in both cases.
                        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        // Reads the pager's position rather than trusting currentIndex, which may
                        // lag behind the page.
                        currentIndex = viewPager.getCurrentItem();
                        try {
                            myWallpaperManager.setResource(images[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // currentIndex is still 0 here, so the first animal's sound plays. MediaPlayer.create
        // returns null when it cannot prepare the resource. start() then throws, and the catch
        // leaves mediaPlayer null and the screen silent.
        try {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[currentIndex]);
            mediaPlayer.start();
        } catch (Exception ignored) {
        }
        // Sets the label for the first page. The page-change listener keeps it in step with the
        // pager after this.
        nameText.setText(names[currentIndex]);

        // Registered after the initial sound starts, so the first page does not trigger
        // onPageSelected. Only later page changes, whether swiped or made by setCurrentItem, reach
        // this listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // Shows the icon for the player's state: pause while a sound plays.
                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }

            @Override
            public void onPageSelected(int position) {

                // For each position passed in, any playing sound is stopped and the old player
                // released. Then that position's sound, spoken name and label replace it.
                Animation myanim = AnimationUtils.loadAnimation(Herbivores.this, R.anim.zoom_out);
                // Animates whatever view the adapter currently holds in currentImage.
                pagerAdapter.currentImage.startAnimation(myanim);
                // A playing player is stopped, released and nulled. A player that exists but is
                // not playing skips this block and is released on the next line instead, so either
                // way no old player is left unreleased before the new one is created.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                if (mediaPlayer != null) mediaPlayer.release();
                // Setting currentIndex here keeps it equal to the selected page after a swipe,
                // which the button handlers don't see.
                currentIndex = position;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[position]);
                mediaPlayer.start();

                speak(names[position]);
                nameText.setText(names[position]);

            }
        });

        // Toggles playback. While a sound plays, a press stops and discards the player and shows
        // the play icon. Otherwise a press shows the pause icon and starts the current page's
        // sound from the beginning, because a new player is created each time rather than resuming
        // the old one.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {


                    playButton.setBackgroundResource(R.drawable.pause);
                    // The pager position is read again here because a swipe may have changed the
                    // page since currentIndex was last set by a button.
                    currentIndex = viewPager.getCurrentItem();
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[currentIndex]);
                    mediaPlayer.start();
                }
            }
        });

        // Opens the about screen with the asset URL that matches the current page. The URL is
        // passed under the "keyxHTML" extra, which Custom_dialogue_view_for_about reads.
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = viewPager.getCurrentItem();


                // Cases 0 to 34 follow the order of the names array, so adding or moving an animal
                // means changing this switch too. A position with no case opens nothing.
                switch (currentIndex) {

                    case 0:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/antelope.html");
                        startActivity(aboutIntent);
                        break;
                    case 1:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/beaver.html");
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/bison.html");
                        startActivity(aboutIntent);
                        break;
                    case 3:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/buffalo.html");
                        startActivity(aboutIntent);
                        break;
                    case 4:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/camel.html");
                        startActivity(aboutIntent);
                        break;
                    case 5:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/capybara.html");
                        startActivity(aboutIntent);
                        break;
                    case 6:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/cow.html");
                        startActivity(aboutIntent);
                        break;
                    case 7:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/coypu.html");
                        startActivity(aboutIntent);
                        break;
                    case 8:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/deer.html");
                        startActivity(aboutIntent);
                        break;
                    case 9:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/donkey.html");
                        startActivity(aboutIntent);
                        break;
                    case 10:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/giraffa.html");
                        startActivity(aboutIntent);
                        break;
                    case 11:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/goat.html");
                        startActivity(aboutIntent);
                        break;
                    case 12:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/horse.html");
                        startActivity(aboutIntent);
                        break;
                    case 13:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/kangaroo.html");
                        startActivity(aboutIntent);
                        break;
                    case 14:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/koalas.html");
                        startActivity(aboutIntent);
                        break;
                    case 15:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/hippopotamus.html");
                        startActivity(aboutIntent);
                        break;
                    case 16:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/markhor.html");
                        startActivity(aboutIntent);
                        break;
                    case 17:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/moose.html");
                        startActivity(aboutIntent);
                        break;
                    case 18:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/panda.html");
                        startActivity(aboutIntent);
                        break;
                    case 19:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/antilope.html");
                        startActivity(aboutIntent);
                        break;
                    case 20:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/lapwing.html");
                        startActivity(aboutIntent);
                        break;
                    case 21:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/loon.html");
                        startActivity(aboutIntent);
                        break;
                    case 22:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/luscinia_megarhynchos.html");
                        startActivity(aboutIntent);
                        break;
                    case 23:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/magpie.html");
                        startActivity(aboutIntent);
                        break;
                    case 24:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/nightingale.html");
                        startActivity(aboutIntent);
                        break;
                    case 25:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/ostrich.html");
                        startActivity(aboutIntent);
                        break;

                    case 26:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/porcupine.html");
                        startActivity(aboutIntent);
                        break;
                    case 27:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/rabbit.html");
                        startActivity(aboutIntent);
                        break;
                    case 28:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/reindeer.html");
                        startActivity(aboutIntent);
                        break;
                    case 29:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/rhinoceros.html");
                        startActivity(aboutIntent);
                        break;
                    case 30:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/roe.html");
                        startActivity(aboutIntent);
                        break;
                    case 31:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/sheep.html");
                        startActivity(aboutIntent);
                        break;
                    case 32:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/sloth.html");
                        startActivity(aboutIntent);
                        break;
                    case 33:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/squirrel.html");
                        startActivity(aboutIntent);
                        break;
                    case 34:
                        aboutIntent = new Intent(Herbivores.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/zebra.html");
                        startActivity(aboutIntent);
                        break;

                }


            }
        });

        // Moves one page back and replays that page's sound. ViewPager clamps setCurrentItem(-1)
        // to 0, so on the first page the pager stays where it is.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myanim = AnimationUtils.loadAnimation(Herbivores.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(myanim);
                // Worked example on page 0 with currentIndex 0: the check passes and currentIndex
                // goes to -1. The pager stays on 0, currentIndex is reset to 0, sounds[0] plays,
                // and then the post-decrement leaves -1. The next press fails this check and does
                // nothing. Any page change resets currentIndex through onPageSelected.
                if (currentIndex >= 0) {
                    currentIndex--;
                    // When the page actually changes, onPageSelected runs inside this call and
                    // starts the new page's sound. The branch below then stops that player and
                    // starts another for the same page.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[currentIndex]);
                        mediaPlayer.start();
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // sounds[currentIndex--] reads the current page's sound before
                        // decrementing, so the sound matches the page. currentIndex ends one below
                        // the page.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[currentIndex--]);
                        mediaPlayer.start();
                    }
                }
            }
        });

        // Moves one page forward, replays that page's sound and speaks its name. When the guard
        // fails, it offers the finish dialog instead.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myanim = AnimationUtils.loadAnimation(Herbivores.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(myanim);
                // Worked example on the last page (34) with a player present: currentIndex becomes
                // 35 and setCurrentItem(35) is clamped to 34. The else branch then sets
                // currentIndex to 34, plays sounds[34], and the post-increment makes it 35. On the
                // next press 35 <= 34 is false and the finish dialog opens. If the player was
                // null, currentIndex stays 34 and that press only starts the sound.
                if (currentIndex <= images.length - 1) {
                    currentIndex = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[currentIndex]);
                        mediaPlayer.start();
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // The post-increment reads sounds at the current page and then leaves
                        // currentIndex one past it. That value is what lets the guard above fail
                        // on the last page.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[currentIndex++]);
                        mediaPlayer.start();
                    }
                    // onPageSelected has already spoken the name when the page changed. Because
                    // speak() flushes the queue, this call restarts the same name rather than
                    // adding a second copy. On the last page, where nothing changes, it is the
                    // only speech.
                    speak(names[viewPager.getCurrentItem()]);
                } else {
                    showFinishDialog();
                }
            }
        });

        // Speaks the current page's name and then toggles the player. When there is no player, one
        // is created for the current page but not started. When one is playing, it is stopped and
        // discarded.
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speak(names[viewPager.getCurrentItem()]);
                if (mediaPlayer == null) {
                    currentIndex = viewPager.getCurrentItem();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), sounds[currentIndex]);
                    currentIndex--;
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
        // tts is always created in onCreate, so it is non-null here. shutdown frees the speech
        // engine bound to this activity, and the player is released with it.
        super.onDestroy();
        tts.shutdown();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /**
     * Called once the engine created in onCreate is ready. Only a successful start sets US
     * English.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // If the US voice data is missing or unsupported, the failure is only logged. speak()
            // still calls the engine afterwards, with whatever language it then has.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
        }
    }
}

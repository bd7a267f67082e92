/*
 * Shows a swipeable pager of 23 animals in which each page pairs an image, a sound clip and a
 * spoken name, all looked up by the same page index across three parallel arrays. onCreate wires
 * the pager adapter, a text-to-speech engine and a set of buttons. Page changes and the previous,
 * next and play buttons each release the shared MediaPlayer field and build a new one for the
 * current page. Selecting a page or pressing next also speaks the animal's name, the about button
 * opens an HTML page for the same index, and the wallpaper button sets the current image as the
 * device wallpaper. Moving past the last animal offers a dialog back to the home screen, and
 * onDestroy releases the player and the speech engine.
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
 * Implements OnInitListener so it can pass itself to the TextToSpeech constructor and be told
 * through onInit when the engine has started.
 */
public class Pets extends BaseAdActivity implements TextToSpeech.OnInitListener {
    /**
     * Drawable for each page. Index i here, in soundIds, in animalNames and in the about switch
     * all describe the same animal, so the three arrays must keep their 23 entries in the same
     * order; for example, index 3 is the cat image, the cat sound, "Cat" and cat.html.
     */
    public int[] imageIds = new int[]{
            R.drawable.buffalo, R.drawable.bull, R.drawable.camel, R.drawable.cat,
            R.drawable.chameleon, R.drawable.cow, R.drawable.dog,
            R.drawable.donkey, R.drawable.dove1, R.drawable.duck, R.drawable.geese,
            R.drawable.goat11, R.drawable.hen, R.drawable.horse, R.drawable.monkey,
            R.drawable.mouse, R.drawable.parrot, R.drawable.pig1, R.drawable.rabbit11,
            R.drawable.rooster, R.drawable.sheep, R.drawable.squirrel,
            R.drawable.turky_2};
    /**
     * Raw audio clip for each page, passed to MediaPlayer.create by page index.
     */
    int[] soundIds = new int[]{
            R.raw.buffalo, R.raw.bull, R.raw.camel,
            R.raw.cat, R.raw.chameleon, R.raw.cow, R.raw.dog, R.raw.donkey, R.raw.dove,
            R.raw.duck, R.raw.geese,
            R.raw.goat, R.raw.hen, R.raw.horse,
            R.raw.monkey,
            R.raw.mouse, R.raw.parrot, R.raw.pig, R.raw.rabbit,
            R.raw.rooster, R.raw.sheep, R.raw.squirrel,
            R.raw.turkey};
    /**
     * Label shown in nameText and spoken by the speech engine; index 10 shows "Goose" next to the
     * geese image and sound.
     */
    String[] animalNames = new String[]{
            "Buffalo", "Bull", "Camel", "Cat", "Chameleon",
            "Cow", "Dog", "Donkey", "Dove", "Duck", "Goose",
            "Goat", "Hen", "Horse", "Monkey",
            "Mouse", "Parrot", "Pig", "Rabbit",
            "Rooster", "Sheep", "Squirrel", "Turkey"};
    /**
     * Page cursor shared by the page listener and the button handlers; it starts at 0, so the clip
     * played in onCreate is soundIds[0], the buffalo.
     */
    int currentIndex = 0;

    ViewPager viewPager;
    TextToSpeech tts;
    TextView nameText;
    Button playButton;
    Button previousButton;
    Button aboutButton;
    Button nextButton;
    Button nameButton;
    Button wallpaperButton;
    /**
     * The one player field for the current clip; handlers set it to null after stopping and
     * releasing it, so every use checks for null first.
     */
    MediaPlayer mediaPlayer;
    /**
     * Built from the three arrays; its currentImage view is what the zoom-out animation runs on.
     */
    AnimalPagerAdapter adapter;
    /**
     * Reassigned in every case of the about switch before being launched.
     */
    Intent aboutIntent;

    /**
     * Requests a banner ad for the adView in the current layout, if one exists, and makes the view
     * visible only after an ad has loaded; it must run after setContentView, or findViewById finds
     * nothing.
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
     * Offers a return to MainActivity. showInterstitial, from the base class, reports whether an
     * interstitial was shown; if it was, the home screen is started from the ad's close callback
     * instead of directly.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                boolean isInterstitialShow = Pets.this.showInterstitial(true, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(Pets.this, MainActivity.class);
                        Pets.this.startActivity(intent);
                    }
                });
                // Without an interstitial, go to the home screen right away
                if (!isInterstitialShow) {
                    Intent intent = new Intent(Pets.this, MainActivity.class);
                    Pets.this.startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * QUEUE_FLUSH drops any name still queued or being spoken, so quick page changes speak only
     * the latest animal.
     */
    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * A playing clip is stopped before the activity closes so it does not keep sounding; finish is
     * then called on top of the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onBackPressed();

        finish();

    }

    /**
     * The layout must be set first so the banner and every findViewById lookup below resolve; the
     * adapter, speech engine and listeners are then wired, and the clip for page 0 is played.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        loadBannerAd();


        playButton = findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);
        nextButton = findViewById(R.id.btnnext);
        aboutButton = findViewById(R.id.btnabout);
        nameButton = findViewById(R.id.btnname);
        wallpaperButton = findViewById(R.id.btnwallpaper);

        viewPager = findViewById(R.id.view_pager);
        // The adapter gets the same three arrays, so pager positions line up with the indexes
        // every handler here uses.
        adapter = new AnimalPagerAdapter(Pets.this, imageIds, soundIds, animalNames);
        viewPager.setAdapter(adapter);

        // Passing this as the listener makes the engine call onInit once startup finishes, which
        // is where the speech language is set.
        tts = new TextToSpeech(this, this);
        nameText = findViewById(R.id.txt);

        // Asks for confirmation in a dialog, then sets the image of the page now shown as the
        // wallpaper.
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Pets.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        WallpaperManager wallpapermanager = WallpaperManager.getInstance(getApplicationContext());

                        // The pager position, not the stored cursor, picks the image, so the
                        // wallpaper matches what is on screen.
                        currentIndex = viewPager.getCurrentItem();
                        try {
                            wallpapermanager.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                        // The activity is closed after the attempt whether setResource succeeded
                        // or threw.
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


        // MediaPlayer.create returns null when a clip cannot be prepared, and calling start on
        // null throws; the catch keeps onCreate running in that case.
        try {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
            mediaPlayer.start();
        } catch (Exception e) {
            // Failing to play the first sound is ignored
        }
        // The label starts with the name for page 0, matching the first page and clip.
        nameText.setText(animalNames[currentIndex]);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Each time scrolling starts, settles or goes idle, the play button icon is refreshed:
            // pause while a clip is playing, play otherwise.
            @Override
            public void onPageScrollStateChanged(int i) {

                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }


            // Runs for each newly selected page, whether swiped to or set by the previous and next
            // buttons. It animates the adapter's current image, replaces the player with one for
            // the new position and starts it, then speaks and shows the name.
            @Override
            public void onPageSelected(int position) {
                Animation zoom_out = AnimationUtils.loadAnimation(Pets.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(zoom_out);
                // A playing sound is stopped, and the old player released either way.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                if (mediaPlayer != null) mediaPlayer.release();
                currentIndex = position;
                // Example: selecting position 6 loads soundIds[6], the dog clip, and the label
                // shows "Dog".
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[position]);
                mediaPlayer.start();
                speak(animalNames[position]);
                nameText.setText(animalNames[position]);
            }
        });
        // Toggles the clip. When one is playing, it is stopped and released and the icon shows
        // play; otherwise a new player for the page on screen is created and started and the icon
        // shows pause.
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
                    currentIndex = viewPager.getCurrentItem();
                    // A player that exists but is not playing is released before being replaced,
                    // so its resources are not held.
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    mediaPlayer.start();

                }
            }
        });



        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The page index picks the HTML asset passed under the "keyxHTML" extra to
                // Custom_dialogue_view_for_about. Cases 0 to 22 follow the order of animalNames,
                // so page 10 opens goose.html; an index outside 0 to 22 matches no case and
                // nothing opens.
                currentIndex = viewPager.getCurrentItem();

                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/buffalo.html");
                        startActivity(aboutIntent);
                        break;

                    case 1:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/bull.html");
                        startActivity(aboutIntent);
                        break;

                    case 2:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/camel.html");
                        startActivity(aboutIntent);
                        break;

                    case 3:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/cat.html");
                        startActivity(aboutIntent);
                        break;

                    case 4:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/chameleon.html");
                        startActivity(aboutIntent);
                        break;

                    case 5:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/cow.html");
                        startActivity(aboutIntent);
                        break;

                    case 6:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/dog.html");
                        startActivity(aboutIntent);
                        break;

                    case 7:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/donkey.html");
                        startActivity(aboutIntent);
                        break;

                    case 8:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/dove.html");
                        startActivity(aboutIntent);
                        break;

                    case 9:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/duck.html");
                        startActivity(aboutIntent);
                        break;

                    case 10:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/goose.html");
                        startActivity(aboutIntent);
                        break;

                    case 11:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/goat.html");
                        startActivity(aboutIntent);
                        break;

                    case 12:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/hen.html");
                        startActivity(aboutIntent);
                        break;

                    case 13:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/horse.html");
                        startActivity(aboutIntent);
                        break;

                    case 14:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/monkey.html");
                        startActivity(aboutIntent);
                        break;

                    case 15:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/mouse.html");
                        startActivity(aboutIntent);
                        break;

                    case 16:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/parrot.html");
                        startActivity(aboutIntent);
                        break;

                    case 17:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/pig.html");
                        startActivity(aboutIntent);
                        break;

                    case 18:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/rabbit.html");
                        startActivity(aboutIntent);
                        break;

                    case 19:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/rooster.html");
                        startActivity(aboutIntent);
                        break;

                    case 20:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/sheep.html");
                        startActivity(aboutIntent);
                        break;

                    case 21:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/squirrel.html");
                        startActivity(aboutIntent);
                        break;

                    case 22:
                        aboutIntent = new Intent(Pets.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/turkey.html");
                        startActivity(aboutIntent);
                        break;
                }
            }
        });






        // Animates the current image and moves the pager back one page with a smooth scroll, then
        // starts the clip for the page now shown, stopping and releasing any clip still playing
        // first.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation zoom_out = AnimationUtils.loadAnimation(Pets.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(zoom_out);

                if (currentIndex >= 0) {
                    currentIndex--;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                        mediaPlayer.start();
                    } else if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);
                        mediaPlayer.start();
                    } else {
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);
                        mediaPlayer.start();
                    }

                }

            }
        });
        // Animates the current image, moves the pager forward one page with a smooth scroll, plays
        // that page's clip in place of any existing player, then speaks the new name.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation zoom_out = AnimationUtils.loadAnimation(Pets.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(zoom_out);


                // With 23 animals, this branch runs while currentIndex is at most 22; at 23 or
                // more the finish dialog is shown instead.
                if (currentIndex <= imageIds.length - 1) {
                    currentIndex = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);


                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                        mediaPlayer.start();
                    } else if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);
                        mediaPlayer.start();
                    } else {
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);
                        mediaPlayer.start();
                    }
                    // The name is read from the pager position after the move, not from
                    // currentIndex.
                    speak(animalNames[viewPager.getCurrentItem()]);
                } else {
                    // Past the last animal: offer to go back to the home screen
                    showFinishDialog();
                }
            }
        });
        // Speaks the name of the page on screen; if a clip is playing, it is stopped and released
        // so only the spoken name is heard.
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                speak(animalNames[viewPager.getCurrentItem()]);

                if (mediaPlayer == null) {
                    // When no player exists, one is prepared for the page shown but is not started.
                    currentIndex = viewPager.getCurrentItem();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    currentIndex--;
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });

    }

    /**
     * Releases the player if one is held and shuts down the speech engine, freeing both when the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
        tts.shutdown();
    }

    /**
     * Called by the engine when startup finishes. On success it selects US English and logs an
     * error when that language lacks data or is not supported; on any other status nothing is set.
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

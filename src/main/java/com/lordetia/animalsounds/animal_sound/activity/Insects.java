/*
 * Shows a swipeable pager of insect and small-creature pictures, playing each page's sound and
 * speaking its name aloud. Three parallel arrays indexed by page position feed the pager adapter
 * and supply the sound, the name and the about page for the current item. The page listener and
 * the buttons all read and replace the shared currentIndex, and the sound handlers share one
 * mediaPlayer field, releasing the old player before creating a new one. onDestroy frees the
 * speech engine and any remaining player. A banner ad is loaded on start, and an interstitial from
 * the base class may come before returning home.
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
 * Implements OnInitListener so the activity itself can be passed to the TextToSpeech constructor
 * in onCreate and receive onInit once the engine is ready.
 */
public class Insects extends BaseAdActivity implements TextToSpeech.OnInitListener {
    /**
     * Pictures per page. Index i here, in soundIds and animalNames, and case i of the about switch
     * all describe the same creature, so the 17 entries must stay in the same order across all of
     * them.
     */
    public int[] imageIds = {
            R.drawable.ant,
            R.drawable.bee,
            R.drawable.caterpillar,
            R.drawable.cockroach,
            R.drawable.dragonfly,
            R.drawable.fly,
            R.drawable.grasshopper,
            R.drawable.housefly,
            R.drawable.locust,
            R.drawable.mosquito,
            R.drawable.scorpion,
            R.drawable.snail,
            R.drawable.spider,
            R.drawable.tick,
            R.drawable.wasp,
            R.drawable.woodpecker,
            R.drawable.earthworm
    };
    /**
     * Only one player is held at a time. It is set to null after a stop-and-release, and it is
     * recreated from soundIds for the page being played.
     */
    MediaPlayer mediaPlayer;
    AnimalPagerAdapter adapter;
    /**
     * Page index the handlers last worked with. Most handlers reset it from
     * viewPager.getCurrentItem() before use, and the next button compares it with imageIds.length
     * - 1 to decide when to show the finish dialog.
     */
    int currentIndex = 0;
    Button playButton, previousButton, nextButton, aboutButton, wallpaperButton, nameButton;
    Intent aboutIntent;
    TextToSpeech tts;
    int[] soundIds = {
            R.raw.ant_en,
            R.raw.bees,
            R.raw.caterpillar_en,
            R.raw.cockroach,
            R.raw.dragonfly,
            R.raw.fly,
            R.raw.grasshopper,
            R.raw.housefly,
            R.raw.locust,
            R.raw.mosquito,
            R.raw.scorpion_en,
            R.raw.snail_en,
            R.raw.spider,
            R.raw.tick,
            R.raw.wasp,
            R.raw.woodpecker,
            R.raw.worm
    };
    ViewPager viewPager;
    TextView nameView;
    /**
     * Text shown in nameView and passed to the speech engine for the page at the same index.
     */
    String[] animalNames = {"Ant",
            "Bee",
            "Caterpillar",
            "Cockroach",
            "Dragonfly",
            "Fly",
            "Grasshopper",
            "House fly",
            "Locust",
            "Mosquito",
            "Scorpion",
            "Snail",
            "Spider",
            "Tick",
            "Wasp",
            "Woodpecker",
            "Worm"
    };

    /**
     * Loads a banner only when the layout contains an adView, and makes the view visible once an
     * ad has loaded.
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

    /**
     * Shown by the next button once the last page has been passed, and offers only a way back to
     * MainActivity.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When showInterstitial returns false, the home screen is opened at once below.
                // Otherwise the listener opens it after the ad is closed, so MainActivity is
                // started exactly once on either path.
                if (!Insects.this.showInterstitial(true, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(Insects.this, MainActivity.class);
                        startActivity(intent);
                    }
                })) {
                    Intent intent = new Intent(Insects.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * QUEUE_FLUSH drops any name still being spoken, so quick page changes leave only the latest
     * name audible.
     */
    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onBackPressed() {
        // Stops the sound first so it does not keep playing while the activity closes.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onBackPressed();
        finish();
    }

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
        // The adapter receives all three parallel arrays, so its pages line up with the indexes
        // used by the handlers below.
        adapter = new AnimalPagerAdapter(this, imageIds, soundIds, animalNames);
        viewPager.setAdapter(adapter);

        // Passing this as the listener routes the engine's ready status to onInit below.
        tts = new TextToSpeech(this, this);
        nameView = findViewById(R.id.txt);

        // Asks for confirmation and then sets the picture on the visible page as the device
        // wallpaper.
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Insects.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        // The wallpaper comes from the page showing when Yes is pressed. For
                        // example, page 4 sets the dragonfly drawable.
                        currentIndex = viewPager.getCurrentItem();
                        try {
                            myWallpaperManager.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // finish() runs whether or not setResource threw, so the activity closes
                        // in both cases and the success toast appears only when no exception
                        // occurred.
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

        // Starts the sound for page 0 when the screen opens. Any failure, such as create returning
        // null, is swallowed so the screen still opens without sound.
        try {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
            mediaPlayer.start();
        } catch (Exception e) {
        }

        nameView.setText(animalNames[currentIndex]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll-state change, drag or settle, shows the icon for the player's state.
                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change zooms the adapter's current image before the sound switches.
                Animation animation = AnimationUtils.loadAnimation(Insects.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);

                // A playing sound is stopped here, and the old player released before a player for
                // the selected page replaces it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                // Releases a player that exists but is not playing, such as one the name button
                // created without starting, before the new page's player replaces it.
                if (mediaPlayer != null) mediaPlayer.release();
                currentIndex = position;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[position]);
                mediaPlayer.start();
                // Speaks the name over the new sound and updates the label, so the label always
                // follows the selected page.
                speak(animalNames[position]);
                nameView.setText(animalNames[position]);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a playing sound is stopped and freed and the icon switches to play.
                // Otherwise a new player for the visible page is created and started from the
                // beginning, and the icon shows pause.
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
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    mediaPlayer.start();
                }
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the HTML asset by page and passes its URL under the extra key keyxHTML.
                // For example, page 16 opens earthworm.html. A position outside 0 to 16 matches no
                // case, and nothing opens.
                currentIndex = viewPager.getCurrentItem();
                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/ant.html");
                        startActivity(aboutIntent);
                        break;
                    case 1:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/bee.html");
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/caterpillar.html");
                        startActivity(aboutIntent);
                        break;
                    case 3:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/cockroach.html");
                        startActivity(aboutIntent);
                        break;
                    case 4:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/dragonfly.html");
                        startActivity(aboutIntent);
                        break;
                    case 5:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/fly.html");
                        startActivity(aboutIntent);
                        break;
                    case 6:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/grasshopper.html");
                        startActivity(aboutIntent);
                        break;
                    case 7:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/housefly.html");
                        startActivity(aboutIntent);
                        break;
                    case 8:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/locust.html");
                        startActivity(aboutIntent);
                        break;
                    case 9:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/mosquito.html");
                        startActivity(aboutIntent);
                        break;
                    case 10:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/scorpion.html");
                        startActivity(aboutIntent);
                        break;
                    case 11:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/snail.html");
                        startActivity(aboutIntent);
                        break;
                    case 12:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/spider.html");
                        startActivity(aboutIntent);
                        break;
                    case 13:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/tick.html");
                        startActivity(aboutIntent);
                        break;
                    case 14:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/wasp.html");
                        startActivity(aboutIntent);
                        break;
                    case 15:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/woodpeaker.html");
                        startActivity(aboutIntent);
                        break;
                    case 16:
                        aboutIntent = new Intent(Insects.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML", "file:///android_asset/html/earthworm.html");
                        startActivity(aboutIntent);
                        break;
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(Insects.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);

                // On page 0, setCurrentItem(-1) is clamped by the pager to page 0, so pressing
                // previous there plays the first sound again.
                if (currentIndex >= 0) {
                    currentIndex--;
                    // Moving the page also fires onPageSelected, which starts that page's sound.
                    // The branch below stops that player if it is still playing, then starts a
                    // fresh one for the same page.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);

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
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);
                    }
                    mediaPlayer.start();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(Insects.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);

                // Worked case on the last page, 16, with a player present: currentIndex becomes
                // 17, the pager stays at 16, currentIndex is reset to 16, and the post-increment
                // below raises it to 17. The next press then fails this check and opens the finish
                // dialog.
                if (currentIndex <= imageIds.length - 1) {
                    currentIndex = viewPager.getCurrentItem() + 1;
                    // On the last page, setCurrentItem(17) is clamped to 16, so no page change
                    // happens and getCurrentItem() below still returns 16.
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
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);
                    }
                    mediaPlayer.start();

                    // Reads the page after setCurrentItem has moved, so it speaks the name of the
                    // creature now shown.
                    speak(animalNames[viewPager.getCurrentItem()]);
                } else {
                    showFinishDialog();
                }
            }
        });

        // Speaks the current name. With no player, it prepares one for the visible page without
        // starting it, and onPageSelected or the play button later releases or replaces that
        // player. With a playing sound, it stops and frees the player, so pressing the name also
        // silences a running sound.
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(animalNames[viewPager.getCurrentItem()]);

                if (mediaPlayer == null) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech engine created in onCreate, and the player.
        tts.shutdown();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void onInit(int status) {
        // Sets US English only when the engine reports SUCCESS. On any other status, the language
        // is left untouched.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            // A missing or unsupported language is only logged. Later speak calls still go to the
            // engine.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
        }
    }
}

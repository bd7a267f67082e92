/*
 * Shows a swipeable gallery of birds in which each page has a picture, a sound clip and a name,
 * all taken from the same position in three parallel arrays. onCreate wires everything: it hands
 * the arrays to the pager adapter, starts the first clip, and attaches listeners that share one
 * MediaPlayer field and one text-to-speech engine. Swiping or the previous and next buttons
 * release the old player and create one for the new page. Other buttons toggle playback, speak the
 * name, open an HTML description for the current bird, or set its picture as wallpaper. Once the
 * next button runs past the last position, a dialog can show an interstitial ad before opening the
 * main screen.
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

public class Birds extends BaseAdActivity implements TextToSpeech.OnInitListener  {
    ViewPager viewPager;
    /**
     * Loaded in onCreate and reloaded by the previous and next buttons before each run;
     * onPageSelected loads its own local copy instead.
     */
    Animation zoomAnimation;
    /**
     * Reused by every case of the about handler, so it holds only the most recent description
     * intent.
     */
    Intent aboutIntent;
    /**
     * Position i here, in soundIds and in animalNames describes the same bird, and each array
     * holds 39 entries to match the 39 about cases (0 to 38); adding a bird means adding it at the
     * same position in all three and adding a case.
     */
    public int [] imageIds={R.drawable.black_bird,R.drawable.blue_jay, R.drawable.crow,R.drawable.cardinal1,R.drawable.chaffinch,R.drawable.crane,R.drawable.bustard,R.drawable.dove1,
            R.drawable.duck,R.drawable.eagle,R.drawable.emu,R.drawable.falcon,R.drawable.flamingo,R.drawable.geese,R.drawable.grey_wagtail,R.drawable.hawk2,R.drawable.hen,
            R.drawable.hoopoe3,R.drawable.hummingbird,R.drawable.kingfisher,R.drawable.lapwing,R.drawable.loon,R.drawable.luscinia_megarhynchos,R.drawable.magpie
            ,R.drawable.nightingale,R.drawable.ostrich_1,R.drawable.owl,R.drawable.parrot,R.drawable.red_partridge,R.drawable.peacock1,R.drawable.pigeon,R.drawable.raven,R.drawable.rooster,
            R.drawable.seagull,R.drawable.sparrow1,R.drawable.swallow,R.drawable.swan,R.drawable.turky_1,R.drawable.woodpecker};
    /**
     * Raw audio resources passed to MediaPlayer.create, indexed by pager position.
     */
    int []soundIds={R.raw.black_bird,R.raw.bluejay,R.raw.crow2,R.raw.cardinal,R.raw.charffinch,R.raw.crane,R.raw.bustard,R.raw.dove,R.raw.duck,R.raw.eagle,
            R.raw.emu, R.raw.falcon,R.raw.flamingo,R.raw.geese,R.raw.greywagtail,R.raw.hawk,R.raw.hen,R.raw.hoopoe, R.raw.humming_bird,R.raw.kingfisher,
            R.raw.lapwing,R.raw.loon,R.raw.luscinia_megarhynchos,R.raw.magpie,R.raw.nightingale,R.raw.ostrich,R.raw.owl,R.raw.parrot,R.raw.partridge
            ,R.raw.peacock,R.raw.pigeon,R.raw.raven,R.raw.rooster,R.raw.seagull,R.raw.sparrow,R.raw.swallow,R.raw.swan,R.raw.turkey,R.raw.woodpecker};
    /**
     * Text shown in titleText and passed to speak, indexed by pager position like the other two
     * arrays.
     */
    String[] animalNames = {"Black Bird","Blue Jay","Crow","Cardinal","chaffinch","Crane","Bustard", "Dove","Duck","Eagle","Emu","Falcon","Flamingo","Goose",
            "Grey Wagtail","Hawk","Hen","Hoopoe","Humming Bird","King Fisher","Lapwing","Loon","Luscinia megarhynchos","Magpie","Nightingale",
           "Ostrich","Owl", "Parrot","Partridge", "Peacock", "Pigeon", "Raven","Rooster", "Seagull","Sparrow", "Swallow", "Swan", "Turkey","Woodpecker"};

    /**
     * Its currentImage view is what the page-change listener and the previous and next buttons
     * animate.
     */
    AnimalPagerAdapter pagerAdapter;

    /**
     * Shared by every handler; a handler that stops a playing sound releases it and sets this to
     * null, so each user checks for null first.
     */
    MediaPlayer player;
    Button playButton, previousButton,nextButton;
    Button aboutButton,wallpaperButton,nameButton;
    TextView titleText;
    /**
     * Last known page position; most handlers refresh it from viewPager.getCurrentItem() before
     * use, and the previous, next and name buttons also shift it by one after creating a player.
     */
    int currentIndex=0;

    /**
     * Created in onCreate with this activity as its init listener; onInit sets the language once
     * the engine is ready.
     */
    TextToSpeech tts;

    /**
     * Stops any playing clip before leaving so the sound does not carry on after the screen
     * closes.
     */
    @Override
    public  void onBackPressed(){

        // The null check comes first because handlers set the field to null after stopping a
        // sound.
        if (player!=null)
            if (player.isPlaying())
            {
                player.stop();

            }

        super.onBackPressed();

        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Must follow setContentView, because setupBannerAd looks up the ad view in the layout
        // just set.
        setupBannerAd();
        zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        playButton = findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);
        nextButton = findViewById(R.id.btnnext);
        aboutButton = findViewById(R.id.btnabout);
        nameButton =findViewById(R.id.btnname);
        wallpaperButton= findViewById(R.id.btnwallpaper);
        viewPager = findViewById(R.id.view_pager);
        // The adapter gets the same three arrays, so the pager positions used by every handler
        // index straight into them.
        pagerAdapter = new AnimalPagerAdapter(this, imageIds,soundIds,animalNames);
        viewPager.setAdapter(pagerAdapter);
        // The engine starts asynchronously and reports to onInit through this activity.
        tts=new TextToSpeech(this, this);
        titleText=findViewById(R.id.txt);


        // Asks for confirmation before changing the wallpaper; Cancel only closes the dialog.
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder_s = new AlertDialog.Builder(Birds.this,R.style.MyAlertDialogStyle);
                builder_s.setTitle("Do you want to set as wallpaper?");
                builder_s.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WallpaperManager myWallpaperManager  = WallpaperManager.getInstance(getApplicationContext());
                        // The page is read when Yes is tapped, so the picture used is the one
                        // showing at confirmation time.
                        currentIndex = viewPager.getCurrentItem();

                        try {
                            // The drawable id goes straight to WallpaperManager.setResource; an
                            // IOException is only printed, and the toast shows only on success.
                            myWallpaperManager.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after either outcome, so confirming always closes the gallery.
                        finish();
                    }
                });
                builder_s.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder_s.show();

            }
        });





        // Plays the clip for position 0 at launch, since currentIndex starts at 0.
        try{

            // MediaPlayer.create returns an already prepared player, or null on failure; in that
            // case start throws, the catch swallows it, and the screen opens silently with player
            // still null.
            player= MediaPlayer.create(getApplicationContext(),soundIds[currentIndex]);
            player.start();
        }
        catch (Exception b){}

        // Title for the first page, matching the clip just started.
        titleText.setText(animalNames[currentIndex]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every call here shows the icon for the player's state: pause while a sound plays.
                playButton.setBackgroundResource(player != null && player.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }

            // Called when the pager settles on a new position, whether from a swipe or from
            // setCurrentItem in the button handlers; it animates the image, swaps the player,
            // speaks the name and updates the title.
            @Override
            public void onPageSelected(int position) {
                // A fresh animation per selection so each page change starts its own zoom.
                Animation zoomAnimation = AnimationUtils.loadAnimation(Birds.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(zoomAnimation);

                // A playing sound is stopped here, and the old player is released below.
                if (player != null)
                    if (player.isPlaying()) {
                        player.stop();
                        player.release();
                        player = null;

                    }


                // A player still present here was paused or finished, because a playing one was
                // already released and nulled above; either way the old player is freed before a
                // new one replaces it.
                if (player != null) player.release();
                currentIndex = position;
                // Uses the position passed in rather than currentIndex, which was updated on the
                // line before.
                player = MediaPlayer.create(Birds.this, soundIds[position]);
                player.start();

                // Name and title come from the same position as the clip that has just started.
                speak(animalNames[position]);
                titleText.setText(animalNames[position]);

            }
        });
        // Toggles the current page's clip; the icon changes to play when a sound is stopped and to
        // pause when one is started.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null && player.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play);

                    if (player.isPlaying()) {
                        player.stop();
                        player.release();
                        // Nulling the field sends the next tap to the else branch, which builds a
                        // fresh player; a stopped MediaPlayer cannot start again without being
                        // prepared.
                        player = null;

                    }
                } else {

                    playButton.setBackgroundResource(R.drawable.pause);

                    // Re-reads the page so the clip matches what is on screen even if currentIndex
                    // was shifted elsewhere.
                    currentIndex = viewPager.getCurrentItem();
                    // Frees a paused or finished player before it is replaced, so only one player
                    // is held.
                    if (player != null) player.release();
                    player = MediaPlayer.create(Birds.this, soundIds[currentIndex]);
                    // create returns a prepared player, so start can follow directly.
                    player.start();

                }
            }
        });
        // Opens the description activity, passing a local asset URL under the key "keyxHTML".
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = viewPager.getCurrentItem();
                // Each case pairs a page position with its HTML file name; for example, page 13
                // (Goose) opens goose.html. A position outside 0 to 38 matches no case and opens
                // nothing.
                switch (currentIndex){
                    case 0:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/black_bird.html");
                        startActivity(aboutIntent);

                        break;

                    case 1:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/blue_jay.html");
                        startActivity(aboutIntent);

                        break;

                    case 2:



                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/crow.html");
                        startActivity(aboutIntent);

                        break;
                    case 3:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/cardinal.html");
                        startActivity(aboutIntent);

                        break;
                    case 4:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/charffinch.html");
                        startActivity(aboutIntent);

                        break;
                    case 5:



                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/crane.html");
                        startActivity(aboutIntent);

                        break;
                    case 6:
                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/bustard.html");
                        startActivity(aboutIntent);

                        break;
                    case 7:



                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/dove.html");
                        startActivity(aboutIntent);

                        break;
                    case 8:
                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/duck.html");
                        startActivity(aboutIntent);

                        break;
                    case 9:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/eagle.html");
                        startActivity(aboutIntent);

                        break;
                    case 10:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/emu.html");
                        startActivity(aboutIntent);

                        break;
                    case 11:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/falcon.html");
                        startActivity(aboutIntent);

                        break;
                    case 12:



                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/flamingo.html");
                        startActivity(aboutIntent);

                        break;

                    case 13:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/goose.html");
                        startActivity(aboutIntent);

                        break;

                    case 14:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/grey_wagtail.html");
                        startActivity(aboutIntent);

                        break;

                    case 15:



                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/hawk2.html");
                        startActivity(aboutIntent);

                        break;
                    case 16:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/hen.html");
                        startActivity(aboutIntent);

                        break;

                    case 17:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/hoopoe.html");
                        startActivity(aboutIntent);

                        break;
                    case 18:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/hummingbird.html");
                        startActivity(aboutIntent);

                        break;

                    case 19:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/kingfisher.html");
                        startActivity(aboutIntent);
                        break;

                    case 20:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/lapwing.html");
                        startActivity(aboutIntent);

                        break;

                    case 21:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/loon.html");
                        startActivity(aboutIntent);

                        break;
                    case 22:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/luscinia_megarhynchos.html");
                        startActivity(aboutIntent);

                        break;
                    case 23:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/magpie.html");
                        startActivity(aboutIntent);

                        break;
                    case 24:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/nightingale.html");
                        startActivity(aboutIntent);

                        break;
                    case 25:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/ostrich.html");
                        startActivity(aboutIntent);

                        break;
                    case 26:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/owl.html");
                        startActivity(aboutIntent);

                        break;

                    case 27:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/parrot.html");
                        startActivity(aboutIntent);

                        break;


                    case 28:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/red_partridge.html");
                        startActivity(aboutIntent);

                        break;

                    case 29:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/peacock1.html");
                        startActivity(aboutIntent);

                        break;


                    case 30:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/pigeon.html");
                        startActivity(aboutIntent);

                        break;

                    case 31:


                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/raven.html");
                        startActivity(aboutIntent);

                        break;

                    case 32:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/rooster.html");
                        startActivity(aboutIntent);

                        break;

                    case 33:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/seagull.html");
                        startActivity(aboutIntent);

                        break;

                    case 34:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/sparrow.html");
                        startActivity(aboutIntent);

                        break;

                    case 35:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/swallow.html");
                        startActivity(aboutIntent);

                        break;

                    case 36:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/swan.html");
                        startActivity(aboutIntent);

                        break;

                    case 37:
                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/turkey.html");
                        startActivity(aboutIntent);

                        break;

                    case 38:

                        aboutIntent = new Intent(Birds.this, Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML",  "file:///android_asset/html/woodpeaker.html");
                        startActivity(aboutIntent);

                        break;
                }

            }
        });

        // Moves one page back and plays that page's clip.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restarts the zoom on the adapter's current image before the page changes.
                zoomAnimation = AnimationUtils.loadAnimation(Birds.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(zoomAnimation);

                // Also true at position 0; there the pager bounds the requested -1 to page 0, so
                // the first page stays and the code below plays its clip again.
                if (currentIndex >= 0) {
                    --currentIndex;
                    // Smooth scroll to the previous page; the page-change listener also reacts
                    // when the page actually changes.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);

                    // With no player, one is created for the page now showing and started below.
                    if (player==null) {
                        currentIndex = viewPager.getCurrentItem();
                        player = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    }
                    else
                    {
                        if (player.isPlaying())
                    {
                        player.stop();
                        player.release();
                        player = null;
                    }
                            // Re-read after the move, so the clip follows the pager rather than
                            // the decremented counter.
                            currentIndex = viewPager.getCurrentItem();
                            // Reached with a non-null player only when it was paused or finished,
                            // since a playing one was already nulled above.
                            if (player != null) player.release();
                            // The clip comes from the page just shown, and the post-decrement then
                            // leaves currentIndex one lower; for example, on page 4 soundIds[4]
                            // plays and currentIndex ends at 3.
                            player = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);

                    }

                    // Both branches have assigned a new player by now, so start applies to the
                    // page just reached.
                    player.start();

                }
            }
        });

        // Moves one page forward, playing and speaking that page, or opens the finish dialog once
        // the counter has passed the last position.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                zoomAnimation = AnimationUtils.loadAnimation(Birds.this, R.anim.zoom_out);
                pagerAdapter.currentImage.startAnimation(zoomAnimation);

                // With 39 entries the last index is 38; only when currentIndex has reached 39 does
                // the else branch run.
                if (currentIndex <= imageIds.length-1) {
                    // Set to one past the current page before the pager moves there.
                    currentIndex=viewPager.getCurrentItem()+1;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

                    if (player==null) {
                        // With no player, currentIndex is re-read from the pager and a player is
                        // created for that page.
                        currentIndex = viewPager.getCurrentItem();
                        player = MediaPlayer.create(Birds.this, soundIds[currentIndex]);
                    }

                    else {

                        if (player.isPlaying()) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (player != null) player.release();
                        // The post-increment plays the page shown and leaves currentIndex one
                        // above it; on page 38 it becomes 39, so the following tap opens the
                        // finish dialog instead of moving.
                        player = MediaPlayer.create(Birds.this, soundIds[currentIndex++]);
                    }

                    player.start();
                    // Speaks the name of the page the pager now shows, which matches the clip just
                    // started.
                    speak(animalNames[viewPager.getCurrentItem()]);

                }
                else{

                        showFinishDialog();
                }
            }
        });
        // Speaks the current bird's name, then stops a playing clip; when there is no player it
        // creates one for the current page without starting it.
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speak(animalNames[viewPager.getCurrentItem()]);

                if (player==null)
                {
                    currentIndex = viewPager.getCurrentItem();
                    player = MediaPlayer.create(Birds.this, soundIds[currentIndex]);
                    // Leaves currentIndex one below the page whose player was just created.
                    --currentIndex;
                }

                else {

                    if (player.isPlaying()) {
                        player.stop();
                        player.release();
                        player = null;
                    }
                }


            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech engine created in onCreate and the player, so neither
        // outlives the activity.
        tts.shutdown();
        if (player != null) player.release();
    }
    /**
     * Receives the result of the engine set up in onCreate; with any status other than SUCCESS the
     * language is not set.
     */
    @Override
    public void onInit(int status) {
        if(status == TextToSpeech.SUCCESS){
            // US English is requested; missing data or no support is only logged, and later speak
            // calls are still made.
            int result=tts.setLanguage(Locale.US);
            if(result==TextToSpeech.LANG_MISSING_DATA ||
                    result==TextToSpeech.LANG_NOT_SUPPORTED){
                Log.e("TTS", "Language not supported");
            }

        }

    }
    /**
     * QUEUE_FLUSH drops any utterance still queued or speaking, so quick page changes speak only
     * the newest name.
     */
    public void  speak(String inputSpeak)
    {

        tts.speak(inputSpeak,TextToSpeech.QUEUE_FLUSH,null);

    }


    /**
     * Requests a banner for the layout's ad view and makes the view visible only after the ad has
     * loaded.
     */
    protected void setupBannerAd() {
        final AdView adView = findViewById(R.id.adView);
        // findViewById returns null when the current layout has no view with this id, and then no
        // request is made.
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Hiện banner sau khi load xong
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * Shown by the next button after the last page; the Home Screen button tries an interstitial
     * before opening the main screen.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");

        builder.setPositiveButton("Home Screen", (dialog, which) -> {
            // The return value decides which path navigates: when true, onAdClosed starts
            // MainActivity after the ad is dismissed; when false, the check below starts it.
            boolean adShowing = showInterstitial(true, new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Intent intent = new Intent(Birds.this, MainActivity.class);
                    startActivity(intent);
                }
            });

            // Nếu không có quảng cáo → chuyển trang ngay
            if (!adShowing) {
                Intent intent = new Intent(Birds.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // The dialog sets no negative button and no finish call, so the gallery stays on its
        // current page if the dialog is dismissed.
        builder.show();
    }

}

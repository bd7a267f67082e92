/*
 * Shows a swipeable pager of mammal pictures in which each page plays its animal's sound, speaks
 * its name through text-to-speech and shows the name in a title view. Three parallel arrays of
 * images, sounds and names, indexed by page position, feed AnimalPagerAdapter and every click
 * handler. One shared MediaPlayer field is stopped, released and recreated by page changes and
 * buttons for whatever page is current. The buttons step pages, toggle sound, speak the name, open
 * an HTML fact page in another activity, or set the page's image as wallpaper. The text-to-speech
 * engine is created in onCreate, configured in onInit and shut down in onDestroy.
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
 * Acts as its own TextToSpeech init listener, so onInit configures the engine built in onCreate;
 * showInterstitial, called unqualified in showFinishDialog, comes from BaseAdActivity since this
 * class does not define it.
 */
public class Mammals extends BaseAdActivity implements TextToSpeech.OnInitListener   {

    /**
     * Drawable for each page. Entry i must describe the same animal as entry i of soundIds and
     * animalNames, because every handler indexes all three with one page number. Its length of 38
     * is the bound the next button checks.
     */
    public int[] imageIds = new int[]{
            R.drawable.antilope,
            R.drawable.badger,
            R.drawable.bear,
            R.drawable.buffalo,
            R.drawable.camel,
            R.drawable.cat,
            R.drawable.cheetah1,
            R.drawable.cow,
            R.drawable.deer,
            R.drawable.dog,
            R.drawable.dolphin,
            R.drawable.donkey,
            R.drawable.elephant1,
            R.drawable.fox,
            R.drawable.giraffe,
            R.drawable.goat11,
            R.drawable.gorilla1,
            R.drawable.hedgehog,
            R.drawable.hippopotamus,
            R.drawable.horse,
            R.drawable.jackal,
            R.drawable.kangaroo,
            R.drawable.lemur,
            R.drawable.lion,
            R.drawable.lynx,
            R.drawable.monkey,
            R.drawable.panda,
            R.drawable.pig1,
            R.drawable.rabbit22,
            R.drawable.puma,
            R.drawable.rhinoceros,
            R.drawable.sealion,
            R.drawable.sheep,
            R.drawable.squirrel,
            R.drawable.tiger,
            R.drawable.wild_bear,
            R.drawable.wolf,
            R.drawable.zebra
    };

    /**
     * Raw audio for each page, in the same order as imageIds; MediaPlayer.create receives these
     * ids, and so does the adapter.
     */
    int[] soundIds = new int[]{
            R.raw.antilope,
            R.raw.badger,
            R.raw.bear,
            R.raw.buffalo,
            R.raw.camel,
            R.raw.cat,
            R.raw.cheetah,
            R.raw.cow,
            R.raw.deer,
            R.raw.dog,
            R.raw.dolphin,
            R.raw.donkey,
            R.raw.elephant,
            R.raw.fox,
            R.raw.giraffe,
            R.raw.goat,
            R.raw.gorilla,
            R.raw.hedgehog,
            R.raw.hippopotamus,
            R.raw.horse,
            R.raw.jackal,
            R.raw.kangaroo,
            R.raw.lemur,
            R.raw.loin,
            R.raw.lynx,
            R.raw.monkey,
            R.raw.panda,
            R.raw.pig,
            R.raw.rabbit,
            R.raw.ratpuma,
            R.raw.rhinoceros,
            R.raw.sealion,
            R.raw.sheep,
            R.raw.squirrel,
            R.raw.tiger,
            R.raw.wild_boar,
            R.raw.wolf,
            R.raw.zebra
    };

    /**
     * Display and speech text per page, 38 entries in the same order as the other two arrays; for
     * example, index 23 yields "Lion" in titleText and in speakText.
     */
    String[] animalNames = {"Antilope", "Badger" , "Bear" , "Buffalo",
                               "Camel" , "Cat" , "Cheetah" , "Cow",
                               "Deer", "Dog" , "Dolphin" , "Donkey",
                               "Elephant", "Fox" , "Giraffe" , "Goat",
                               "Gorilla", "Hedgehog" , "Hippopotamus" , "Horse",
                               "Jackal", "Kangaroo" , "Lemur" , "Lion",
                               "Lynx", "Monkey" , "Panda" , "Pig",
                               "Rabbit", "Puma" , "Rhinoceros" , "Sealion",
                               "Sheep" , "Squirrel","Tiger" , "Wild boar",
                               "Wolf", "Zebra"
    };
    /**
     * Built in onCreate from the three arrays; its currentImage field is the view the zoom
     * animation targets on page changes and button presses.
     */
    AnimalPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Null means no sound is loaded. Handlers either stop, release and null it, or release the old
     * instance and assign a new one, so at most one player is held at a time.
     */
    MediaPlayer mediaPlayer;
    /**
     * Position used for sound and wallpaper lookups. Each page change sets it, and most handlers
     * reload it from viewPager.getCurrentItem() just before indexing.
     */
    int currentPosition = 0;
    /**
     * Bound in onCreate by id; each one gets its click listener there.
     */
    Button playButton, previousButton, nextButton, aboutButton, wallpaperButton ,nameButton ;
    /**
     * Rebuilt on every About click with the asset path for the current page.
     */
    Intent aboutIntent;
    /**
     * Created in onCreate with this activity as listener; speakText uses it, and onDestroy shuts
     * it down.
     */
    TextToSpeech tts;
    /**
     * Shows animalNames for the current page; it is set once in onCreate for page 0 and then on
     * each page selection.
     */
    TextView titleText;


    /**
     * Finds the banner view and, if the layout has one, requests an ad; the view is made visible
     * only when the listener reports onAdLoaded, and a layout without the view leaves this a
     * no-op.
     */
    protected void loadBannerAd() {
        final AdView mAdView = findViewById(R.id.adView);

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
     * Reached from the next button once currentPosition passes the last index. The dialog's only
     * button goes to MainActivity; this activity is not finished here.
     */
    public void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Mammals.this, R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // showInterstitial returns true when it displays an ad; in that case navigation
                // waits for onAdClosed, so the user reaches MainActivity only after dismissing the
                // ad.
                if (!(showInterstitial(true, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(Mammals.this, MainActivity.class);
                        startActivity(intent);
                    }
                }))) {
                    // no interstitial was shown, so go home directly
                    Intent intent = new Intent(Mammals.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * QUEUE_FLUSH drops any utterance still pending, so quick page changes speak only the most
     * recent name.
     */
    public void speakText(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * A playing sound is stopped before leaving; the player itself is released later in onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onBackPressed();
        this.finish();
    }

    /**
     * Binds the views, installs the adapter, starts the speech engine and plays page 0's sound
     * before registering all listeners; the listeners read the fields assigned here, so these
     * assignments must come first.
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
        // The adapter receives all three arrays, so their matching order is shared with the pages
        // it renders.
        adapter = new AnimalPagerAdapter(this, imageIds , soundIds , animalNames);
        viewPager.setAdapter(adapter);


        // Engine start-up is asynchronous; the result arrives later in onInit on this activity.
        tts = new TextToSpeech(this, (TextToSpeech.OnInitListener) this);

        titleText = findViewById(R.id.txt);

        // Asks for confirmation; on Yes it sets the current page's drawable as the system
        // wallpaper, shows a toast, and then finishes the activity whether or not setting the
        // wallpaper succeeded.
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Mammals.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                        // The page is read from the pager at click time rather than trusted from
                        // currentPosition, which the button handlers may leave one off the visible
                        // page.
                        currentPosition = viewPager.getCurrentItem();

                        try {
                            // setResource can throw IOException; the catch only prints the trace,
                            // so the success toast appears only when the call returns normally.
                            wallpaperManager.setResource(imageIds[currentPosition]);
                            Toast.makeText(getApplicationContext(), "Image Set Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the success and the failure path, so either choice of
                        // Yes closes this screen.
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel only closes the dialog; the page and the sound are left as they
                        // are.
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });


        // Plays the sound for page 0 at startup, because currentPosition is still 0 here. If
        // create returns null, start throws and the exception is swallowed, leaving mediaPlayer
        // null, which every handler treats as nothing loaded.
        try
        {
            mediaPlayer = MediaPlayer.create(getApplicationContext() , soundIds[currentPosition]);
            mediaPlayer.start();
        }
        catch (Exception e){}

        // The page-change listener is registered only after this, so the first page's title has to
        // be set directly.
        titleText.setText(animalNames[currentPosition]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Each scroll-state change syncs the play button's icon with the player: pause while a
            // sound plays, play otherwise.
            @Override
            public void onPageScrollStateChanged(int i) {
                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);

            }

            // On selecting page i, the zoom animation runs, any old player is released, and a new
            // player for soundIds[i] starts; then the name is spoken and shown. For example,
            // selecting page 5 plays the cat sound, speaks "Cat" and sets the title to "Cat".
            @Override
            public void onPageSelected(int i) {
                Animation animation = AnimationUtils.loadAnimation(Mammals.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);
                // A playing player is stopped and nulled first, so the release on the next check
                // skips it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // A player that exists but is not playing, because it finished or was never
                // started, is released here; the field is reassigned on the next line.
                if (mediaPlayer != null) mediaPlayer.release();
                // Keeps currentPosition equal to the selected page, which the sound lookups that
                // follow depend on.
                currentPosition = i;
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[i]);
                mediaPlayer.start();

                speakText(animalNames[i]);
                titleText.setText(animalNames[i]);

            }
        });

        // Toggles sound for the current page. While playing, it stops, releases and nulls the
        // player and shows the play icon. Otherwise it shows the pause icon, releases any idle
        // player, and creates and starts a fresh one for the pager's current item.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    playButton.setBackgroundResource(R.drawable.pause);
                    // Re-reading the pager ties the sound to the visible page even if
                    // currentPosition was left off by the step buttons.
                    currentPosition = viewPager.getCurrentItem();
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition]);
                    mediaPlayer.start();

                }
            }


        });

        // Maps the visible page to an HTML file under the app's assets and opens
        // Custom_dialogue_view_for_about with that path in the "keyxHTML" extra. Cases 0 to 37
        // follow the order of animalNames; an index outside that range matches no case and starts
        // nothing.
        aboutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                currentPosition = viewPager.getCurrentItem();
                switch (currentPosition)
                {
                    // Page 0 corresponds to animalNames[0], "Antilope"; every case below follows
                    // that same index order.
                    case 0:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/antilope.html");
                        startActivity(aboutIntent);
                        break;
                    case 1:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/badger.html");
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/bear.html");
                        startActivity(aboutIntent);
                        break;
                    case 3:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/buffalo.html");
                        startActivity(aboutIntent);
                        break;
                    case 4:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/camel.html");
                        startActivity(aboutIntent);
                        break;
                    case 5:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/cat.html");
                        startActivity(aboutIntent);
                        break;
                    case 6:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/cheetah.html");
                        startActivity(aboutIntent);
                        break;
                    case 7:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/cow.html");
                        startActivity(aboutIntent);
                        break;
                    case 8:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/deer.html");
                        startActivity(aboutIntent);
                        break;
                    case 9:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/dog.html");
                        startActivity(aboutIntent);
                        break;
                    case 10:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/dolphin.html");
                        startActivity(aboutIntent);
                        break;
                    case 11:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/donkey.html");
                        startActivity(aboutIntent);
                        break;
                    case 12:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/elephant.html");
                        startActivity(aboutIntent);
                        break;
                    case 13:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/fox.html");
                        startActivity(aboutIntent);
                        break;
                    case 14:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        // Page 14 is "Giraffe" in animalNames; the asset path is used exactly as
                        // written here.
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/giraffa.html");
                        startActivity(aboutIntent);
                        break;
                    case 15:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/goat.html");
                        startActivity(aboutIntent);
                        break;
                    case 16:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/gorilla.html");
                        startActivity(aboutIntent);
                        break;
                    case 17:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/hedgehog.html");
                        startActivity(aboutIntent);
                        break;
                    case 18:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/hippopotamus.html");
                        startActivity(aboutIntent);
                        break;
                    case 19:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/horse.html");
                        startActivity(aboutIntent);
                        break;
                    case 20:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/jackal.html");
                        startActivity(aboutIntent);
                        break;
                    case 21:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/kangaroo.html");
                        startActivity(aboutIntent);
                        break;
                    case 22:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/lemur.html");
                        startActivity(aboutIntent);
                        break;
                    case 23:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/lion.html");
                        startActivity(aboutIntent);
                        break;
                    case 24:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/lynx.html");
                        startActivity(aboutIntent);
                        break;
                    case 25:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/monkey.html");
                        startActivity(aboutIntent);
                        break;
                    case 26:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/panda.html");
                        startActivity(aboutIntent);
                        break;
                    case 27:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/pig.html");
                        startActivity(aboutIntent);
                        break;
                    case 28:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/rabbit.html");
                        startActivity(aboutIntent);
                        break;
                    case 29:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/puma.html");
                        startActivity(aboutIntent);
                        break;
                    case 30:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/rhinoceros.html");
                        startActivity(aboutIntent);
                        break;
                    case 31:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/sealion.html");
                        startActivity(aboutIntent);
                        break;
                    case 32:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/sheep.html");
                        startActivity(aboutIntent);
                        break;
                    case 33:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/squirrel.html");
                        startActivity(aboutIntent);
                        break;
                    case 34:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/tiger.html");
                        startActivity(aboutIntent);
                        break;
                    case 35:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/wild_boar.html");
                        startActivity(aboutIntent);
                        break;
                    case 36:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/wolf.html");
                        startActivity(aboutIntent);
                        break;
                    case 37:
                        aboutIntent = new Intent(Mammals.this , Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML" , "file:///android_asset/html/zebra.html");
                        startActivity(aboutIntent);
                        break;
                }
            }
        });

        // Moves the pager back one page with smooth scrolling and plays the sound of the page it
        // lands on. The branch taken depends on whether a player exists and whether it is playing.
        // Each branch reads getCurrentItem() after setCurrentItem, so it sees the new target page.
        previousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The zoom animation runs on the adapter's currentImage before the page changes.
                Animation animation = AnimationUtils.loadAnimation(Mammals.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);
                // The guard tests the stored currentPosition, not the pager's page, before
                // decrementing it.
                if (currentPosition >= 0) {
                    currentPosition -= 1;
                    viewPager.setCurrentItem((viewPager.getCurrentItem() - 1), true);
                    // No player exists: a new one is created for the landed-on page, and
                    // currentPosition is left equal to that page.
                    if (mediaPlayer == null){
                        currentPosition = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition]);
                        mediaPlayer.start();
                    }
                    else if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        currentPosition = viewPager.getCurrentItem();
                        // The post-decrement indexes with the page number and then lowers it;
                        // landing on page 4 plays soundIds[4], the camel sound, and leaves
                        // currentPosition at 3.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition--]);
                        mediaPlayer.start();
                    } else {
                        currentPosition = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // Same as the playing branch except that there is no stop call; the idle
                        // player is released before it is replaced.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition--]);
                        mediaPlayer.start();
                    }
                }


            }


        });

        // Advances the pager one page and plays that page's sound as long as currentPosition is at
        // most imageIds.length - 1, which is 37 for the 38-entry arrays. Otherwise it shows the
        // finish dialog. The sound branches mirror the previous button but use post-increment.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(Mammals.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);

                if (currentPosition <= imageIds.length - 1) {
                    // The stored position is refreshed from the pager before being incremented, so
                    // the bound check above is the only place the older value matters.
                    currentPosition = viewPager.getCurrentItem();
                    currentPosition += 1;
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1), true);
                    if (mediaPlayer == null) {
                        currentPosition = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition]);
                        mediaPlayer.start();
                    }else if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        currentPosition = viewPager.getCurrentItem();
                        // The post-increment reads the page and then raises it: landing on page 10
                        // plays soundIds[10], the dolphin sound, and leaves currentPosition at 11.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition++]);
                        mediaPlayer.start();
                    } else {
                        currentPosition = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // On the last page these post-increments can push currentPosition to 38,
                        // after which the next click takes the finish-dialog branch.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition++]);
                        mediaPlayer.start();
                    }
                    // Speaks the name of the pager's current item after the sound starts, so it
                    // always names the page shown, whatever currentPosition holds.
                    speakText(animalNames[viewPager.getCurrentItem()]);
                } else {
                    showFinishDialog();
                }

            }

        });


        // Speaks the current page's name. If no player exists, it creates one for this page
        // without starting it and then lowers currentPosition by one. If a sound is playing, it
        // stops, releases and nulls the player, which silences it.
        nameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                speakText(animalNames[viewPager.getCurrentItem()]);
                if (mediaPlayer == null) {
                    currentPosition = viewPager.getCurrentItem();
                    // The player made here stays idle until another handler releases or replaces
                    // it; the play button, for example, releases it and creates a fresh one.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentPosition]);
                    currentPosition--;
                } else if (mediaPlayer.isPlaying()){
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
        // Releases the speech engine bound in onCreate and the player, so neither outlives the
        // activity.
        tts.shutdown();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /**
     * Called once when the engine finishes starting. On success it requests US English. Missing
     * data or an unsupported language is only logged, and a failed status changes nothing.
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

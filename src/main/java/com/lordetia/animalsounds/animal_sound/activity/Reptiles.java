/*
 * Shows a swipeable pager of eight reptiles and plays each one's sound and spoken name. Three
 * parallel arrays hold the image, sound and name for each reptile, and the pager's current item is
 * the index into all three. Page changes and the play, previous, next and name buttons share one
 * MediaPlayer field: each releases the old player before creating a new one for the current index,
 * and several of them also speak the name through a TextToSpeech engine. Other buttons open an
 * HTML page about the current reptile, set its image as the wallpaper, or lead, through a finish
 * dialog, back to the home screen. The engine is created in onCreate, gets its language in onInit,
 * and is shut down in onDestroy along with the player.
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
import android.view.Window;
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
 * Implements OnInitListener so the activity itself can be passed as the callback when the
 * TextToSpeech engine is built in onCreate.
 */
public class Reptiles extends BaseAdActivity  implements TextToSpeech.OnInitListener{
    Button  playButton,previousButton,nextButton,aboutButton,wallpaperButton,nameButton;
    MediaPlayer mediaPlayer;
    /**
     * Shared index into the three arrays. It starts at 0, so the first sound played in onCreate is
     * entry 0, and most handlers overwrite it from viewPager.getCurrentItem().
     */
    int currentIndex;
    Intent aboutIntent;
    ViewPager viewPager ;
    AnimalPagerAdapter adapter;
    /**
     * Parallel to soundIds and animalNames: index i in each refers to the same reptile, and all
     * three hold 8 entries. Adding a reptile means extending all three arrays and adding a case to
     * the about switch.
     */
    public int[] imageIds ={R.drawable.alligator,R.drawable.turtle1,R.drawable.chameleon,R.drawable.crocodile,R.drawable.frog,R.drawable.lguanidae,R.drawable.lizard,R.drawable.snake};

    int[] soundIds = {R.raw.alligator,R.raw.turtle,R.raw.chameleon,R.raw.crocodile,R.raw.frog,R.raw.lguanidae,R.raw.lizard,R.raw.snake};
    String[] animalNames ={"Alligator","Turtle","Chameleon","Crocodile","Frog","Lguanidae","Lizard","Snake"};
    /**
     * Built in onCreate with this activity as its init listener, and given its language only once
     * onInit reports success.
     */
    TextToSpeech tts; // text to speech engine
    TextView nameText;


    /**
     * Does nothing if the layout has no adView. The listener makes the banner visible only after
     * an ad has actually loaded.
     */
    protected void loadBannerAd(){
        AdView adView=findViewById(R.id.adView);
        if (adView != null){
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Shown by the next button when currentIndex has run past the last entry. When
     * showInterstitial returns false, the home screen opens at once; otherwise it opens from the
     * listener's onAdClosed.
     */
    public void showFinishDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("Finish");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setMessage("Go home screen to select another animal category!");
        builder.setPositiveButton("Home Screen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!showInterstitial(true, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent i = new Intent(Reptiles.this, MainActivity.class);
                        startActivity(i);

                    }
                })){
                    Intent i = new Intent(Reptiles.this, MainActivity.class);
                    startActivity(i);
                }
            }
        });
        builder.show();
    }

    /**
     * QUEUE_FLUSH drops any speech that is queued or already playing, so a quick page change
     * replaces the old name instead of queueing behind it.
     */
    public void speak(String text){
        tts.speak(text,TextToSpeech.QUEUE_FLUSH,null);
    }
    @Override
    public void onBackPressed() {
        // Stops any sound that is still playing, so it does not go on after the activity closes.
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        loadBannerAd();
        playButton=findViewById(R.id.play);
        previousButton = findViewById(R.id.btnprevious);
        nextButton = findViewById(R.id.btnnext);

        aboutButton = findViewById(R.id.btnabout);
        nameButton = findViewById(R.id.btnname);
        wallpaperButton = findViewById(R.id.btnwallpaper);
        viewPager = findViewById(R.id.view_pager);

        // The adapter gets all three arrays. Its currentImage field is the view that the
        // page-change, previous and next handlers animate.
        adapter = new AnimalPagerAdapter(this,imageIds,soundIds,animalNames);

        viewPager.setAdapter(adapter);

        // The engine starts up asynchronously, and onInit is called once it is ready.
        tts = new TextToSpeech(this,this);
        nameText = findViewById(R.id.txt);

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Reptiles.this,R.style.MyAlertDialogStyle);
                builder.setTitle("Do you want to set as wallpaper?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        // Uses the page that is showing now, not the stored currentIndex, so the
                        // wallpaper matches the image on screen.
                        currentIndex=viewPager.getCurrentItem();
                        try {
                            wallpaperManager.setResource(imageIds[currentIndex]);
                            Toast.makeText(getApplicationContext(),"Image Set Successfully",Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        // The activity finishes whether or not setting the wallpaper threw an
                        // IOException.
                        Reptiles.this.finish();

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

        try{
            // At this point currentIndex is still 0. MediaPlayer.create returns null when it
            // fails, so a failure ends in an exception, which is ignored here and leaves the
            // player null for the null checks further on.
            mediaPlayer = MediaPlayer.create(getApplicationContext(),soundIds[currentIndex]);
            mediaPlayer.start();
        }catch (Exception e){

        }
        // Shows the name for index 0, which matches the pager's first page.
        nameText.setText(animalNames[currentIndex]);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change in scroll state sets the play button's icon for the player's state:
                // pause while a sound plays.
                playButton.setBackgroundResource(mediaPlayer != null && mediaPlayer.isPlaying()
                        ? R.drawable.pause : R.drawable.play);
            }

            @Override
            public void onPageSelected(int position) {
                Animation animation = AnimationUtils.loadAnimation(Reptiles.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);
                // A player still playing is stopped, and the old player released, before the new
                // page's sound is created.
                if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer=null;

                }
                if (mediaPlayer != null) mediaPlayer.release();
                // Sound, spoken name and label all follow the selected position. Example: swiping
                // to position 3 plays soundIds[3] and speaks and shows "Crocodile".
                currentIndex = position;
                mediaPlayer = MediaPlayer.create(getApplicationContext(),soundIds[position]);
                mediaPlayer.start();
                speak(animalNames[position]);
                nameText.setText(animalNames[position]);
            }

        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle. A playing sound is stopped, released and set to null, and the
                // icon changes to play. Otherwise any idle player is released and a new one is
                // built and started for the page on screen, and the icon changes to pause.
                if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                    playButton.setBackgroundResource(R.drawable.play);
                    // Stop the audio

                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer=null;
                    }

                }else {
                    playButton.setBackgroundResource(R.drawable.pause);
                    // Start the audio

                    currentIndex = viewPager.getCurrentItem();
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(),soundIds[currentIndex]);
                    mediaPlayer.start();

                }

            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the page index to an asset HTML file passed as the "keyxHTML" extra. An
                // index outside 0–7 matches no case and starts nothing.
                currentIndex=viewPager.getCurrentItem();
                switch (currentIndex) {
                    case 0:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/alligator.html");
                        startActivity(aboutIntent);
                        break;
                    case 1:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/turtle.html");
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/chameleon.html");
                        startActivity(aboutIntent);
                        break;
                    case 3:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/crocodile.html");
                        startActivity(aboutIntent);
                        break;
                    case 4:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/frog.html");
                        startActivity(aboutIntent);
                        break;
                    case 5:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/lguanidae.html");
                        startActivity(aboutIntent);
                        break;
                    case 6:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/lizard.html");
                        startActivity(aboutIntent);
                        break;
                    case 7:
                        aboutIntent = new Intent(Reptiles.this,Custom_dialogue_view_for_about.class);
                        aboutIntent.putExtra("keyxHTML","file:///android_asset/html/snake.html");
                        startActivity(aboutIntent);
                        break;
                }
            }
        });



        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(Reptiles.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);
                if(currentIndex>=0) {
                    currentIndex--;
                    // ViewPager keeps the requested item within its range, so on page 0 this
                    // leaves the pager at 0, and currentIndex is then read back from the pager.
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1, true);
                    if (mediaPlayer == null) {
                        currentIndex = viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                        mediaPlayer.start();
                    }else {
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer=null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        // Post-decrement: the sound for the current page plays before currentIndex
                        // drops by one. Example: from page 3, the pager moves to 2, soundIds[2]
                        // plays, and currentIndex ends at 1.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex--]);
                        mediaPlayer.start();
                        }
                    }
                }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(Reptiles.this, R.anim.zoom_out);
                adapter.currentImage.startAnimation(animation);
                if(currentIndex<=imageIds.length-1){
                    currentIndex = viewPager.getCurrentItem()+1;
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1,true);
                    if(mediaPlayer==null){
                        currentIndex=viewPager.getCurrentItem();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                        mediaPlayer.start();
                    } else {
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer=null;
                        }
                        currentIndex = viewPager.getCurrentItem();
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex++]);
                        mediaPlayer.start();

                    }
                    // Read from the pager after the move, so the name spoken is the one on the new
                    // page.
                    speak(animalNames[viewPager.getCurrentItem()]);
                }else {
                    showFinishDialog();
                }
            }
        });

        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the current name. With no player, it creates one for the current page
                // without starting it and then decrements currentIndex. With a playing player, it
                // stops and releases it.
                speak(animalNames[viewPager.getCurrentItem()]);
                if(mediaPlayer == null){
                    currentIndex = viewPager.getCurrentItem();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundIds[currentIndex]);
                    currentIndex--;
                }else if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer=null;

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Shuts down the engine created in onCreate, and releases the player, so neither
        // outlives the activity.
        super.onDestroy();

        // Shutting down the text to speech;
        tts.shutdown();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void onInit(int status) {
        // Sets US English only on success. Missing or unsupported language data is just logged,
        // and nothing is done for other statuses.
        if(status == TextToSpeech.SUCCESS){
            int result = tts.setLanguage(Locale.US);
            if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                Log.e("TTS","Language not supported");
            }
        }
    }
}

/*
 * Plays one of 20 animal sounds per button through a single SoundPool. onCreate builds the pool,
 * capped at 6 simultaneous streams, and loads every sample up front, keeping the returned sound
 * IDs in fields. playSound maps the tapped view's id to one of those IDs and plays it once at full
 * volume. Back stops the stream recorded in lastStreamId, and onDestroy releases the pool.
 */
package com.lordetia.animalsounds.animal_sound.activity;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lordetia.animalsounds.animal_sound.R;

public class Piano extends AppCompatActivity {


    /**
     * Used by onCreate to load, playSound to play, onBackPressed to stop and onDestroy to release;
     * it is null after onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load are valid only for this pool and are what playSound
     * passes to play.
     */
    private int albatrosSound;
    private int antelopeSound;
    private int bearSound;
    private int beesSound;
    private int compsognathusSound;
    private int cowSound;
    private int dogSound;
    private int eagleSound;
    private int flySound;
    private int geeseSound;
    private int jackalSound;
    private int lemurSound;
    private int lionSound;
    private int monkeySound;
    private int pterodactylSound;
    private int rhinocerosSound;
    private int tigerSound;
    private int wolfSound;
    private int snakeSound;
    private int squirrelSound;
    /**
     * Stream ID returned by play, recorded only in the btn3, btn9 and btn17 cases (bear, fly and
     * snake); it stays 0 until one of those is pressed.
     */
    private int lastStreamId;

    /**
     * Requests a banner for adView and shows the view only after an ad loads; it needs the layout
     * to be set, which onCreate does just before calling it.
     */
    protected void loadAd() {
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
     * Stops only the stream in lastStreamId; other sounds still playing are not stopped here and
     * end with their clip or when onDestroy releases the pool.
     */
    @Override
    public void onBackPressed() {
        soundPool.stop(lastStreamId);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_for_piano);
        loadAd();

        // API 21 and later get a builder with sonification audio attributes; older devices use the
        // older constructor on the music stream with source quality 0. Both allow 6 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            // With a cap of 6 streams, a seventh concurrent play makes the pool stop its
            // lowest-priority stream; every play here uses priority 0.
            soundPool = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(audioAttributes).build();
        } else {
            soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns the sound ID at once while decoding goes on in the background; every sample
        // is loaded with priority 1.
        albatrosSound = soundPool.load(this, R.raw.albatros, 1);
        antelopeSound = soundPool.load(this, R.raw.antelope, 1);
        bearSound = soundPool.load(this, R.raw.bear, 1);
        beesSound = soundPool.load(this, R.raw.bees, 1);
        compsognathusSound = soundPool.load(this, R.raw.compsognathus, 1);
        cowSound = soundPool.load(this, R.raw.cow, 1);
        dogSound = soundPool.load(this, R.raw.dog, 1);
        eagleSound = soundPool.load(this, R.raw.eagle, 1);
        flySound = soundPool.load(this, R.raw.fly, 1);
        geeseSound = soundPool.load(this, R.raw.geese, 1);
        jackalSound = soundPool.load(this, R.raw.jackal, 1);
        lemurSound = soundPool.load(this, R.raw.lemur, 1);
        lionSound = soundPool.load(this, R.raw.loin, 1);
        monkeySound = soundPool.load(this, R.raw.monkey, 1);
        pterodactylSound = soundPool.load(this, R.raw.pterodactyl, 1);
        rhinocerosSound = soundPool.load(this, R.raw.rhinoceros, 1);
        snakeSound = soundPool.load(this, R.raw.snake, 1);
        squirrelSound = soundPool.load(this, R.raw.squirrel, 1);
        tigerSound = soundPool.load(this, R.raw.tiger, 1);
        wolfSound = soundPool.load(this, R.raw.wolf, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees all loaded samples; the field is then set to null so the released pool is
        // not reused.
        soundPool.release();
        soundPool = null;
    }


    /**
     * Plays the sample bound to the tapped view's id with left and right volume 1.0, priority 0,
     * no loop (0) and normal rate 1.0; an id not listed falls to default and plays nothing.
     */
    public void playSound(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                soundPool.play(albatrosSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn2:
                soundPool.play(antelopeSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn3:
                lastStreamId = soundPool.play(bearSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn4:
                soundPool.play(beesSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn5:
                soundPool.play(compsognathusSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn6:
                soundPool.play(cowSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn7:
                soundPool.play(dogSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn8:
                soundPool.play(eagleSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn9:
                lastStreamId = soundPool.play(flySound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn10:
                soundPool.play(geeseSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn11:
                soundPool.play(jackalSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn12:
                soundPool.play(lemurSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn13:
                soundPool.play(lionSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn14:
                soundPool.play(monkeySound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn15:
                soundPool.play(pterodactylSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn16:
                soundPool.play(rhinocerosSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn17:
                lastStreamId = soundPool.play(snakeSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn18:
                soundPool.play(squirrelSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn19:
                soundPool.play(tigerSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            case R.id.btn20:
                soundPool.play(wolfSound, 1.0f, 1.0f, 0, 0, 1.0f);
                break;
            default:
                break;
        }
    }
}

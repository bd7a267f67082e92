/*
 * Opens a web view and loads whatever URL string arrives in the launching intent.
 */
package com.lordetia.animalsounds.animal_sound.custom_dialog_view;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetia.animalsounds.animal_sound.R;

/**
 * About screen. It shows in a web view the asset page whose URL the category screens send under
 * the key "keyxHTML".
 */
public class Custom_dialogue_view_for_about extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialogue_view_for_about);
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(getIntent().getStringExtra("keyxHTML"));
    }
}

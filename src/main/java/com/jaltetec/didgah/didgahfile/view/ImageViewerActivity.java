/*
 * Displays one local image file with a watermark overlay, reading the file path and an optional
 * display name from the launching intent. onCreate wires the toolbar and views, picks the
 * watermark text, then starts an ImageDecodeTask with the path and the WatermarkView.
 */
package com.jaltetec.didgah.didgahfile.view;

import com.jaltetec.didgah.didgahfile.R;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.ess.dispatch.CallbackDispatcher;

import accounts.KeyProvider;

import com.jaltetec.didgah.common.BaseApplication;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import d5.o_2;

import pdfviewer.ImageDecodeTask;

import java.io.File;
import java.util.ArrayList;

public class ImageViewerActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Lowercase extensions without a leading dot, filled once when the class loads.
     */
    public static final ArrayList IMAGE_EXTENSIONS;

    static {

        IMAGE_EXTENSIONS = new ArrayList<String>();

        IMAGE_EXTENSIONS.add("png");
        IMAGE_EXTENSIONS.add("jpg");
        IMAGE_EXTENSIONS.add("jpeg");
        IMAGE_EXTENSIONS.add("gif");
    }

    public boolean isLoaded;
    public ImageView imageView;
    public TextView textView;
    public CircularProgressIndicator progressBar;

    public o_2 viewer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_viewer);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new CallbackDispatcher(12));

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        imageView = (ImageView) findViewById(R.id.activity_image_viewer__image_view);
        progressBar = (CircularProgressIndicator) findViewById(R.id.activity_image_viewer__progress_bar);
        textView = (TextView) findViewById(R.id.activity_image_viewer__text_view);
        WatermarkView watermarkView = findViewById(R.id.activity_image_viewer__watermark_view);

        // Watermark text comes from the account's user data under key_watermark_text; with no
        // account or no stored value the default text from KeyProvider is used.
        Account account = KeyProvider.getAccount(this);
        String text = (account != null) ? (AccountManager.get(this).getUserData(account, "key_watermark_text")) : null;
        watermarkView.setText(text != null ? text : KeyProvider.getDefaultWatermarkText(this));

        String filePath = getIntent().getStringExtra("key_file_path");
        // Without a path the activity closes before setting a title or starting any decode.
        if (filePath == null) {
            finish();
            return;
        }
        File file = new File(filePath);
        // The file_name extra wins whenever present, even if its value is null; otherwise the
        // title is the file's last path segment.
        setTitle(getIntent().hasExtra("file_name") ? getIntent().getStringExtra("file_name") : file.getName());
        new ImageDecodeTask(this, (BaseApplication) getApplication(), new CallbackDispatcher(13), filePath, watermarkView).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (viewer != null) {
            viewer.d();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back, but the event still goes to the superclass and its result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

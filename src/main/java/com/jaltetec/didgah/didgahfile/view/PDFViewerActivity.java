/*
 * Hosts a PdfViewerFragment that shows a PDF, copying the intent's URI and file-related extras
 * into the fragment's arguments. The activity itself only sets up the toolbar with an up arrow and
 * turns the home button into back navigation.
 */
package com.jaltetec.didgah.didgahfile.view;

import com.jaltetec.didgah.didgahfile.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.configuration.Command;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

import pdfviewer.PdfViewerFragment;

public class PDFViewerActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_viewer);

        final Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        // Only on first creation; after recreation the fragment manager restores the fragment
        // already added, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            // The intent's data URI is passed under key_uri; absent extras give null, and
            // is_smart_file defaults to false.
            final Uri uri = getIntent().getData();
            final String fileId = getIntent().getStringExtra("file_id");
            final String fileName = getIntent().getStringExtra("file_name");
            final String pdfFileName = getIntent().getStringExtra("pdf_file_name");
            final boolean isSmartFile = getIntent().getBooleanExtra("is_smart_file", false);
            final Configuration.AccessResult saveOrSharePdfFileAccessResult = (Configuration.AccessResult) getIntent().getSerializableExtra("save_or_share_pdf_file_access_result");
            final Command saveOrSharePdfFileCommand = (Command) getIntent().getSerializableExtra("save_or_share_pdf_file_command");

            final Fragment fragment = new PdfViewerFragment();

            final Bundle args = new Bundle();
            args.putParcelable("key_uri", uri);
            args.putString("file_id", fileId);
            args.putString("file_name", fileName);
            args.putString("pdf_file_name", pdfFileName);
            args.putBoolean("is_smart_file", isSmartFile);
            args.putSerializable("save_or_share_pdf_file_access_result", saveOrSharePdfFileAccessResult);
            // The command was read with getSerializableExtra, so the cast only restores the type
            // putSerializable needs.
            args.putSerializable("save_or_share_pdf_file_command", (java.io.Serializable) saveOrSharePdfFileCommand);

            fragment.setArguments(args);

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag ends with a semicolon, so any lookup by tag must use this exact string.
            transaction.add(R.id.activity_pdf_viewer__container, fragment, "tag_pdf_viewer_fragment;");
            // commit schedules the transaction, so the fragment is attached after this line, not
            // on it.
            transaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

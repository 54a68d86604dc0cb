/*
 * Shows a PDF in a paging viewer with a page slider and a watermark. onViewCreated reads the file
 * details and uri from the arguments or saved state, then posts a delayed dispatch. refreshView
 * either loads the PDF at uri or, for a smart file without a uri, downloads it through
 * FileSaveCallback, which sets uri and calls refreshView again. loadPdf swaps in a fresh
 * PdfPageAdapter and releases the old one's bitmaps and renderer. The menu offers save/share, run
 * by EditResultListener after an access check, and editing in CKEditorController, whose saved
 * result clears uri.
 */
package pdfviewer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import accounts.KeyProvider;
import app.ess.dispatch.CallbackDispatcher;
import app.dispatch.DispatchRunnable;
import editor.CKEditorController;
import app.file.PdfAwareFile;
import app.attachment.BaseLifecycleFragment;

import com.jaltetec.didgah.common.configuration.Command;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.didgahfile.view.WatermarkView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.util.ArrayList;

import pdf.PdfPageAdapter;
import pdf.PdfPageCache;
import pdfconfig.PdfDisplayConfig;
import pdfloading.PdfPageLoaderListener;
import res.Ids;
import res.Layouts;
import res.Menus;

public class PdfViewerFragment extends BaseLifecycleFragment
{
    /**
     * The save/share menu item is shown for these extensions; they are compared with the lowercase
     * extension of fileName.
     */
    public static final ArrayList<String> unsupportedExtensions = new ArrayList<>();

    static
    {
        unsupportedExtensions.add("tif");
        unsupportedExtensions.add("tiff");
    }

    public WatermarkView watermarkView;

    public Uri uri;
    /**
     * Set to false when the view is created and to true in e0; FileSaveCallback treats true as
     * cancellation.
     */
    public boolean isViewDestroyed;
    /**
     * Smart files are downloaded on demand and can be edited; other files are loaded straight from
     * uri.
     */
    public boolean isSmartFile;

    public String fileId;
    public String fileName;
    /**
     * Name given to the downloaded PDF; EditResultListener appends ".pdf" when it is missing.
     */
    public String pdfFileName;

    public View containerView;
    public View dividerView;
    public PDFViewPager pdfViewPager;
    public Slider slider;
    public CircularProgressIndicator progressBar;

    /**
     * The current adapter, replaced by each loadPdf and released either there or in d0.
     */
    public PdfPageAdapter pdfPageAdapter;

    public Configuration.AccessResult accessResult;
    public Command command;

    public final void loadPdf(Uri uri)
    {
        if (uri != null && this.E() != null)
        {
            FragmentActivity activity = this.E();
            String path = uri.getPath();

            // Kept so that its bitmaps and renderer can be released once the pager has switched to
            // the new adapter.
            final PdfPageAdapter previousAdapter = this.pdfPageAdapter;
            PdfPageAdapter adapter = new PdfPageAdapter();
            adapter.displayConfig = new PdfDisplayConfig(13);
            adapter.path = path;
            adapter.context = activity;
            adapter.renderScale = 2.0F;
            adapter.offscreenPages = 1;
            adapter.initialize();
            adapter.loaderListener = new PdfPageLoaderListener();
            pdfPageAdapter = adapter;

            if (pdfPageAdapter.getPageCount() > 1)
            {
                this.pdfViewPager.addOnPageChangeListener(new PageSliderListener(this));

                // The slider runs from 1 to the page count, matching the 1-based values used by
                // PageSliderListener and SliderTouchListener; a pager at item 0 puts the slider at
                // 1.
                slider.setValueFrom(1);
                slider.setValueTo(pdfPageAdapter.getPageCount());
                slider.setValue(this.pdfViewPager.getCurrentItem() + 1);
                slider.addOnSliderTouchListener(new SliderTouchListener(this));

                slider.setLabelFormatter(new CallbackDispatcher(14));
            }
            else
            {
                // With a single page, the slider and divider are hidden and the bottom margins of
                // the pager and watermark are set to 0.
                slider.setVisibility(View.INVISIBLE);
                dividerView.setVisibility(View.INVISIBLE);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.pdfViewPager.getLayoutParams();
                layoutParams.bottomMargin = 0;
                this.pdfViewPager.setLayoutParams(layoutParams);

                layoutParams = (ViewGroup.MarginLayoutParams) this.watermarkView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                this.watermarkView.setLayoutParams(layoutParams);
            }
            this.pdfViewPager.setAdapter(pdfPageAdapter);
            // The old adapter is released after setAdapter, so the pager has already moved to the
            // new adapter when the old bitmaps are recycled.
            if (previousAdapter != null && previousAdapter != pdfPageAdapter)
                releaseAdapter(previousAdapter);
        }
    }

    private static void releaseAdapter(PdfPageAdapter adapter)
    {
        final PdfPageCache cache = adapter.cache;
        if (cache != null)
        {
            Bitmap[] bitmaps = cache.bitmaps;
            // Walks the first count slots, recycling each bitmap and nulling its slot so that this
            // loop never recycles it twice.
            for (int i = 0; i < cache.count; i++)
            {
                if (bitmaps[i] != null)
                {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            }
        }
        if (adapter.renderer != null)
            adapter.renderer.close();
    }

    public final void refreshView()
    {
        if (this.E() == null)
            return;

        // Non-smart files load from uri as it is; loadPdf does nothing when uri is null.
        if (!this.isSmartFile)
        {
            loadPdf(this.uri);
            this.progressBar.hide();
            this.containerView.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no uri yet, this shows progress, hides the content and starts the download;
            // FileSaveCallback then sets uri and calls back here.
            if (this.uri == null)
            {
                this.progressBar.show();
                this.containerView.setVisibility(View.INVISIBLE);

                if (this.E() != null)
                {
                    final PdfAwareFile file = new PdfAwareFile(this.fileId, this.fileName);
                    final String serviceUrl = ServiceUrls.getDownloadPdfUrl(file.encId);
                    file.download(this.E().getApplication(), new FileSaveCallback(this, file), serviceUrl);
                }
            }
            else
            {
                loadPdf(this.uri);
                this.progressBar.hide();
                this.containerView.setVisibility(View.VISIBLE);

                // Rebuilds the menu so that the edit item, which needs a smart file with a uri,
                // can now appear.
                this.E().invalidateOptionsMenu();
            }
        }

        // the account's watermark text wins; otherwise fall back to the default text
        final WatermarkView watermarkView = this.watermarkView;
        final Context context = this.u0();
        final Account account = KeyProvider.getAccount(context);
        String watermarkText;
        if (account == null
                || (watermarkText = AccountManager.get(context).getUserData(account, "key_watermark_text")) == null)
            watermarkText = KeyProvider.getDefaultWatermarkText(context);
        watermarkView.setText(watermarkText);
    }

    //region Lifecycle

    @Override
    public final void a0(Bundle savedInstanceState)
    {
        super.a0(savedInstanceState);

        // Results posted under this key by the editor reach EditResultListener, with this fragment
        // as lifecycle owner.
        this.t0().getSupportFragmentManager().setFragmentResultListener("request_key_ck_editor_fragment", this, new EditResultListener(this));

        this.z0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(Menus.activity_pdf_viewer, menu);

        final MenuItem mi_saveOrShare = menu.findItem(Ids.menu_activity_pdf_viewer__item_download_pdf_file);
        final MenuItem mi_edit = menu.findItem(Ids.menu_activity_pdf_viewer__edit_pdf_file);

        // Editing is offered only for a smart file whose PDF has been loaded.
        mi_edit.setVisible(this.isSmartFile && this.uri != null);

        try
        {
            final String fileName = this.fileName;
            // Takes the text after the last dot: "scan.TIF" gives "TIF", matched as "tif". A name
            // without a dot yields the whole name, and a null name throws, which hides the item.
            final String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            mi_saveOrShare.setVisible(unsupportedExtensions.contains(extension.toLowerCase()) && this.accessResult != Configuration.AccessResult.HAS_NOT_ACCESS);
        }
        catch (Exception ignored)
        {
            mi_saveOrShare.setVisible(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(Layouts.fragment_pdf_viewer, container, false);
    }

    @Override
    public final void d0()
    {
        super.d0();

        // Frees the page bitmaps and the renderer of the current adapter.
        if (this.pdfPageAdapter != null)
            releaseAdapter(this.pdfPageAdapter);
    }

    @Override
    public final void e0()
    {
        super.e0();

        this.isViewDestroyed = true;
    }

    //endregion

    //region Menu

    @Override
    public final boolean j0(MenuItem item)
    {
        if (item.getItemId() == Ids.menu_activity_pdf_viewer__item_download_pdf_file)
        {
            final BaseActivity baseActivity = ((BaseActivity) this.t0());
            // EditResultListener is passed as the action for the access check, and its execute
            // starts the PDF download.
            baseActivity.handleAccessResult(this.accessResult, this.command, new EditResultListener(this));
            return true;
        }
        else if (item.getItemId() == Ids.menu_activity_pdf_viewer__edit_pdf_file)
        {
            // Gives CKEditorController this file's id as its draft id and adds it to the
            // activity's container through a transaction; the editor's saved result returns
            // through the listener registered in a0.
            final String draftId = this.fileId;
            final Fragment fragment = new CKEditorController();
            final Bundle arguments = new Bundle();
            arguments.putString("key_draft_id", draftId);
            fragment.setArguments(arguments);

            final FragmentManager fragmentManager = this.t0().getSupportFragmentManager();
            final a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.j(Ids.activity_pdf_viewer__container, fragment, "tag_fragment_ck_editor");
            fragmentTransaction.c(null);
            fragmentTransaction.e(false);
        }

        return false;
    }

    //endregion

    //region State

    @Override
    public final void m0(Bundle outState)
    {
        // Only uri is saved, and onViewCreated reads it back, so a smart file that was already
        // downloaded is loaded without fetching it again.
        outState.putParcelable("key_uri", this.uri);
    }

    //endregion

    //region View

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        this.isViewDestroyed = false;
        this.watermarkView = view.findViewById(Ids.fragment_pdf_viewer__watermark_view);

        // find view by id
        this.pdfViewPager = view.findViewById(Ids.fragment_pdf_viewer__pdf_view_pager);
        this.slider = view.findViewById(Ids.fragment_pdf_viewer__slider);
        this.progressBar = view.findViewById(Ids.fragment_pdf_viewer__progressBar);
        this.dividerView = view.findViewById(Ids.fragment_pdf_viewer__divider);
        this.containerView = view.findViewById(Ids.fragment_pdf_viewer__container);

        // get arguments
        final Bundle arguments = this.getArguments();
        if (arguments != null)
        {
            // access arguments
            if (this.uri == null)
                this.uri = arguments.getParcelable("key_uri");

            this.fileId = this.getArguments().getString("file_id");
            this.fileName = this.getArguments().getString("file_name");
            this.pdfFileName = this.getArguments().getString("pdf_file_name");
            this.isSmartFile = this.getArguments().getBoolean("is_smart_file");
            this.accessResult = (Configuration.AccessResult) this.getArguments().getSerializable("save_or_share_pdf_file_access_result");
            this.command = (Command) this.getArguments().getSerializable("save_or_share_pdf_file_command");
        }

        // The saved state is applied after the arguments, so its uri wins over the one in the
        // arguments.
        if (savedInstanceState != null)
            this.uri = savedInstanceState.getParcelable("key_uri");

        // The title falls back from fileName to the uri's last path segment, and then to an empty
        // string.
        this.t0().setTitle(this.fileName == null ? (this.uri != null ? this.uri.getLastPathSegment() : "") : this.fileName);

        // For smart files the posted runnable waits 1000 ms; for other files it is posted with no
        // delay.
        new Handler(Looper.getMainLooper()).postDelayed(
                new DispatchRunnable(18, this),
                this.isSmartFile ? 1000 : 0);
    }

    //endregion
}

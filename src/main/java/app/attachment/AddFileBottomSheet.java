/*
 * Builds a two-column sheet of attachment sources and launches the chosen gallery, camera, file
 * picker or voice recorder through host.getFragment(). Later, resolveSelectedFiles turns the
 * returned Intent, or for the camera the output Uri, into SelectedFile objects. The sheet is its
 * own ActionListener, so onActionSelected dispatches on each item's section number. Each launch
 * uses a request code that resolveSelectedFiles expects back: 500 photo, 501 gallery, 502 file,
 * 503 voice. Extension lists are checked through rejectIfInvalidFile, both before the camera or
 * recorder starts and on every picked file name, with an explanatory dialog on rejection. A camera
 * photo with no size yet is polled by waitForFileThenAdd and delivered to the host listener
 * instead of being returned.
 */
package app.attachment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;

import app.file.TaskRunnable;
import androidx.core.content.ContextCompat;
import res.R;
import utils.SelectedFile;
import util.ListUtils;
import app.work.DranoBexListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddFileBottomSheet extends ActionBottomSheetFragment implements ActionListener {

    /**
     * Appended to the package name to form the FileProvider authority. The camera output Uri, the
     * file: Uris converted in resolveSelectedFiles and the extra given to the recorder activity
     * all use it, so they share one authority.
     */
    public final String authoritySuffix = ".didgahfile.fileprovider";
    /**
     * Kept lower-cased by the setters; the setters store null rather than an empty list when given
     * nothing.
     */
    public ArrayList<String> forbiddenExtensions;
    public ArrayList<String> allowedExtensions;
    /**
     * onActionSelected returns early when this is null, but startVoiceRecording, createImageFile,
     * createFileUri and resolveSelectedFiles dereference it directly, so it must be set before
     * they run.
     */
    public DranoBexListener host;

    public AddFileBottomSheet() {
    }

    /**
     * Only the sections listed in itemTypes get an item, in that order; adding 4 or 5 to the array
     * is enough for the switch to build them.
     */
    public static AddFileBottomSheet create() {
        // Sections: 0 gallery, 1 take photo, 2 pick file, 3 voice recorder, 4 smart file, 5 remove
        final int[] itemTypes = new int[]{0, 1, 2, 3};

        final AddFileBottomSheet bottomSheetFragment = new AddFileBottomSheet();

        bottomSheetFragment.spanCount = 2;

        final ArrayList<ItemKey> actionItems = new ArrayList<>();
        for (int itemType : itemTypes) {
            switch (itemType) {
                case 0:
                    actionItems.add(new ItemKey(
                            0,
                            R.drawable.ic_photo,
                            R.string.bottom_sheet_dialog_add_item__gallery_title));
                    break;
                case 1:
                    actionItems.add(new ItemKey(
                            1,
                            R.drawable.ic_camera,
                            R.string.bottom_sheet_dialog_add_item__take_photo_title));
                    break;
                case 2:
                    actionItems.add(new ItemKey(
                            2,
                            R.drawable.ic_pick_file,
                            R.string.bottom_sheet_dialog_add_item__pick_file_title));
                    break;
                case 3:
                    actionItems.add(new ItemKey(
                            3,
                            R.drawable.ic_voice_recorder,
                            R.string.bottom_sheet_dialog_add_item__voice_recorder_title));
                    break;
                case 4:
                    actionItems.add(new ItemKey(
                            4,
                            R.drawable.ic_smart_file,
                            R.string.bottom_sheet_dialog_add_item__smart_file_title));
                    break;
                case 5:
                    actionItems.add(new ItemKey(
                            5,
                            R.drawable.ic_bottom_sheet_add_item_remove,
                            R.string.bottom_sheet_dialog_add_item__remove_title));
                    break;
            }
        }

        bottomSheetFragment.actions = actionItems;

        // The sheet handles its own taps, so every selection arrives in onActionSelected below.
        bottomSheetFragment.actionListener = bottomSheetFragment;

        return bottomSheetFragment;
    }

    /**
     * Returns true, after showing the invalid-file dialog, when the file must be refused; false
     * means accept. With errTypeSwitch true, path is a file name and the text after its last dot
     * is lower-cased, e.g. "Report.PDF" gives "pdf". With false, path is already a bare extension
     * such as "jpg" and is compared as given. A null activity skips every check and accepts.
     */
    public static boolean rejectIfInvalidFile(final FragmentActivity activity, final String path, final boolean errTypeSwitch,
                                              final ArrayList<String> allowedExtensions, final ArrayList<String> forbiddenExtensions) {
        if (activity != null) {
            // An empty name has no extension to test, so it is refused with the file-name wording
            // of the dialog.
            if (TextUtils.isEmpty(path)) {
                showInvalidFileDialog(activity, path, true, allowedExtensions, forbiddenExtensions);
                return true;
            }

            final String extension;
            if (errTypeSwitch) {
                final int lastIndexOf = path.lastIndexOf(".");
                // No dot, or a dot as the last character as in "photo.", leaves no extension, so
                // the name is refused.
                if (lastIndexOf < 0 || lastIndexOf >= path.length() - 1) {
                    showInvalidFileDialog(activity, path, true, allowedExtensions, forbiddenExtensions);
                    return true;
                }
                extension = path.substring(lastIndexOf + 1).toLowerCase();
            } else {
                extension = path;
            }

            // A forbidden match rejects no matter what the allowed list holds; when the allowed
            // list has entries, anything outside it is rejected too. Because && binds tighter than
            // ||, each contains test is guarded only by its own list's emptiness check.
            if (!ListUtils.isEmpty(forbiddenExtensions) && forbiddenExtensions.contains(extension) ||
                    !ListUtils.isEmpty(allowedExtensions) && !allowedExtensions.contains(extension)) {
                // The wording follows errTypeSwitch here, so a bare-extension check gets the
                // extension-specific message rather than the file-type one.
                showInvalidFileDialog(activity, path, errTypeSwitch, allowedExtensions, forbiddenExtensions);
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the message from a base string chosen by errTypeSwitch, with the path (or "" when
     * empty) as its format argument. It then appends a valid-types sentence and an invalid-types
     * sentence for whichever lists have entries. List.toString gives "[pdf, doc]", and stripping
     * the brackets leaves "pdf, doc".
     */
    public static void showInvalidFileDialog(final FragmentActivity activity, final String path, final boolean errTypeSwitch,
                                             final List<String> allowedExtensions, final List<String> forbiddenExtensions) {
        if (activity == null) return;

        String message = activity.getResources().getString(errTypeSwitch ?
                R.string.bottom_sheet_dialog_add_item__error_file_type :
                R.string.bottom_sheet_dialog_add_item__error_file_type_extension,
                TextUtils.isEmpty(path) ? "" : path);

        if (!ListUtils.isEmpty(allowedExtensions))
            message = new StringBuilder(message).append(activity.getResources().getString(R.string.bottom_sheet_dialog_add_item__error_valid_file_type,
                    allowedExtensions.toString().replace("[", "").replace("]", ""))).toString();

        if (!ListUtils.isEmpty(forbiddenExtensions))
            message = new StringBuilder(message).append(activity.getResources().getString(R.string.bottom_sheet_dialog_add_item__error_invalid_file_type,
                    forbiddenExtensions.toString().replace("[", "").replace("]", ""))).toString();

        // No title, negative text or items are set, so ListDialogFragment builds a dialog with
        // only the message and an OK button without a listener, and it closes on an outside tap.
        ListDialogFragment listDialogFragment = new ListDialogFragment();
        listDialogFragment.message = message;
        listDialogFragment.messageRes = 0;
        listDialogFragment.positiveText = activity.getResources().getString(R.string.ok);
        listDialogFragment.positiveListener = null;
        listDialogFragment.cancelableOnTouchOutside = true;
        listDialogFragment.J0(activity.getSupportFragmentManager(), "tag_dialog_invalid_file_type");
    }

    public void setForbiddenExtensions(List<String> extensions) {
        forbiddenExtensions = toLowerCaseList(extensions);
    }

    public void setAllowedExtensions(List<String> extensions) {
        allowedExtensions = toLowerCaseList(extensions);
    }

    /**
     * Returns null instead of an empty list when ListUtils.isEmpty accepts the input. Entries are
     * only lower-cased so they match the lower-cased extension taken from file names. Anything
     * else is kept as given, so an entry ".pdf" would not equal "pdf".
     */
    public static ArrayList<String> toLowerCaseList(List<String> inputList) {
        if (ListUtils.isEmpty(inputList)) return null;

        final ArrayList<String> outputList = new ArrayList<>();
        for (final String extension : inputList)
            outputList.add(extension.toLowerCase());

        return outputList;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActionSelected(final ItemKey actionItem) {
        if (host == null) return;

        switch (actionItem.section) {
            case 0:
                if (host.getFragment().getActivity() == null) return;

                // ACTION_OPEN_DOCUMENT returns document Uris, which is what lets
                // resolveSelectedFiles take persistable read permission on them.
                final Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                galleryIntent.setType("image/*");
                galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

                galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

                // startActivityForResult would throw ActivityNotFoundException if nothing handles
                // the intent, so a toast is shown instead; 501 must match the gallery branch of
                // resolveSelectedFiles.
                if (galleryIntent.resolveActivity(host.getFragment().getActivity().getPackageManager()) != null)
                    host.getFragment().startActivityForResult(galleryIntent, 501);
                else
                    Toast.makeText(host.getFragment().getActivity(),
                            R.string.error_cannot_open_gallery,
                            Toast.LENGTH_LONG).show();
                break;
            case 1:
                if (host.getFragment().getActivity() == null) return;

                final String photoExtension = ".jpg";

                // The bare extension "jpg" is checked with errTypeSwitch false, matching the
                // ".jpg" suffix createImageFile gives the photo.
                if (rejectIfInvalidFile(host.getFragment().getActivity(), photoExtension.replace(".", ""),
                        false, allowedExtensions, forbiddenExtensions))
                    return;

                final Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // MATCH_DEFAULT_ONLY resolves the camera app an implicit start would pick; its
                // package name is needed to grant Uri access below.
                final ActivityInfo resolvedIntentInfo = takePhotoIntent.resolveActivityInfo(
                        host.getFragment().getActivity().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);

                if (resolvedIntentInfo != null) {
                    try {
                        final File file = createImageFile();
                        final Uri photoURI = createFileUri(file);

                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                        // The camera app writes into this app's FileProvider Uri, so it needs
                        // explicit write permission on it, and read as well, or it cannot save the
                        // photo.
                        host.getFragment().getActivity().grantUriPermission(resolvedIntentInfo.packageName,
                                photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        host.getFragment().startActivityForResult(takePhotoIntent, 500);

                        // resolveSelectedFiles reads a photo's location only from its output
                        // parameter for request 500, not from the result Intent, so the Uri is
                        // handed to the host here.
                        host.setPendingUri(photoURI);

                    } catch (final IOException ignored) {
                        // An IOException from creating the temp file ends in the same toast as a
                        // missing camera app.
                        Toast.makeText(host.getFragment().getActivity(),
                                R.string.error_cannot_open_camera,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(host.getFragment().getActivity(),
                            R.string.error_cannot_open_camera,
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 2:
                if (host.getFragment().getActivity() == null) return;

                final Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                fileIntent.setType("*/*");
                fileIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

                fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);

                if (fileIntent.resolveActivity(host.getFragment().getActivity().getPackageManager()) != null) {
                    host.getFragment().startActivityForResult(fileIntent, 502);
                } else {
                    Toast.makeText(host.getFragment().getActivity(), R.string.error_cannot_open_file_picker,
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 3:

                startVoiceRecording();
                break;

            case 4:

                if (host.getFragment().getActivity() == null) return;

                break;
        }
    }

    /**
     * Checks, in order, the "aac" extension against the lists, that the device has a microphone,
     * and the RECORD_AUDIO permission. Only when all pass does it start the recorder activity with
     * request code 503. Without the permission it reports the needed permission to the host
     * through onPermissionsChanged and returns without launching.
     */
    public void startVoiceRecording() {

        final String voiceFileExt = ".aac";

        if (rejectIfInvalidFile(host.getFragment().getActivity(), voiceFileExt.replace(".", ""),
                false, allowedExtensions, forbiddenExtensions))
            return;

        if (host.getFragment().getActivity() == null
                || !host.getFragment().getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            Toast.makeText(host.getFragment().getActivity(), R.string.add_file_bottom_sheet_dialog__error_microphone,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isAllowedToRecord = false;
        if (host.getFragment().getActivity() != null) {
            int result = ContextCompat.checkSelfPermission(host.getFragment().getActivity(),
                    Manifest.permission.RECORD_AUDIO);

            if (result == PackageManager.PERMISSION_GRANTED) {
                isAllowedToRecord = true;
            } else {
                host.onPermissionsChanged(new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }

        if (isAllowedToRecord) {
            if (host == null || host.getFragment().getActivity() == null) {
                return;
            }
            final Intent recorderIntent = new Intent(host.getFragment().getActivity(), VoiceRecorderActivity.class);
            recorderIntent.putExtra("key_authority_suffix", authoritySuffix);
            host.getFragment().startActivityForResult(recorderIntent, 503);
        }
    }

    /**
     * Creates an empty file in the external cache directory named "JPEG_", then the
     * yyyyMMdd_HHmmss time, an underscore, a unique part added by createTempFile, and ".jpg".
     * Locale.US keeps the digits ASCII whatever the device locale. Returns null when there is no
     * activity.
     */
    private File createImageFile() throws IOException {
        final Context context = host.getFragment().getActivity();

        if (context == null) return null;

        // Create an image file name
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        final String imageFileName = "JPEG_" + timeStamp + "_";

        final File storageDir = context.getExternalCacheDir();
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Wraps the file in a content Uri under the package name plus authoritySuffix so another app
     * can be granted access. FileProvider.getUriForFile throws IllegalArgumentException for a file
     * outside the provider's configured paths.
     */
    private Uri createFileUri(final File file) {
        final Context context = host.getFragment().getActivity();

        if (context == null) return null;

        return FileProvider.getUriForFile(context,
                context.getPackageName() + authoritySuffix,
                file);
    }

    /**
     * Returns null when there is nothing to add now. That covers any rejected pick, a missing
     * activity, or a camera photo still being written; a pending photo is delivered later through
     * eventListener.onAttachmentSelected.
     */
    public ArrayList<SelectedFile> resolveSelectedFiles(final int requestCode, final Intent data, final Uri output) {
        final FragmentActivity activity = host.getFragment().getActivity();
        final ArrayList<String> allowedExtensions = this.allowedExtensions;
        final ArrayList<String> forbiddenExtensions = this.forbiddenExtensions;
        final DranoBexListener eventListener = host;

        if (activity == null) return null;

        ArrayList<SelectedFile> selectedFiles = null;

        // Request codes: 500 take photo, 501 gallery, 502 file pick, 503 voice recorder
        if (requestCode == 502 || requestCode == 501) {
            if (data != null) {
                if (data.getData() != null) {
                    // A persistable grant keeps read access to the document after this activity
                    // ends, so the attachment can still be read later.
                    activity.getContentResolver().takePersistableUriPermission(
                            data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    final Uri dataUri = data.getData();

                    final android.support.v4.media.d_2 uriReader = new android.support.v4.media.d_2(25, false);
                    uriReader.q = activity;
                    uriReader.r = dataUri;
                    final SelectedFile file = new SelectedFile(uriReader);

                    // file.fileName, obtained through the reader, is what the extension check
                    // sees; a rejected single pick leaves selectedFiles null.
                    if (!rejectIfInvalidFile(activity, file.fileName, true,
                            allowedExtensions, forbiddenExtensions)) {

                        selectedFiles = new ArrayList<>();
                        selectedFiles.add(file);

                    }

                } else if (data.getClipData() != null) {
                    // Multi-select results arrive in ClipData instead of getData. One rejected
                    // item discards the whole selection, including items already accepted, and
                    // stops checking the rest.
                    final ClipData clipData = data.getClipData();
                    selectedFiles = new ArrayList<>(clipData.getItemCount());
                    for (int i = 0; i < clipData.getItemCount(); i++) {

                        final ClipData.Item item = clipData.getItemAt(i);

                        activity.getContentResolver().takePersistableUriPermission(
                                item.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        final android.support.v4.media.d_2 uriReader = new android.support.v4.media.d_2(25, false);
                        uriReader.q = activity;
                        uriReader.r = item.getUri();
                        final SelectedFile file = new SelectedFile(uriReader);

                        if (!rejectIfInvalidFile(activity, file.fileName, true,
                                allowedExtensions, forbiddenExtensions)) {
                            selectedFiles.add(file);
                        } else {
                            selectedFiles = null;
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == 500) {

            // The photo comes from the output Uri, not from data. A file: Uri is converted to a
            // content Uri under the same authority createFileUri uses. There is no extension check
            // here because the camera was checked before launch, and the MIME type is fixed to
            // image/jpeg.
            if (output != null && output.getPath() != null) {

                Uri fileUri = output;

                if ("file".equals(output.getScheme())) {
                    File file = new File(output.getPath());
                    fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, file);
                }

                final android.support.v4.media.d_2 uriReader = new android.support.v4.media.d_2(25, false);
                uriReader.q = activity;
                uriReader.r = fileUri;
                final SelectedFile file = new SelectedFile(uriReader);
                file.mimeType = "image/jpeg";

                selectedFiles = new ArrayList<>();
                selectedFiles.add(file);
            }

        } else if (requestCode == 503) {

            // The recorder returns its file Uri in the result Intent; the file is flagged as
            // voice-recorded.
            Uri output2 = data.getData();

            if (output2 != null && output2.getPath() != null) {

                Uri fileUri = output2;

                if ("file".equals(output2.getScheme())) {
                    File file = new File(output2.getPath());
                    fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, file);
                }

                final android.support.v4.media.d_2 uriReader = new android.support.v4.media.d_2(25, false);
                uriReader.q = activity;
                uriReader.r = fileUri;
                final SelectedFile file = new SelectedFile(uriReader);
                file.isVoiceRecorded = true;

                selectedFiles = new ArrayList<>();
                selectedFiles.add(file);
            }

        }

        // When the size read from the Uri is 0, the size the recorder put in
        // "key_voice_recorded_file_size" is used instead, or 0 if that extra is absent.
        if (requestCode == 503 && !ListUtils.isEmpty(selectedFiles)
                && selectedFiles.get(0).size == 0) {
            selectedFiles.get(0).size = data.getLongExtra("key_voice_recorded_file_size", 0);
        }

        // A photo with zero or negative size may still be written by the camera. A progress dialog
        // is shown and waitForFileThenAdd polls for a size. Null is returned so the caller adds
        // nothing now, even if showing the dialog threw and was swallowed.
        if (requestCode == 500 && !ListUtils.isEmpty(selectedFiles)
                && selectedFiles.get(0).size <= 0) {

            final ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragment.setMessage(activity.getString(R.string.dialog_add_file__message_preparing_file));

            dialogFragment.indeterminate = true;
            final ProgressDialog progressDialog = dialogFragment.progressDialog;
            if (progressDialog != null) {
                progressDialog.setIndeterminate(true);
            }

            try {
                dialogFragment.J0(activity.getSupportFragmentManager(), "tag_add_file_bottom_sheet_dialog_progress");
                waitForFileThenAdd(activity, selectedFiles.get(0), eventListener);
            } catch (final Exception ignored) {
                // ignore ...
            }

            return null;
        }

        return selectedFiles;
    }

    // Polls until the file has a size, then hands it to the listener
    public static void waitForFileThenAdd(final FragmentActivity activity, final SelectedFile file, final DranoBexListener eventListener) {

        // Looks up the progress dialog by the tag resolveSelectedFiles used; it is null if it was
        // never added or is already gone.
        final ProgressDialogFragment dialog = ((ProgressDialogFragment) activity
                .getSupportFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress"));

        long exactFileSize;
        try {
            // Any failure while reading the size, including an unparsable uri string, counts as
            // size 0 and leads to another poll.
            final Uri output = Uri.parse(file.uri);

            final android.support.v4.media.d_2 uriReader = new android.support.v4.media.d_2(25, false);
            uriReader.q = activity;
            uriReader.r = output;
            exactFileSize = uriReader.G();
            // The size is stored on the file so the listener receives it already filled in.
            file.size = exactFileSize;
        } catch (final Exception ignored) {
            exactFileSize = 0L;
        }

        // Any positive size ends the wait, dismisses the progress dialog and hands over the file.
        // Otherwise another check is scheduled through TaskRunnable 500 ms later on the main
        // thread.
        if (exactFileSize > 0) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.G0(false, false);
                } catch (final Exception ignored) {
                    // ignore ...
                }
            }
            eventListener.onAttachmentSelected(file);
            return;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(activity, file, eventListener, 6), 500);
    }

}

/*
 * Holds the name, size, download and file-type views of one list row and fills them from a
 * FileItem. bind sets the name and size text, enables the download icon from the caller's flag and
 * the item's guid, and chooses a type icon from the file extension.
 */
package app.files;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

import app.R;
import app.file.AttachmentUploadable;
import app.file.FileItem;

public final class FileViewHolder extends p1_2 {
    public final TextView nameView;
    public final ImageView downloadView;
    public final ImageView typeView;
    public final TextView sizeView;

    /**
     * The views are looked up once per inflated row and reused on every bind.
     */
    public FileViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.didgah_file_list_item_file__text_view_name);
        this.sizeView = (TextView) view.findViewById(R.id.didgah_file_list_item_file__text_view_size);
        this.downloadView = (ImageView) view.findViewById(R.id.didgah_file_list_item_file__image_view_download);
        this.typeView = (ImageView) view.findViewById(R.id.didgah_file_list_item_file__image_view_type);
    }

    public final void bind(Context context, FileItem fileItem, boolean canHandle) {
        // With no context nothing is set, so the row keeps whatever it showed before.
        if (context == null) {
            return;
        }

        TextView nameView = this.nameView;
        nameView.setText(fileItem.fileName);
        if (fileItem instanceof AttachmentUploadable) {
            AttachmentUploadable attachmentUploadable = (AttachmentUploadable) fileItem;
        }

        TextView sizeView = this.sizeView;
        sizeView.setVisibility(View.VISIBLE);
        sizeView.setText(fileItem.getSizeText(context));
        // Enabled only when canHandle is true and the item is an AttachmentUploadable or its guid
        // differs from the fixed GUID constant; an uploadable attachment with that constant guid
        // stays enabled.
        this.downloadView.setEnabled(canHandle
            && ((fileItem instanceof AttachmentUploadable)
                || !TextUtils.equals(fileItem.guid, "00000000-0000-0000-0000-000000000000"))
        );

        String extension = fileItem.getExtension();
        int iconResId;
        // A null or empty extension gets the unknown icon before the switch, which also keeps a
        // null string out of the switch, where it would throw.
        if (TextUtils.isEmpty(extension)) {
            iconResId = R.drawable.ic_file_type_unknown;
        } else {
            // Matching is exact and case-sensitive, so "PDF" would fall to the default unknown
            // icon rather than the pdf one.
            switch (extension) {
                case "3gp":
                case "aac":
                    iconResId = R.drawable.ic_file_type_media;
                    // 3gp and aac normally show the media icon; a recorded-voice attachment gets
                    // its own aac/3gp icon instead.
                    if (fileItem instanceof AttachmentUploadable
                        && ((AttachmentUploadable) fileItem).attachment.isVoiceRecorded)
                        iconResId = R.drawable.ic_file_type_aac_3gp;
                    break;

                case "bmp":
                    iconResId = R.drawable.ic_file_type_bmp;
                    break;
                case "doc":
                case "docx":
                    iconResId = R.drawable.ic_file_type_doc;
                    break;
                case "eml":
                    iconResId = R.drawable.ic_file_type_eml;
                    break;
                case "gif":
                    iconResId = R.drawable.ic_file_type_gif;
                    break;
                case "htm":
                case "html":
                case "mht":
                case "mth":
                    iconResId = R.drawable.ic_file_type_html;
                    break;
                case "jpeg":
                case "jpg":
                    iconResId = R.drawable.ic_file_type_jpg;
                    break;
                case "mp3":
                    iconResId = R.drawable.ic_file_type_music;
                    break;
                case "pdf":
                    iconResId = R.drawable.ic_file_type_pdf;
                    break;
                case "png":
                    iconResId = R.drawable.ic_file_type_png;
                    break;
                case "ppt":
                case "pptx":
                    iconResId = R.drawable.ic_file_type_ppt;
                    break;
                case "rar":
                    iconResId = R.drawable.ic_file_type_rar;
                    break;
                case "tif":
                case "tiff":
                    iconResId = R.drawable.ic_file_type_tiff;
                    break;
                case "txt":
                    iconResId = R.drawable.ic_file_type_txt;
                    break;
                case "xls":
                case "xlsx":
                    iconResId = R.drawable.ic_file_type_xls;
                    break;
                case "zip":
                    iconResId = R.drawable.ic_file_type_zip;
                    break;

                default:
                    iconResId = R.drawable.ic_file_type_unknown;
                    break;
            }
        }
        // Once past the context check the icon is always set, so a reused row does not keep the
        // previous item's type icon.
        this.typeView.setImageResource(iconResId);
    }
}

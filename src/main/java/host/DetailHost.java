/*
 * Declares what a detail host provides; DefaultDetailHost supplies defaults for everything except
 * setPagerAdapter and getActivity.
 */
package host;

import androidx.fragment.app.FragmentActivity;

import error.ErrorInfo;

import app.file.FileItem;

import app.files.FileDownloadAction;

public interface DetailHost {
  void setPagerAdapter(ErrorInfo errorInfo);

  FragmentActivity getActivity();

  void setListener(FileDownloadAction fileDownloadAction);

  void reset();

  String getLabel(FileItem fileItem);

  boolean isBusy();

  void clear();

  boolean canHandle(boolean isEss2);
}

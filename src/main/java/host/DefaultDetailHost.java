/*
 * Gives DetailHost no-op defaults, leaving setPagerAdapter and getActivity to subclasses;
 * canHandle ignores isEss2 and is true only for subclasses that also implement
 * ExtraWorkFileInterface.
 */
package host;

import extrawork.ExtraWorkFileInterface;

import app.file.FileItem;

import app.files.FileDownloadAction;

public abstract class DefaultDetailHost implements DetailHost {
  @Override
  public void setListener(FileDownloadAction fileDownloadAction) {

  }

  @Override
  public void reset() {

  }

  @Override
  public String getLabel(FileItem fileItem) {
    return null;
  }

  @Override
  public boolean isBusy() {
    return false;
  }

  @Override
  public void clear() {

  }

  @Override
  public boolean canHandle(boolean isEss2) {
    return this instanceof ExtraWorkFileInterface;
  }
}

/*
 * Controller for the DEFAULT_ROOT type: attach only keeps the callback, getAdapter returns a
 * dispatcher built around this controller, and every other hook does nothing.
 */
package cartable;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.h4_2;

import app.access.PersonnelConfiguration;
import app.cartable.CartableDispatcher;
import app.itemselection.SelectionCallbacks;

public final class DefaultCartableController extends CartableController {
  public final CartableDispatcher dataSource = new CartableDispatcher(21, this);
  /**
   * Same object as the inherited fragment field.
   */
  public final CartableFragment fragment2;
  
  public DefaultCartableController(CartableFragment cartableFragment) {
    super(cartableFragment);
    fragment2 = cartableFragment;
  }
  
  @Override
  public final void attach(FolderKey folderKey, int position, h4_2 callback) {
    // The folder and position are ignored; only the callback is kept.
    this.callback = callback;
  }
  
  @Override
  public final SelectionCallbacks getAdapter() {
    return dataSource;
  }
  
  @Override
  public final void onActivityResult(Intent intent, int requestCode) {}
  
  @Override
  public final void onPageSelected(int page) {}
  
  @Override
  public final void onPositionChanged(int position) {}
  
  @Override
  public final void onVisibilityChanged(int position, boolean visible) {}
  
  @Override
  public final void refresh() {}
  
  @Override
  public final void restoreState(Bundle bundle) {}
  
  @Override
  public final void setFilter(PersonnelConfiguration personnelConfiguration) {}
}

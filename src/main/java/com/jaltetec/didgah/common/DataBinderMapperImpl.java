/*
 * Turns layout resource ids into binding objects for five on-boarding layouts. A static table maps
 * each resource id to an internal code from 1 to 5. getDataBinderForView checks that the view's
 * tag names the matching layout before building the binding. Unknown layouts return null. The
 * base-adapters mapper is listed as the only dependency. getDataBinderForViews knows no multi-view
 * layouts, so it returns null after its checks.
 */
package com.jaltetec.didgah.common;

import android.util.SparseIntArray;
import android.view.View;

import core.LayoutRes;

import com.jaltetec.didgah.common.ui.ContentTextView;

import databinding.DataBinderMapper;
import databinding.ViewDataBinding;

import app.resources.ResourceIds;

import app.ui.binding.ContentTextBinding;
import app.ui.binding.OnBoardingFragmentBinding;
import app.ui.binding.OnBoardingItemBinding;
import app.ui.binding.SubscriptionTypeBinding;
import app.ui.binding.TitleTextBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * The internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, and 0
   * therefore means the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTONBOARDING = 1;

  private static final int LAYOUT_LISTITEMONBOARDING = 2;

  private static final int LAYOUT_LISTITEMTRIALONBOARDING = 3;

  private static final int LAYOUT_LISTITEMTRIALONBOARDINGHEADER = 4;

  private static final int LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE = 5;

  /**
   * Filled once in the static block; it is sized for the five layouts it holds.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_on_boarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.list_item_on_boarding, LAYOUT_LISTITEMONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.list_item_trial_on_boarding, LAYOUT_LISTITEMTRIALONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.list_item_trial_on_boarding_header, LAYOUT_LISTITEMTRIALONBOARDINGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.list_item_trial_on_boarding_subscription_type, LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE);
  }

  @Override
  public final List getDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinderForView(int layoutId, View view) {
    // LayoutRes.fragment_on_boarding gives 1 and enters the first case; any other id gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout whose root view has no tag is rejected before the layout-specific check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTONBOARDING: {
          // The tag must be exactly the layout's path with the "_0" suffix; any other tag throws
          // IllegalArgumentException with the received value.
          if ("layout/fragment_on_boarding_0".equals(tag)) {
            return new OnBoardingFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMONBOARDING: {
          if ("layout/list_item_on_boarding_0".equals(tag)) {
            return new OnBoardingItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIALONBOARDING: {
          if ("layout/list_item_trial_on_boarding_0".equals(tag)) {
            return new ContentTextBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_trial_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIALONBOARDINGHEADER: {
          if ("layout/list_item_trial_on_boarding_header_0".equals(tag)) {
            // Unlike the other cases, this binding is set up here. The first element returned by
            // y0 is cast to ContentTextView, and the binding is stored on the root view under
            // ResourceIds.dataBinding before a rebind is requested.
            TitleTextBinding binding = new TitleTextBinding(view, (ContentTextView) ViewDataBinding.y0(view, 1, null)[0]);
            // -1L sets every bit; it is then replaced by 2L under the binding's lock before
            // requestRebind runs.
            binding.dirtyFlags = -1L;
            // Clears the layout tag from the inner text view once it is bound.
            binding.contentTextView.setTag(null);
            view.setTag(ResourceIds.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_item_trial_on_boarding_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE: {
          if ("layout/list_item_trial_on_boarding_subscription_type_0".equals(tag)) {
            return new SubscriptionTypeBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_trial_on_boarding_subscription_type is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinderForViews(int layoutId, View[] views) {
    // An empty array returns null before views[0] is read, so that read cannot fail for a lack of
    // elements.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a handled layout with a tag ends in null; only a missing
      // tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}

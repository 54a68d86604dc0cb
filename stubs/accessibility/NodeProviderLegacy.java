/*
 * Unwraps the compat nodes the wrapper returns for the platform, and passes null on when the
 * wrapper finds none.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.core2.MultiTypeWrapper;

/**
 * Stand-in: androidx.core's private platform wrapper of AccessibilityNodeProviderCompat, handing the
 * platform calls to MultiTypeWrapper kind 11 (the compat provider), which the app never creates.
 */
public class NodeProviderLegacy extends AccessibilityNodeProvider {
    public final MultiTypeWrapper compat;

    public NodeProviderLegacy(MultiTypeWrapper compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = compat.findItem(virtualViewId);
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.handleCommand(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = compat.findPlaceholder(focus);
        return info == null ? null : info.unwrap();
    }
}

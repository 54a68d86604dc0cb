/*
 * Drag callbacks shared by a side sheet and a bottom sheet, with kind choosing which behavior the
 * stored CoordinatorLayout.Behavior is cast to. Kind 0 takes the side-sheet branches and every
 * other kind takes the bottom-sheet branches. The exception is getDragOffsetLimit, which uses the
 * bottom sheet only for kind 1 and otherwise falls back to the superclass. Capture, clamping,
 * position updates and release all read the behavior's fields directly. Release ends by handing a
 * Material sheet state (3 expanded, 4 collapsed, 5 hidden, 6 half expanded) back to the behavior.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

import app.compat2.UiCompat;

public final class SheetDragCallback extends UiCompat {

    public final int kind;

    public final CoordinatorLayout.Behavior behavior;

    public SheetDragCallback(CoordinatorLayout.Behavior behavior, int kind) {
        this.kind = kind;
        this.behavior = behavior;
    }

	@Override
    public int getDragOffsetLimit() {
        // For kind 1 the lower drag bound is k0_3 when X is set and V otherwise. clampVertical
        // uses this value as its upper limit, so for kinds other than 1 that limit comes from the
        // superclass.
        switch (this.kind) {
            case 1:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                int constant = BottomSheetBehavior.y0_3;
                return bottomSheetBehavior.X ? bottomSheetBehavior.k0_3 : bottomSheetBehavior.V;
            default:
                return super.getDragOffsetLimit();
        }
    }

	@Override
    public int getHorizontalDragRange(View view) {
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                // The side sheet's horizontal range is the sum D + A; other kinds defer to the
                // superclass.
                return sideSheetBehavior.D + sideSheetBehavior.A;
            default:
                return super.getHorizontalDragRange(view);
        }
    }

	@Override
	public final void onDragStateChanged(int state) {
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                if (state == 1 && sideSheetBehavior.v) {
                    sideSheetBehavior.x(1);
                    return;
                }
                return;
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                if (state == 1 && bottomSheetBehavior.Z) {
                    bottomSheetBehavior.L(1);
                    return;
                }
                return;
        }
	}

	@Override
	public final void onViewPositionChanged(View view, int left, int top) {
	    // The side branch mirrors the sheet's left and right edges onto a sibling view held in F.
	    // If that reference is null or cleared, or the sibling has no layout params, only the
	    // listener step below runs.
	    switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                Reference reference = sideSheetBehavior.F;
                View siblingView;
                if (reference != null) {
                    siblingView = (View) reference.get();
                } else {
                    siblingView = null;
                }
                if (siblingView != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) siblingView.getLayoutParams();
                    if (layoutParams != null) {
                        sideSheetBehavior.p.y0(layoutParams, view.getLeft(), view.getRight());
                        // Setting the same params object back on the sibling makes it relayout
                        // with the updated margins.
                        siblingView.setLayoutParams(layoutParams);
                    }
                }
                Set set = sideSheetBehavior.K;
                if (!set.isEmpty()) {
                    sideSheetBehavior.p.g(left);
                    Iterator it = set.iterator();
                    if (it.hasNext()) {
                        throw androidx.datastore.preferences.protobuf.f_2.h(it);
                    }
                }
                return;
            default:
                ((BottomSheetBehavior) behavior).A(top);
                return;
        }
    }

	@Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        switch (this.kind) {
            case 0:
            {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                int targetState;
                // Side release works through four cases in turn. A first test on xVelocity alone
                // expands the sheet. Failing that, s0 then U or T can hide it. A still or mostly
                // vertical release picks the nearer of p.t() and p.B(), with ties going to hidden.
                // A fast horizontal release hides it. Example: left 100, t() 0 and B() 300 give
                // distances 100 and 200, so the state is 3.
                if (sideSheetBehavior.p.R(xVelocity)) {
                    targetState = 3;
                } else if (sideSheetBehavior.p.s0(view, xVelocity)) {
                    if (sideSheetBehavior.p.U(xVelocity, yVelocity) || sideSheetBehavior.p.T(view)) {
                        targetState = 5;
                    } else {
                        targetState = 3;
                    }
                } else if (xVelocity == 0.0f || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    int left = view.getLeft();
                    if (Math.abs(left - sideSheetBehavior.p.t()) >= Math.abs(left - sideSheetBehavior.p.B())) {
                        targetState = 5;
                    } else {
                        targetState = 3;
                    }
                } else {
                    targetState = 5;
                }
                sideSheetBehavior.z(view, targetState, true);
                return;
            }
            default:
            {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                // Bottom release starts at half expanded (6) and keeps it wherever no branch
                // overrides it. An upward fling expands when q is set; otherwise it expands only
                // if top is at or above T.
                int targetState = 6;
                if (!(yVelocity < 0.0f)) {
                    // For a downward release that M accepts while X is set, a mostly vertical
                    // fling faster than s hides the sheet. Otherwise the midpoint of E() and k0_3
                    // splits the choice: E() 0 and k0_3 2000 give 1000, so a top of 1200 hides.
                    if (bottomSheetBehavior.X && bottomSheetBehavior.M(view, yVelocity)) {
                        if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > bottomSheetBehavior.s)) {
                            int top = view.getTop();
                            int parentHeight = bottomSheetBehavior.k0_3;
                            if (top <= (bottomSheetBehavior.E() + parentHeight) / 2) {
                                if (bottomSheetBehavior.q || Math.abs(view.getTop() - bottomSheetBehavior.E()) < Math.abs(view.getTop() - bottomSheetBehavior.T)) {
                                    targetState = 3;
                                }
                            } else {
                                targetState = 5;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (yVelocity != 0.0f && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                        int top2;
                        if (!bottomSheetBehavior.q && Math.abs((top2 = view.getTop()) - bottomSheetBehavior.T) < Math.abs(top2 - bottomSheetBehavior.V)) {
                            bottomSheetBehavior.getClass();
                        } else {
                            targetState = 4;
                        }
                    } else {
                        // A still or mostly horizontal release snaps by distance: to S or V when q
                        // is set, otherwise around T. For example, T 500, V 1500 and top 900 give
                        // distances 400 and 600, so the sheet stays half expanded.
                        int top3 = view.getTop();
                        if (bottomSheetBehavior.q) {
                            if (Math.abs(top3 - bottomSheetBehavior.S) < Math.abs(top3 - bottomSheetBehavior.V)) {
                                targetState = 3;
                            } else {
                                targetState = 4;
                            }
                        } else {
                            int halfExpandedOffset = bottomSheetBehavior.T;
                            if (top3 < halfExpandedOffset) {
                                if (top3 < Math.abs(top3 - bottomSheetBehavior.V)) {
                                    targetState = 3;
                                } else {
                                    bottomSheetBehavior.getClass();
                                }
                            } else if (Math.abs(top3 - halfExpandedOffset) < Math.abs(top3 - bottomSheetBehavior.V)) {
                                bottomSheetBehavior.getClass();
                            } else {
                                targetState = 4;
                            }
                        }
                    }
                } else if (!bottomSheetBehavior.q) {
                    int top = view.getTop();
                    SystemClock.uptimeMillis();
                    bottomSheetBehavior.getClass();
                    if (top <= bottomSheetBehavior.T) {
                        targetState = 3;
                    }
                } else {
                    targetState = 3;
                }
                bottomSheetBehavior.getClass();
                // N receives the released view together with the chosen state.
                bottomSheetBehavior.N(view, targetState, true);
                return;
            }
        }
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View view) {
        switch (this.kind) {
            case 0:
            {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                Reference reference;
                // The side sheet is captured only when w is not 1 and the touched view is the one
                // held in E.
                if (sideSheetBehavior.w != 1 && (reference = sideSheetBehavior.E) != null && reference.get() == view) {
                    return true;
                }
                return false;
            }
            default:
            {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                int state = bottomSheetBehavior.c0;
                // Capture is refused while c0 is 1 or u0 is set, and a view other than the one
                // held in l0 is never captured.
                if (state == 1 || bottomSheetBehavior.u0) {
                    return false;
                }
                if (state == 3 && bottomSheetBehavior.s0 == pointerId) {
                    Reference scrollingChildReference = bottomSheetBehavior.o0;
                    View scrollingChild;
                    if (scrollingChildReference != null) {
                        scrollingChild = (View) scrollingChildReference.get();
                    } else {
                        scrollingChild = null;
                    }
                    // An expanded sheet is not captured while its scrolling child can still scroll up.
                    if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                        return false;
                    }
                }
                SystemClock.uptimeMillis();
                Reference viewReference = bottomSheetBehavior.l0;
                if (viewReference != null && viewReference.get() == view) {
                    return true;
                }
                return false;
            }
        }
    }

	@Override
    public final int clampHorizontal(int left, View view) {
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                // Side sheets move horizontally only between p.J() and p.E(). Bottom sheets keep
                // their current left, so sideways drags do not move them.
                return androidx.core.math.MathUtils.clamp(left, sideSheetBehavior.p.J(), sideSheetBehavior.p.E());
            default:
                return view.getLeft();
        }
    }

	@Override
    public final int clampVertical(int top, View view) {
        switch (this.kind) {
            case 0:
                return view.getTop();
            default:
                // The bottom sheet's top is held between E() and getDragOffsetLimit(), so with E()
                // at 100 a drag to 50 stays at 100. Side sheets keep their current top.
                return androidx.core.math.MathUtils.clamp(top, ((BottomSheetBehavior) behavior).E(), getDragOffsetLimit());
        }
    }

}

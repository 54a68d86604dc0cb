/*
 * The two chip kinds. ChipToken maps them by ordinal, so reordering them swaps their drawables.
 */
package com.jaltetec.didgah.chipsview;

public enum SelectMode {
    SINGLE,
    GROUP
}

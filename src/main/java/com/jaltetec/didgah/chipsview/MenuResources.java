/*
 * Holds one menu ID, assigned when the class is initialized rather than as a compile-time
 * constant.
 */
package com.jaltetec.didgah.chipsview;

public abstract class MenuResources {

    public static final int multi_select_token_menu;

    static {
        multi_select_token_menu = 2131755037;
    }
}

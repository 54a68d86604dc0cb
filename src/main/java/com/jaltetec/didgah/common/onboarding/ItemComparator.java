/*
 * Orders objects by a mode fixed at construction: onboarding items by descending priority, item
 * request details by ascending index, choice holders by ascending id, and byte arrays first by
 * length and then byte by byte as signed values.
 */
package com.jaltetec.didgah.common.onboarding;

import com.jaltetec.didgah.ess.itemrequest.ItemRequestDetail;

import java.util.Comparator;

import app.changeshift.ChoiceHolder;

public final class ItemComparator implements Comparator {
    public final int comparatorType;

    public ItemComparator(int type) {
        this.comparatorType = type;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (this.comparatorType) {
            case 0:
                // The arguments are swapped so higher priority sorts first, e.g. priorities 5 and
                // 2 place 5 before 2.
                return Integer.compare(((OnBoardingItem) rhs).priority, ((OnBoardingItem) lhs).priority);
            case 1:
                return ((ItemRequestDetail) lhs).index - ((ItemRequestDetail) rhs).index;
            case 2:
                return (int) (((ChoiceHolder) lhs).id - ((ChoiceHolder) rhs).id);
            default:
                byte[] a1 = (byte[]) lhs;
                byte[] a2 = (byte[]) rhs;
                if (a1.length != a2.length)
                    return a1.length - a2.length;
                for (int i = 0; i < a1.length; i++) {
                    byte b1 = a1[i];
                    byte b2 = a2[i];
                    if (b1 != b2)
                        return b1 - b2;
                }
                return 0;
        }
    }
}

package app.extrawork2;

import cartable.CartableType;

/**
 * Maps cartable types to the folder cases FolderItemsRequest switches on: 1 incoming, 2 outgoing,
 * 3 forwarded, 4 archived, 5 expired; other types stay 0.
 */
public final class ExtraWorkStatusMap {

    public static final int[] $SwitchMap$cartable$CartableType = new int[CartableType.values().length];

    static {
        CartableType[] folders = {CartableType.EXTRA_WORK_INCOMING, CartableType.EXTRA_WORK_OUTGOING,
                CartableType.EXTRA_WORK_FORWARDED, CartableType.EXTRA_WORK_ARCHIVED, CartableType.EXTRA_WORK_EXPIRED};
        for (int i = 0; i < folders.length; i++)
            $SwitchMap$cartable$CartableType[folders[i].ordinal()] = i + 1;
    }

    private ExtraWorkStatusMap() {
    }
}

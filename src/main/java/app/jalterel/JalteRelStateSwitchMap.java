package app.jalterel;

import cartable.CartableType;

/**
 * Maps cartable types to the folder cases FolderItemsRequest switches on: 1 incoming, 2 outgoing,
 * 3 forwarded, 4 archived, 5 expired; other types stay 0.
 */
public final class JalteRelStateSwitchMap {

    public static final int[] $SwitchMap$cartable$CartableType = new int[CartableType.values().length];

    static {
        CartableType[] folders = {CartableType.FORGOTTEN_LOG_INCOMING, CartableType.FORGOTTEN_LOG_OUTGOING,
                CartableType.FORGOTTEN_LOG_FORWARDED, CartableType.FORGOTTEN_LOG_ARCHIVED, CartableType.FORGOTTEN_LOG_EXPIRED};
        for (int i = 0; i < folders.length; i++)
            $SwitchMap$cartable$CartableType[folders[i].ordinal()] = i + 1;
    }

    private JalteRelStateSwitchMap() {
    }
}

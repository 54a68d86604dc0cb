/*
 * Converts one server folder node into a FolderKey that carries its encoded ID and title, a
 * CartableType chosen from the numeric Flag, and its converted children. The product passed as the
 * first parameter decides which table the Flag is read against. SubFolders are handed to
 * ListUtils.exchangeList together with that same product. A null product stops the conversion and
 * returns null.
 */
package com.jaltetec.didgah.ess.cartable.model;

import java.util.List;

import cartable.CartableType;
import cartable.FolderKey;

import util.Exchangeable;
import util.ListUtils;

import com.jaltetec.didgah.common.version.ProductType;

public class FolderModel implements Exchangeable
{
    public String encFolderID;
    public String Title;
    public int Flag;
    public int UnreadCount;
    public List<FolderModel> SubFolders;

    @Override
    public FolderKey exchange(Object... params)
    {
        // params[0] must be present and be a ProductType or null. A missing argument throws
        // ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
        ProductType product = (ProductType) params[0];
        // A null product yields null rather than a key with no type.
        if (product == null) {
            return null;
        }
        FolderKey model = new FolderKey();
        model.folderId = encFolderID;
        model.title = Title;
        // The server flag is interpreted per product
        switch (product) {
            // For time keeper, flags 1-6 are the forgotten-log folders and 7-12 the remote-work
            // folders. Each block runs root, incoming, outgoing, forwarded, archived, expired, so
            // flag 9 is the remote-work outgoing folder.
            case TIME_KEEPER:
                switch (Flag) {
                    case 1:
                        model.type = CartableType.FORGOTTEN_LOG_ROOT;
                        break;
                    case 2:
                    // Flag 2 shares its branch with default, so any value outside 1-12 (for
                    // example 0, 13 or -1) becomes FORGOTTEN_LOG_INCOMING.
                    default:
                        model.type = CartableType.FORGOTTEN_LOG_INCOMING;
                        break;
                    case 3:
                        model.type = CartableType.FORGOTTEN_LOG_OUTGOING;
                        break;
                    case 4:
                        model.type = CartableType.FORGOTTEN_LOG_FORWARDED;
                        break;
                    case 5:
                        model.type = CartableType.FORGOTTEN_LOG_ARCHIVED;
                        break;
                    case 6:
                        model.type = CartableType.FORGOTTEN_LOG_EXPIRED;
                        break;
                    case 7:
                        model.type = CartableType.REMOTE_WORK_ROOT;
                        break;
                    case 8:
                        model.type = CartableType.REMOTE_WORK_INCOMING;
                        break;
                    case 9:
                        model.type = CartableType.REMOTE_WORK_OUTGOING;
                        break;
                    case 10:
                        model.type = CartableType.REMOTE_WORK_FORWARDED;
                        break;
                    case 11:
                        model.type = CartableType.REMOTE_WORK_ARCHIVED;
                        break;
                    case 12:
                        model.type = CartableType.REMOTE_WORK_EXPIRED;
                        break;
                }
                break;
            // Personnel flags are not grouped one block per kind. 1-4 are leave root to forwarded,
            // 5-10 the full mission set, 11-12 leave archived and expired, and 13-18 the
            // extra-work set, so flag 11 gives LEAVE_ARCHIVED.
            case PERSONNEL_SYSTEM:
                switch (Flag) {
                    case 1:
                        model.type = CartableType.LEAVE_ROOT;
                        break;
                    case 2:
                    // Default shares this branch, so flag 19, 0 or any negative value maps to
                    // LEAVE_INCOMING.
                    default:
                        model.type = CartableType.LEAVE_INCOMING;
                        break;
                    case 3:
                        model.type = CartableType.LEAVE_OUTGOING;
                        break;
                    case 4:
                        model.type = CartableType.LEAVE_FORWARDED;
                        break;
                    case 5:
                        model.type = CartableType.MISSION_ROOT;
                        break;
                    case 6:
                        model.type = CartableType.MISSION_INCOMING;
                        break;
                    case 7:
                        model.type = CartableType.MISSION_OUTGOING;
                        break;
                    case 8:
                        model.type = CartableType.MISSION_FORWARDED;
                        break;
                    case 9:
                        model.type = CartableType.MISSION_ARCHIVED;
                        break;
                    case 10:
                        model.type = CartableType.MISSION_EXPIRED;
                        break;
                    case 11:
                        model.type = CartableType.LEAVE_ARCHIVED;
                        break;
                    case 12:
                        model.type = CartableType.LEAVE_EXPIRED;
                        break;
                    case 13:
                        model.type = CartableType.EXTRA_WORK_ROOT;
                        break;
                    case 14:
                        model.type = CartableType.EXTRA_WORK_INCOMING;
                        break;
                    case 15:
                        model.type = CartableType.EXTRA_WORK_OUTGOING;
                        break;
                    case 16:
                        model.type = CartableType.EXTRA_WORK_FORWARDED;
                        break;
                    case 17:
                        model.type = CartableType.EXTRA_WORK_ARCHIVED;
                        break;
                    case 18:
                        model.type = CartableType.EXTRA_WORK_EXPIRED;
                        break;
                }
                break;
        }

        // Any other product matches no case and leaves type as a new FolderKey holds it, yet the
        // children are still converted. They are passed the same product so nested folders are
        // read against the same flag table.
        model.items = ListUtils.exchangeList(SubFolders, product);

        return model;
    }
}

/*
 * Saves and restores choices in the private "client_config" preferences: the last opened cartable
 * folder for each request kind, and the last chosen reply receiver groups for each request kind
 * and step. saveLastFolder stores a folder as its CartableType ordinal, and the loadLastFolder*
 * methods map the int back through CartableType.values(), falling back to a fixed incoming folder.
 * The receiver loaders read a JSON string, parse it into an array, then pass each group's nested
 * list to ListUtils.convertList together with the generic Type from one of the ESSPreferences$N
 * token classes. These loaders return a default or null when the context is null or the key is
 * absent, and the receiver loaders also do so when parsing throws JsonException.
 */
package com.jaltetec.didgah.ess.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.model.SettingsStore;

import cartable.CartableType;

import com.jaltetec.didgah.ess.itemrequest.ReceiverItem;

import db.JsonException;
import db.JsonParser;

import app.leave2.LeaveReceiver;

import util.ListUtils;

/**
 * Declared abstract and holding only static methods, so it is used without creating instances.
 */
public abstract class ESSPreferenceUtils {

    /**
     * Records an opened folder as its CartableType ordinal; a stored ordinal maps back to the same
     * folder only while the enum's constant order stays unchanged.
     */
    public static void saveLastFolder(Context context, CartableType cartableType) {

        // Only the first matching check writes a kind key, checked in the order leave, mission,
        // JalteRel (stored under key_last_folder_forgotten_log), remote work, extra work; a type
        // matching none of them writes no kind key.
        if (cartableType.isLeave())
            new SettingsStore("client_config", 10).putInt2(cartableType.ordinal(), context, "key_last_folder_leave");

        else if (cartableType.isMission())
            new SettingsStore("client_config", 10).putInt2(cartableType.ordinal(), context, "key_last_folder_mission");

        else if (cartableType.isJalteRel())
            new SettingsStore("client_config", 10).putInt2(cartableType.ordinal(), context, "key_last_folder_forgotten_log");

        else if (cartableType.isRemoteWork())
            new SettingsStore("client_config", 10).putInt2(cartableType.ordinal(), context, "key_last_folder_remote_work");

        else if (cartableType.isExtraWork())
            new SettingsStore("client_config", 10).putInt2(cartableType.ordinal(), context, "key_last_folder_extra_work");

        // Written for every type regardless of the branches above, so loadLastFolder returns the
        // most recently saved folder of any kind.
        new SettingsStore("client_config", 10).putInt2(cartableType.ordinal(), context, "key_last_folder");
    }

    /**
     * Restores the receiver groups last chosen when replying to a leave request: it parses the
     * JSON under key_last_selected_request_leave_reply_receiver_cards into LeaveReceiver[] and
     * converts each group's items list with the ESSPreferences$5 token.
     */
    public static LeaveReceiver[] loadRequestLeaveReplyReceiverCards(FragmentActivity activity) {
        LeaveReceiver[] receiverCards = null;
        if (activity != null) {
            // Reads the private "client_config" preferences file.
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            // A missing key yields null and skips parsing, so a user who never chose receivers
            // gets a null array, not an empty one.
            String lastSelectedRequestLeaveReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_request_leave_reply_receiver_cards", null);
            if (lastSelectedRequestLeaveReplyReceiverCards != null) {
                try {
                    // A JsonException from malformed text is swallowed and leaves receiverCards
                    // null, so callers see the same result as for an absent key.
                    receiverCards = new JsonParser().parse(LeaveReceiver[].class, lastSelectedRequestLeaveReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        // Runs only after a successful parse; an empty JSON array comes back as an empty array and
        // the loop does nothing.
        if (receiverCards != null) {
            for (LeaveReceiver receiverCard : receiverCards) {
                // The token's Type, ArrayList<ReceiverChip>, is passed to ListUtils.convertList
                // with the parsed list, and the returned list replaces items on that group in
                // place.
                receiverCard.items = ListUtils.convertList(receiverCard.items, new ESSPreferences$5().getType());
            }
        }
        return receiverCards;
    }

    /**
     * Same flow as the request loader, but for the workflow reply key and the ESSPreferences$6
     * token; it returns null for a null activity, an absent key or a JsonException.
     */
    public static LeaveReceiver[] loadRequestWorkflowLeaveReplyReceiverCards(FragmentActivity activity) {
        LeaveReceiver[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedRequestWorkflowLeaveReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_request_workflow_leave_reply_receiver_cards", null);
            if (lastSelectedRequestWorkflowLeaveReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(LeaveReceiver[].class, lastSelectedRequestWorkflowLeaveReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (LeaveReceiver receiverCard : receiverCards) {
                receiverCard.items = ListUtils.convertList(receiverCard.items, new ESSPreferences$6().getType());
            }
        }
        return receiverCards;
    }

    // Leave

    public static CartableType loadLastFolderLeave(Context context) {
        // Returns the saved leave folder, or LEAVE_INCOMING when context is null or
        // key_last_folder_leave was never written, since both cases leave the index at -1. A
        // stored 2 gives CartableType.values()[2]; an index at or above values().length would
        // throw ArrayIndexOutOfBoundsException.
        int index = -1;
        if (context != null)
            index = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_folder_leave", -1);

        if (index >= 0)
            return CartableType.values()[index];
        else
            return CartableType.LEAVE_INCOMING;
    }

    // Mission

    public static CartableType loadLastFolderMission(Context context) {
        // Mission counterpart of the leave folder loader: it reads key_last_folder_mission and
        // falls back to MISSION_INCOMING when the index is negative.
        int index = -1;
        if (context != null)
            index = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_folder_mission", -1);

        if (index >= 0)
            return CartableType.values()[index];
        else
            return CartableType.MISSION_INCOMING;
    }

    /**
     * Reads key_last_selected_request_mission_reply_receiver_cards into
     * app.mission.ReceiverGroup[]; here the nested list is in receivers and is converted with the
     * ESSPreferences$1 token, and a null activity, absent key or JsonException gives null.
     */
    public static app.mission.ReceiverGroup[] loadRequestMissionReplyReceiverCards(FragmentActivity activity) {
        app.mission.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedRequestMissionReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_request_mission_reply_receiver_cards", null);
            if (lastSelectedRequestMissionReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(app.mission.ReceiverGroup[].class, lastSelectedRequestMissionReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (app.mission.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.receivers = ListUtils.convertList(receiverCard.receivers, new ESSPreferences$1().getType());
            }
        }
        return receiverCards;
    }

    /**
     * Decide-step twin of the request loader above, with the same array type and field, reading
     * key_last_selected_decide_mission_reply_receiver_cards and using the ESSPreferences$2 token.
     */
    public static app.mission.ReceiverGroup[] loadDecideMissionReplyReceiverCards(FragmentActivity activity) {
        app.mission.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedDecideMissionReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_decide_mission_reply_receiver_cards", null);
            if (lastSelectedDecideMissionReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(app.mission.ReceiverGroup[].class, lastSelectedDecideMissionReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (app.mission.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.receivers = ListUtils.convertList(receiverCard.receivers, new ESSPreferences$2().getType());
            }
        }
        return receiverCards;
    }


    // JalteRel

    public static CartableType loadLastFolderJalteRel(Context context) {
        // Reads the JalteRel folder from key_last_folder_forgotten_log, the same key
        // saveLastFolder writes when isJalteRel() holds, and falls back to FORGOTTEN_LOG_INCOMING.
        int index = -1;
        if (context != null)
            index = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_folder_forgotten_log", -1);

        if (index >= 0)
            return CartableType.values()[index];
        else
            return CartableType.FORGOTTEN_LOG_INCOMING;
    }

    /**
     * Forgotten-log groups keep their list in receivers, converted with the ESSPreferences$3 token
     * (JalteRelReceiverChip). Returns null for a null activity, an absent key or bad JSON.
     */
    public static app.jalterel.ReceiverGroup[] loadRequestJalteRelReplyReceiverCards(FragmentActivity activity) {
        app.jalterel.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            // The key says forgotten_log rather than JalteRel, matching the folder key; renaming
            // either side would leave earlier stored values unread.
            String lastSelectedRequestJalteRelReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_request_forgotten_log_reply_receiver_cards", null);
            if (lastSelectedRequestJalteRelReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(app.jalterel.ReceiverGroup[].class, lastSelectedRequestJalteRelReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (app.jalterel.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.receivers = ListUtils.convertList(receiverCard.receivers, new ESSPreferences$3().getType());
            }
        }
        return receiverCards;
    }

    /**
     * Decide-step twin of the JalteRel request loader: it reads
     * key_last_selected_decide_forgotten_log_reply_receiver_cards and converts receivers with
     * ESSPreferences$4.
     */
    public static app.jalterel.ReceiverGroup[] loadDecideJalteRelReplyReceiverCards(FragmentActivity activity) {
        app.jalterel.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedDecideJalteRelReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_decide_forgotten_log_reply_receiver_cards", null);
            if (lastSelectedDecideJalteRelReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(app.jalterel.ReceiverGroup[].class, lastSelectedDecideJalteRelReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (app.jalterel.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.receivers = ListUtils.convertList(receiverCard.receivers, new ESSPreferences$4().getType());
            }
        }
        return receiverCards;
    }

    // ItemRequest

    public static CartableType loadLastFolder(Context context) {
        // Reads the shared key_last_folder that saveLastFolder writes for every cartable type, so
        // the result can be a folder of any kind; with no context or no saved value it defaults to
        // LEAVE_INCOMING.
        int index = -1;
        if (context != null)
            index = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_folder", -1);

        if (index >= 0)
            return CartableType.values()[index];
        else
            return CartableType.LEAVE_INCOMING;
    }

    /**
     * Unlike the other receiver loaders this accepts any Context. It parses ReceiverItem[] from
     * key_last_selected_decide_item_request_reply_receiver_cards and converts each item's entries
     * list with the ESSPreferences$9 token; a null context, absent key or JsonException gives
     * null.
     */
    public static ReceiverItem[] loadDecideItemRequestReplyReceiverCards(Context context) {
        ReceiverItem[] receiverCards = null;
        if (context != null) {
            SharedPreferences privateSharedPreferences = context.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedDecideItemRequestReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_decide_item_request_reply_receiver_cards", null);
            if (lastSelectedDecideItemRequestReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(ReceiverItem[].class, lastSelectedDecideItemRequestReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (ReceiverItem receiverCard : receiverCards) {
                receiverCard.entries = ListUtils.convertList(receiverCard.entries, new ESSPreferences$9().getType());
            }
        }
        return receiverCards;
    }

    // RemoteWork

    public static CartableType loadLastFolderRemoteWork(Context context) {
        // Remote-work folder from key_last_folder_remote_work, defaulting to REMOTE_WORK_INCOMING
        // for a negative index.
        int index = -1;
        if (context != null)
            index = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_folder_remote_work", -1);

        if (index >= 0)
            return CartableType.values()[index];
        else
            return CartableType.REMOTE_WORK_INCOMING;
    }

    /**
     * Parses remotework.ReceiverGroup[] from the request remote-work key and converts receivers
     * with ESSPreferences$7; it returns null for a null activity, an absent key or a
     * JsonException.
     */
    public static remotework.ReceiverGroup[] loadRequestRemoteWorkReplyReceiverCards(FragmentActivity activity) {
        remotework.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedRequestRemoteWorkReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_request_remote_work_reply_receiver_cards", null);
            if (lastSelectedRequestRemoteWorkReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(remotework.ReceiverGroup[].class, lastSelectedRequestRemoteWorkReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (remotework.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.receivers = ListUtils.convertList(receiverCard.receivers, new ESSPreferences$7().getType());
            }
        }
        return receiverCards;
    }

    /**
     * Decide variant reading key_last_selected_decide_remote_work_reply_receiver_cards with the
     * ESSPreferences$8 token; otherwise it matches the request loader.
     */
    public static remotework.ReceiverGroup[] loadDecideRemoteWorkReplyReceiverCards(FragmentActivity activity) {
        remotework.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedDecideRemoteWorkReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_decide_remote_work_reply_receiver_cards", null);
            if (lastSelectedDecideRemoteWorkReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(remotework.ReceiverGroup[].class, lastSelectedDecideRemoteWorkReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (remotework.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.receivers = ListUtils.convertList(receiverCard.receivers, new ESSPreferences$8().getType());
            }
        }
        return receiverCards;
    }

    // ExtraWork

    public static CartableType loadLastFolderExtraWork(Context context) {
        // Extra-work folder from key_last_folder_extra_work, defaulting to EXTRA_WORK_INCOMING for
        // a negative index.
        int index = -1;
        if (context != null)
            index = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_folder_extra_work", -1);

        if (index >= 0)
            return CartableType.values()[index];
        else
            return CartableType.EXTRA_WORK_INCOMING;
    }

    /**
     * Extra-work groups keep their list in items, not receivers, and it is converted with
     * ESSPreferences$10; a null activity, absent key or JsonException gives null.
     */
    public static app.extrawork3.ReceiverGroup[] loadRequestExtraWorkReplyReceiverCards(FragmentActivity activity) {
        app.extrawork3.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedRequestExtraWorkReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_request_extra_work_reply_receiver_cards", null);
            if (lastSelectedRequestExtraWorkReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(app.extrawork3.ReceiverGroup[].class, lastSelectedRequestExtraWorkReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (app.extrawork3.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.items = ListUtils.convertList(receiverCard.items, new ESSPreferences$10().getType());
            }
        }
        return receiverCards;
    }

    /**
     * Decide variant reading key_last_selected_decide_extra_work_reply_receiver_cards and
     * converting items with ESSPreferences$11.
     */
    public static app.extrawork3.ReceiverGroup[] loadDecideExtraWorkReplyReceiverCards(FragmentActivity activity) {
        app.extrawork3.ReceiverGroup[] receiverCards = null;
        if (activity != null) {
            SharedPreferences privateSharedPreferences = activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            String lastSelectedDecideExtraWorkReplyReceiverCards = privateSharedPreferences.getString("key_last_selected_decide_extra_work_reply_receiver_cards", null);
            if (lastSelectedDecideExtraWorkReplyReceiverCards != null) {
                try {
                    receiverCards = new JsonParser().parse(app.extrawork3.ReceiverGroup[].class, lastSelectedDecideExtraWorkReplyReceiverCards);
                } catch (JsonException ignored) {
                }
            }
        }
        if (receiverCards != null) {
            for (app.extrawork3.ReceiverGroup receiverCard : receiverCards) {
                receiverCard.items = ListUtils.convertList(receiverCard.items, new ESSPreferences$11().getType());
            }
        }
        return receiverCards;
    }

    // Other

    public static String loadLastStaff(Context context) {
        // Returns the string under key_last_staff, or null when it is absent; context must be
        // non-null here because it is used directly.
        SharedPreferences preferences = context.getSharedPreferences("client_config", Context.MODE_PRIVATE);
        return preferences.getString("key_last_staff", null);
    }

}

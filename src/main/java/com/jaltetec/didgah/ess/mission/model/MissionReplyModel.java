/*
 * Returned after a reply on a mission: which controls to show next, the receivers allowed and
 * whether the work is completed.
 */
package com.jaltetec.didgah.ess.mission.model;

import java.util.List;

public class MissionReplyModel {
    public boolean ShowCommentBox;
    public boolean ShowForwardCommand;
    public int ReceiversType;
    public List<MissionReceiverModel> AllowedReceivers;
    public boolean Completed;
    public String PageTitle;
}

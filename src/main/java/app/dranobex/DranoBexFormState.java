package app.dranobex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.assessment.event.SingleChip;
import app.assessment.event.StaffOption;

/**
 * What the create/edit form will save: kept across recreation, and read by ApiCallback kind 0 to
 * build the save request. occurDate is -1 while no date is chosen.
 */
public final class DranoBexFormState implements Serializable {
    /** The edited event's guid; null for a new event. */
    public String id;
    public String title;
    public String description;
    public boolean personal;
    public SingleChip personnel;
    public StaffOption staff;
    public String evaluationPeriodCode;
    public String importanceCode;
    public String relatedGoalCode;
    public Polarity polarity;
    public long occurDate = -1L;
    /** Files already on the server that stay with the event. */
    public ArrayList<String> attachmentIds;
    /** Files uploaded for this save. */
    public List attachments;
}

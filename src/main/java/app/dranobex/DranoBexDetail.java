package app.dranobex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One effective event as the detail screen shows it and the edit form starts from. Serializable,
 * because it travels in the edit intent and the create fragment's arguments.
 */
public final class DranoBexDetail implements Serializable {
    public String guid;
    public String title;
    public String description;
    public String eventImportanceGuid;
    public String eventImportanceTitle;
    public String relatedGoalGuid;
    public String relatedGoalTitle;
    public String periodGuid;
    public String periodTitle;
    /** Set for an event about one personnel; null when the event is about a staff. */
    public String personnelBaseId;
    public String personnelTitle;
    /** Set for an event about a staff; null when the event is about a personnel. */
    public String staffId;
    public String staffTitle;
    public long occurDate;
    public Polarity effectiveType;
    public ArrayList attachments;
}

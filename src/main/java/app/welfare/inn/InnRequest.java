package app.welfare.inn;

import app.model.RequestType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request data passed around as a whole; being Serializable, it can be put into an Intent extra.
 */
public final class InnRequest implements Serializable {
    public String guid;
    public LocationChip location;
    public String title;
    public long startDate;
    public long endDate;
    public String description;
    public String comment;
    public NamedItem2 status;
    public boolean isCancelable;
    public boolean isEditable;
    public String reference;
    public Coordinates guarantor;
    public LookupItem bankAccount;
    public RequestType attachment;
    public ArrayList items;
    public List guarantors;
}

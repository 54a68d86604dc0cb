package flow;

/**
 * One passed step of a request's workflow as the server sends it: who handled it, their comments,
 * the kind of receiver and the date (server text, parsed by the subclasses' exchange).
 */
public class BaseFlowModel {

    public String StaffFullName;
    public String OwnerComment;
    public String Comment;
    public int ReceiverStaffType;
    public String Date;
}

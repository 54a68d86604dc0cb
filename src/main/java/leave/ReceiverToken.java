package leave;

import java.io.Serializable;

/**
 * Fields are final and set once; note that the constructor takes the start date last.
 */
public final class ReceiverToken implements Serializable {
	
	public final long startDate;
	public final String leaveTypeId;
	public final int shiftCount;
	
	public ReceiverToken(String leaveTypeId, int shiftCount, long startDate) {
		
		this.startDate = startDate;
		this.leaveTypeId = leaveTypeId;
		this.shiftCount = shiftCount;
	}
}

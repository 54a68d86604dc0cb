package leave;

import java.io.Serializable;

/**
 * Fields are final and set once; note that the constructor takes id last.
 */
public final class ReceiverToken implements Serializable {
	
	public final long id;
	public final String name;
	public final int type;
	
	public ReceiverToken(String name, int type, long id) {
		
		this.id = id;
		this.name = name;
		this.type = type;
	}
}

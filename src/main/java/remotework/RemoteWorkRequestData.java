/*
 * Serializable form of a remote-work request that toRequestInfo turns into the model
 * RemoteWorkRequestTask posts, copying the identifiers and comments and converting receivers and
 * times.
 */
package remotework;

import com.jaltetec.didgah.ess.remotework.model.RemoteWorkRequestInfoModel;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class RemoteWorkRequestData implements Serializable
{
	public String workflowInstanceGuid;
	public String workflowInstanceNodeGuid;
	public String comments;
	public String stateGuid;
	public List receivers;
	public List times;

	public final RemoteWorkRequestInfoModel toRequestInfo()
	{
		final RemoteWorkRequestInfoModel requestInfo = new RemoteWorkRequestInfoModel();
		requestInfo.encWorkflowInstanceGuid = workflowInstanceGuid;
		requestInfo.encWorkflowInstanceNodeGuid = workflowInstanceNodeGuid;
		requestInfo.Comments = comments;
		requestInfo.encStateGuid = stateGuid;
		requestInfo.Receivers = ListUtils.toModels(receivers);

		// RemoteWorkTimes is always a new list, left empty when times is null or empty; otherwise
		// each millisecond value is formatted by ListUtils.formatDateTime with false as the first
		// argument.
		requestInfo.RemoteWorkTimes = new ArrayList();
		if (times != null && !times.isEmpty())
		{
			for (final Long time : (List<Long>) times)
			{
				requestInfo.RemoteWorkTimes.add(ListUtils.formatDateTime(false, time.longValue()));
			}
		}

		return requestInfo;
	}
}

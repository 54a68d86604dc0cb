/*
 * Holds a list of workflow state records as its single field.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import java.util.List;

public class DynamicWorkflowUseCaseStatesModel
{
    public List<DynamicWorkflowUseCaseStateModel> DynamicWorkflowUseCaseStateModel;
}

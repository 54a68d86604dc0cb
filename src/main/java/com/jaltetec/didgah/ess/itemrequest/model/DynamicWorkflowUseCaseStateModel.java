/*
 * Workflow state record that converts to a StringPair for selection lists.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.StringPair;

import util.Exchangeable;

public class DynamicWorkflowUseCaseStateModel implements Exchangeable
{
    public int Index;

    public String Guid;

    public String Title;
    public String Caption;

    public String Status;

    /**
     * Only Guid and Caption reach the pair, as guid and name; Title, Index and Status are dropped.
     */
    @Override
    public StringPair exchange(Object... args)
    {
        StringPair item = new StringPair();
        item.guid = Guid;
        item.name = Caption;
        return item;
    }
}

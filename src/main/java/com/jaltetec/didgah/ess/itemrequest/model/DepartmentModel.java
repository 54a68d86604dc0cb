/*
 * Plain department record holding an identifier and a display title.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class DepartmentModel
{
    public String Guid;

    public String Title;
}

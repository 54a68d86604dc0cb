/*
 * Code, id and name; ClickHandler passes the id to canOpen.
 */
package app.itemrequest.ui;

public final class ItemOption {
    public String code;
    public long id;
    public String name;
}

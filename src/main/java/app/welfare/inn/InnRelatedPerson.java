/*
 * Holds one related person's fields for MultiTypeAdapter mode 0.
 */
package app.welfare.inn;

public final class InnRelatedPerson {
    public String firstName;
    public String lastName;
    public String ssn;
    public int age;
    public String relation;
}

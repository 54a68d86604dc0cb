/*
 * Three-way value used as polarity in EventFilter and as effectiveType in SearchCriteria.
 */
package app.dranobex;

public enum Polarity
{
    NEGATIVE,
    POSITIVE,
    BOTH
}

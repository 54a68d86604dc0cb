/*
 * Rounding style for ListUtils.formatAmount: NONE rounds half up, FLOOR truncates.
 */
package util;

public enum DecimalStyle { NONE, FLOOR }

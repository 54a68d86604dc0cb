/*
 * One action with no arguments and no result, run through execute.
 */
package app.util;

public interface ActionCallback {
    void execute();
}

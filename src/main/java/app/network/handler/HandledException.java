package app.network.handler;

/**
 * Thrown when the user dismisses an upload; it is handled where thrown, so no error is reported.
 */
public class HandledException extends Exception
{
}

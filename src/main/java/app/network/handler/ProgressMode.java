/*
 * Progress dialog policy for a NetworkHandler: whether start() shows a dialog, and whether the
 * dialog is hidden after an error or after a successful reply.
 */
package app.network.handler;

public enum ProgressMode
{
    DO_NOTHING,
    DISMISS_AUTOMATICALLY,
    DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR,
    DISMISS_NEVER,
    DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING;

    public boolean shouldShowProgress()
    {
        // The WITHOUT_SHOWING modes never show a dialog but still hide on error. They close
        // whatever dialog sits under the shared tag, for example one shown by another request,
        // because dismissProgress falls back to the tag lookup when progressDialog is null.
        switch (this)
        {
            case DO_NOTHING:
            case DISMISS_AUTOMATICALLY_WITHOUT_SHOWING:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING:
                return false;

            default:
                return true;
        }
    }

    public boolean shouldHideProgressOnError()
    {
        switch (this)
        {
            case DO_NOTHING:
            case DISMISS_NEVER:
            case DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE:
                return false;

            default:
                return true;
        }
    }

    public boolean shouldHideProgressOnOk()
    {
        switch (this)
        {
            case DO_NOTHING:
            case DISMISS_NEVER:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR:
                return false;

            default:
                return true;
        }
    }
}

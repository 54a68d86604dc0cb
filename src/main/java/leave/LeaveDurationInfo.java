package leave;

/**
 * A plain field holder; nothing here checks its values.
 */
public final class LeaveDurationInfo {

    // region input
    public int kind;
    public int count;
    public long recordedAt;
    // endregion
}

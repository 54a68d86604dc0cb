/*
 * Maps each WorkType ordinal to a small case number: the five EXTRA_WORK constants get 1 to 5 in
 * the order listed, and every other constant stays 0. The array is sized from values().length.
 * Each assignment has its own try, so a constant missing at run time leaves only its own slot at
 * 0.
 */
package app.work2;

import app.work.WorkType;

public abstract class WorkTypeSwitchMap
{
    public static final int[] $SwitchMap$app$work$WorkType = new int[WorkType.values().length];

    static
    {
        try
        {
            $SwitchMap$app$work$WorkType[WorkType.EXTRA_WORK_INCOMING.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$work$WorkType[WorkType.EXTRA_WORK_OUTGOING.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$work$WorkType[WorkType.EXTRA_WORK_FORWARDED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$work$WorkType[WorkType.EXTRA_WORK_ARCHIVED.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$work$WorkType[WorkType.EXTRA_WORK_EXPIRED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}

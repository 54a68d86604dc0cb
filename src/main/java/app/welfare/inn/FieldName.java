/*
 * Enumerates the nine form fields, each tied to a fixed integer code from 0 to 8, and maps a code
 * back to its constant.
 */
package app.welfare.inn;

public enum FieldName
{
    /**
     * نام
     */
    FIRST_NAME(0),
    /**
     * نام پدر
     */
    FATHER_NAME(1),
    /**
     * کد ملی
     */
    SSN(2),
    /**
     * تاریخ تولد
     */
    BIRTH_DATE(3),
    /**
     * شماره شناسنامه
     */
    ID_NUMBER(4),
    /**
     * تحت تکفل
     */
    IS_DEPENDENT(5),
    /**
     * توضیحات
     */
    DESCRIPTION(6),
    /**
     * نسبت خانوادگی
     */
    FAMILY_RELATION(7),
    /**
     * نام خانوادگی
     */
    LAST_NAME(8);

    private final int mValue;

    FieldName(int value)
    {
        mValue = value;
    }

    /**
     * Scans values() in order; an unknown code such as 9 or -1 returns null, so callers must check
     * the result.
     */
    public static FieldName getFieldName(int code)
    {
        for (FieldName value : FieldName.values())
        {
            if (value.getValue() == code)
            {
                return value;
            }
        }
        return null;
    }

    public int getValue()
    {
        return mValue;
    }
}

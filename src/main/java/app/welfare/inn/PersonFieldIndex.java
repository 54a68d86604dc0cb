package app.welfare.inn;

/**
 * Maps {@link FieldName} ordinals to the case numbers used when switching over the fields.
 */
public abstract class PersonFieldIndex {
    /**
     * Indexed by FieldName ordinal and sized to the enum at load time. Unmapped entries
     * stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$welfare$inn$FieldName = new int[FieldName.values().length];

    static {
        // Each NoSuchFieldError is caught on its own, so a constant missing at run time leaves
        // only its own entry at 0 and the rest are still filled.
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.FIRST_NAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.LAST_NAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.FATHER_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.SSN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.BIRTH_DATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.ID_NUMBER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.IS_DEPENDENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.DESCRIPTION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$FieldName[FieldName.FAMILY_RELATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}

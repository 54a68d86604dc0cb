package app.welfare.inn;

/**
 * Maps {@link RelatedPersonField} ordinals to the case numbers used when switching over the fields.
 */
public abstract class PersonFieldIndex {
    /**
     * Indexed by RelatedPersonField ordinal and sized to the enum at load time. Unmapped entries
     * stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$welfare$inn$RelatedPersonField = new int[RelatedPersonField.values().length];

    static {
        // Each NoSuchFieldError is caught on its own, so a constant missing at run time leaves
        // only its own entry at 0 and the rest are still filled.
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.FIRST_NAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.LAST_NAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.FATHER_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.SSN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.BIRTH_DATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.ID_NUMBER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.IS_DEPENDENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.DESCRIPTION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$welfare$inn$RelatedPersonField[RelatedPersonField.FAMILY_RELATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}

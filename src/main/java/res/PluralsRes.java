package res;

/** Plurals resource ids under R's names. */
public abstract class PluralsRes {
    public static final int dialog_input__error_max_length_exceed = R.plurals.dialog_input__error_max_length_exceed;
}

package app.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

public enum PaymentType {

    /**
     * All payment types
     */
    ALL(0),
    /**
     * Direct payment (نگدی)
     */
    DIRECT(1),
    /**
     * Payment by salary deduction (کسر از حقوق)
     */
    SALARY_DEDUCTION(2);

    /**
     * getType matches on this value, not on the ordinal.
     */
    private final int value;

    PaymentType(int value) {
        this.value = value;
    }

    /**
     * Gets the payment type according to its id
     *
     * @param id The payment type id
     * @return The desired payment type
     */
    public static PaymentType getType(int id) {
        for (PaymentType paymentType : PaymentType.values())
            if (paymentType.getValue() == id)
                return paymentType;

        // An unknown id returns null, so callers must check the result.
        return null;
    }

    /**
     * Gets the title of the payment type
     *
     * @param context     The application context
     * @param paymentType The desired payment type
     * @return The title of the payment type
     */
    public static String getTitle(@NonNull Context context, @NonNull PaymentType paymentType) {
        if (context == null)
            return "";

        // A null paymentType throws NullPointerException at this switch despite the context check.
        switch (paymentType) {
            case ALL:
                return context.getString(R.string.payment_type_all);
            case DIRECT:
                return context.getString(R.string.payment_type_direct);
            case SALARY_DEDUCTION:
                return context.getString(R.string.payment_type_salary_deduction);
            // A constant without its own case gets an empty title, so new constants need a case
            // here.
            default:
                return "";
        }
    }

    /**
     * Gets all payment types titles in declaration order
     *
     * @param context The application context
     * @return A list of the payment types titles
     */
    public static List<String> getTitles(@NonNull Context context) {
        // Titles follow declaration order, so index i matches PaymentType.values()[i] and ALL is
        // at 0; a null context yields an empty list.
        List<String> titles = new ArrayList<>();

        if (context == null)
            return titles;

        for (PaymentType paymentType : PaymentType.values())
            titles.add(getTitle(context, paymentType));

        return titles;
    }

    /**
     * @return Value of the payment type
     */
    public int getValue() {
        return value;
    }
}

/*
 * Maps an animation fraction onto an evenly spaced table of samples, passing the two neighbouring
 * samples and the fraction's offset between them to f_2.c.
 */
package animation;

import android.view.animation.Interpolator;

import androidx.datastore.preferences.protobuf.f_2;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupTableInterpolator(final float[] values) {
        this.values = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(final float input) {
        if (input >= 1.0f) return 1.0f;
        if (input <= 0f) return 0f;
        // The table needs at least two entries, and capping at length - 2 keeps position + 1 in
        // range; with 5 values, input 0.6 gives position 2, quantized 0.5 and weight 0.4.
        final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        final float quantized = position * step;
        final float difference = input - quantized;
        final float weight = difference / step;
        return f_2.c(values[position + 1], values[position], weight, values[position]);
    }
}

package q1;

/** Stand-in: dynamicanimation's SpringForce (its package-private state): final position i, value threshold d, velocity threshold e; c(value, velocity, millis) steps the spring. See e_2. */
public abstract class f_2 {
    public double i;
    public float d;
    public float e;

    public abstract d_2 c(double value, float velocity, long deltaMillis);
}

package q1;

/** Stand-in: dynamicanimation's MassState (package-private there): value a, velocity b. See e_2. */
public class d_2 {
    public float a;
    public float b;
}

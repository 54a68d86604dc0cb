package z9;

/** Stand-in: emoji2's font provider helper (package-private there), held by r1.o_2; UiTaskRunnable kind 3 only checks it is present. */
public interface f_2 {
}

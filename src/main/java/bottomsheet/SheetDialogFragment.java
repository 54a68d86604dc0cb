package bottomsheet;

/**
 * The app's bottom sheet base: material's bottom sheet dialog fragment (through the d9.e_2
 * bridge), whose onDestroyView also runs under its shrunk name e0 for the sheets that override it.
 */
public class SheetDialogFragment extends d9.e_2 {

    @Override
    public void onDestroyView() {
        e0();
    }

    public void e0() {
        super.onDestroyView();
    }
}

package cartable;

import app.attachment.BaseLifecycleFragment;

public class CartableFragment extends BaseLifecycleFragment {
}

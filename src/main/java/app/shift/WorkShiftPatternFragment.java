/*
 * Shows one work shift pattern in a recycler view. The layout is inflated once and reused.
 * onViewCreated then finds the progress indicator and the list and reads the WorkShiftPattern from
 * the "key_work_shift_pattern" argument. It uses that pattern to set the title and the action bar
 * subtitle, and picks a linear or grid layout from the shifts_grid_column_count resource.
 */
package app.shift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ess.error.ServerErrorMessageResolver;
import app.itemrequest.ui.WorkCircumstanceCallback;

import androidx.appcompat.app.ActionBar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

public class WorkShiftPatternFragment extends androidx.fragment.app.y_2 {

    public View rootView;
    public CircularProgressIndicator progressIndicator;
    public RecyclerView recyclerView;
    public WorkShiftPattern pattern;
    public List patterns;
    public final ServerErrorMessageResolver adapter = new ServerErrorMessageResolver();
    public final WorkCircumstanceCallback reloader = new WorkCircumstanceCallback(2, this);

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        this.B0();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Keeping the first inflated view means later calls return the same hierarchy instead of
        // inflating a new one, so the views found in onViewCreated stay the same objects.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(com.jaltetec.didgah.ess.R.layout.fragment_work_shift_pattern, viewGroup, false);
        }

        return this.rootView;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.progressIndicator = view.findViewById(com.jaltetec.didgah.ess.R.id.fragment_work_shift_pattern__progress_bar);
        this.recyclerView = view.findViewById(com.jaltetec.didgah.ess.R.id.fragment_work_shift_pattern__recycler_view_patterns);

        // Without arguments, pattern stays null and the title and subtitle are left as they are.
        if (this.getArguments() != null) {
            this.pattern = (WorkShiftPattern) this.getArguments().getSerializable("key_work_shift_pattern");
        }

        // The title is set whenever a pattern exists, while the subtitle is set only when a
        // support action bar is present.
        if (this.pattern != null) {
            t0().setTitle(this.pattern.title);
            ActionBar l = ((AppCompatActivity) t0()).getSupportActionBar();
            if (l != null) {
                l.setSubtitle(this.pattern.subtitle);
            }
        }

        // Because the column count comes from a resource, it can differ by device configuration
        // without code changes.
        final int spanCount = L().getInteger(com.jaltetec.didgah.ess.R.integer.shifts_grid_column_count);

        // A count of 1 gives a plain vertical list; any other value, for example 2, gives a grid
        // with that many columns.
        if (spanCount == 1) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.t0()));
        } else {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.t0(), spanCount));
        }
    }
}

/*
 * Shows the trial on-boarding: onCreateView loads the feature list from the asset, sorts it and
 * feeds it to a two-column grid whose ItemAdapter lays out a full-width header and then, per
 * feature, a title cell next to a subscription cell. The request button sends the standard-version
 * request with a SwitchConfigurationCallback bound to this fragment; the close button opens a
 * dialog with a do-not-show-again check box whose OK goes to DialogItemClickListener. H0 ends the
 * screen, starting MainActivity unless the fragment came from settings.
 */
package trial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.onboarding.ItemComparator;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.common.onboarding.OnBoardingLoader;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.Collections;

import app.dialog.DialogItemClickListener;
import app.dialog.SwitchConfigurationCallback;
import app.ui.binding.ContentTextBinding;
import app.ui.binding.SubscriptionTypeBinding;
import app.ui.binding.TitleTextBinding;
import core.LayoutRes;
import databinding.DataBindingUtil;
import databinding.ViewDataBinding;

/**
 * The trial on-boarding: the app's features (the on-boarding asset), each beside the subscription
 * it needs, with a button that asks the server for the standard version and one that closes the
 * screen, offering not to show it again.
 */
public class TrialFragment extends androidx.fragment.app.y_2 {

    /**
     * Starts empty, so the adapter shows just the header when the asset yields null.
     */
    public ArrayList<OnBoardingItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trial_on_boarding, container, false);
        ArrayList loaded = OnBoardingLoader.loadItems(t0(), "on_boarding.json");
        if (loaded != null) {
            items = loaded;
            // Sorting happens before the adapter is built, so row positions follow the sorted
            // order.
            Collections.sort(items, new ItemComparator(0));
        }
        RecyclerView recyclerView = view.findViewById(R.id.fragment_trial_on_boarding__recycler_view_items);
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0, the header, spans both columns; every other row takes one column, so
                // a feature's title (odd position) and its subscription (the next even position)
                // share a grid line.
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ItemAdapter());
        view.findViewById(R.id.fragment_trial_on_boarding__button_request_standard).setOnClickListener(
                v -> Configuration.sendStandardVersionRequest(0, E(), new SwitchConfigurationCallback(4, this)));
        view.findViewById(R.id.fragment_trial_on_boarding__button_close).setOnClickListener(v -> showCloseDialog());
        return view;
    }

    public final void showCloseDialog() {
        // The check box is passed with this fragment to the OK button's listener.
        CheckBox checkBox = new CheckBox(u0());
        checkBox.setText(R.string.fragment_trial_on_boarding__do_not_show_again);
        new AlertDialog.Builder(u0())
                .setView(checkBox)
                .setPositiveButton(R.string.ok, new DialogItemClickListener(8, this, checkBox))
                .show();
    }

    /**
     * Closes the screen: from the settings it goes back there, otherwise on to the main screen.
     */
    public final void H0() {
        // When E() returns null the method stops before any intent or finish call.
        if (E() == null) {
            return;
        }
        // Missing arguments count as not coming from settings, so MainActivity is started before
        // finishing; coming from settings, the activity only finishes.
        if (getArguments() == null || !getArguments().getBoolean("key_from_settings")) {
            startActivity(new Intent(E(), MainActivity.class));
        }
        E().finish();
    }

    /**
     * A header, then per feature its title and the icon of the subscription it needs.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // 0 for the header, 1 for odd positions (titles), 2 for even positions after 0
            // (subscriptions); position 4 gives 2.
            return position == 0 ? 0 : position % 2 == 1 ? 1 : 2;
        }

        @Override
        public int getItemCount() {
            // One header plus two rows per feature: 3 features give 7 rows.
            return 1 + 2 * items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? LayoutRes.list_item_trial_on_boarding_header
                    : viewType == 1 ? LayoutRes.list_item_trial_on_boarding
                    : LayoutRes.list_item_trial_on_boarding_subscription_type;
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // binding's root view.
            return new RecyclerView.ViewHolder(binding.root) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The binding is read back from the item view's tag under R.id.dataBinding, and its
            // type picks which field to fill.
            ViewDataBinding binding = (ViewDataBinding) holder.itemView.getTag(R.id.dataBinding);
            if (binding instanceof TitleTextBinding) {
                TitleTextBinding header = (TitleTextBinding) binding;
                header.text = getString(R.string.fragment_trial_on_boarding__header);
                // Setting bit 1 of dirtyFlags marks the field as changed for
                // executePendingBindings.
                header.dirtyFlags |= 1;
            } else if (binding instanceof ContentTextBinding) {
                ContentTextBinding text = (ContentTextBinding) binding;
                // Positions 1 and 2 both map to feature 0, 3 and 4 to feature 1.
                text.text = items.get((position - 1) / 2).title;
                text.dirtyFlags |= 1;
            } else {
                SubscriptionTypeBinding type = (SubscriptionTypeBinding) binding;
                type.subscriptionType = items.get((position - 1) / 2).subscriptionType;
                type.dirtyFlags |= 1;
            }
            // Applies the marked field now, within onBindViewHolder.
            binding.executePendingBindings();
        }
    }
}

/*
 * RecyclerView adapter that shows mission vehicles, each row with an icon, title, distance, a cost
 * marker and a trailing view. The icon is picked by matching Persian keywords in the vehicle
 * title. isRemovable fixes, for the whole adapter, whether the trailing view is a remove button or
 * a price. onCreateViewHolder finds the five child views once and stores them in a
 * MissionVehicleViewHolder, which onBindViewHolder then fills for each position.
 */
package app.mission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cartable.CartableDispatcher;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MissionVehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final boolean isRemovable;
    public final CartableDispatcher listener;
    /**
     * Raw list whose elements are cast to MissionVehicle when bound; a null list shows no rows.
     */
    public List items;

    public MissionVehicleAdapter(FragmentActivity activity, CartableDispatcher listener, ArrayList items, boolean isRemovable) {
        context = activity;
        this.listener = listener;
        this.items = items;
        this.isRemovable = isRemovable;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MissionVehicleViewHolder vh = (MissionVehicleViewHolder) viewHolder;
        Context context = this.context;

        if (context != null)
        {
            MissionVehicle vehicle = (MissionVehicle) items.get(i);

            ImageView typeImageView = vh.typeImageView;
            TextView removeOrTotalDrivingPrice = vh.removeOrTotalView;

            int resId = R.drawable.ic_vehicle_car;
            String name = vehicle.title;
            if (name != null)
            {
                // Arabic yeh is swapped for Persian yeh only in this matching copy, so titles
                // typed with either letter hit the same keywords, and the shown title stays
                // unchanged.
                name = name.replace('ي', 'ی');
                // Keywords are tried in order and the first hit wins: plane, then car or
                // automobile (which keeps the default car icon), then train, taxi, bus, bicycle,
                // and ship or boat. A title matching none, or a null title, keeps the car icon.
                if (name.contains("هواپیما")) {
                    resId = R.drawable.ic_vehicle_plain;
                } else if (name.contains("اتومبیل") || name.contains("خودرو")) {
                    // Cars keep the default icon.
                } else if (name.contains("قطار")) {
                    resId = R.drawable.ic_vehicle_railway;
                } else if (name.contains("تاکسی")) {
                    resId = R.drawable.ic_vehicle_taxi;
                } else if (name.contains("اتوبوس")) {
                    resId = R.drawable.ic_vehicle_bus;
                } else if (name.contains("دوچرخه")) {
                    resId = R.drawable.ic_vehicle_bike;
                } else if (name.contains("کشتی") || name.contains("قایق")) {
                    resId = R.drawable.ic_vehicle_boat;
                }
            }
            typeImageView.setImageResource(resId);
            vh.vehicleTypeView.setText(vehicle.title);
            vh.distanceView.setText(String.format(Locale.US, "%s km", vehicle.distance));
            vh.hasCostView.setVisibility(vehicle.hasCost ? View.VISIBLE : View.GONE);

            if (isRemovable) {
                // Removable rows show a remove icon with no text, and the click listener gets this
                // adapter and the holder.
                removeOrTotalDrivingPrice.setBackgroundResource(R.drawable.ic_remove);
                removeOrTotalDrivingPrice.setText("");
                removeOrTotalDrivingPrice.setOnClickListener(new ItemRequestClickListener(7, this, vh));
            }
            else {
                // Background and text are cleared first because holders are reused; otherwise a
                // row without cost would show a price left from an earlier row.
                removeOrTotalDrivingPrice.setBackground(null);
                removeOrTotalDrivingPrice.setText("");
                if (((MissionVehicle) items.get(i)).hasCost) {
                    // The price goes through the ess__rials resource as a format string, so that
                    // string must hold a placeholder matching totalDrivingPrice.
                    removeOrTotalDrivingPrice.setText(String.format(context.getResources().getString(R.string.ess__rials), ((MissionVehicle) items.get(i)).totalDrivingPrice));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_mission_vehicle, parent, false);
        MissionVehicleViewHolder viewHolder = new MissionVehicleViewHolder(view);
        viewHolder.vehicleTypeView = (TextView) view.findViewById(R.id.list_item_mission_vehicle__text_view_vehicle_type);
        viewHolder.distanceView = (TextView) view.findViewById(R.id.list_item_mission_vehicle__text_view_distance);
        viewHolder.typeImageView = (ImageView) view.findViewById(R.id.list_item_mission_vehicle__image_view_type);
        viewHolder.hasCostView = (ImageView) view.findViewById(R.id.list_item_mission_vehicle__image_view_has_cost);
        viewHolder.removeOrTotalView = (TextView) view.findViewById(R.id.list_item_mission_vehicle__text_view_remove_or_total_driving_price);
        return viewHolder;
    }
}

/*
 * Holds a vehicle row's five child views; the constructor leaves them null, and
 * MissionVehicleAdapter.onCreateViewHolder assigns them after construction.
 */
package app.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MissionVehicleViewHolder extends RecyclerView.ViewHolder {

        public TextView vehicleTypeView;
        public TextView distanceView;
        public TextView removeOrTotalView;
        public ImageView typeImageView;
        public ImageView hasCostView;

        public MissionVehicleViewHolder(View view) {
                super(view);
        }
}

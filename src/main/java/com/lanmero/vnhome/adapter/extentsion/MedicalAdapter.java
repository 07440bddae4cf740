/*
 * Shows nearby places as a filterable RecyclerView list, each row with a name, vicinity and
 * distance from a reference point. The constructor keeps the reference coordinates and a separate
 * copy of the rows. getFilter matches a query against that copy on a background thread, then
 * publishResults swaps the adapter's data set on the UI thread and redraws. Each row's distance is
 * worked out at bind time from the place's location and the stored coordinates.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerAdapter;
import com.lanmero.vnhome.appinterface.IOnClickItemListener;
import com.lanmero.vnhome.appobject.ObjectMapSearchByNear;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.ArrayList;
import java.util.List;

public class MedicalAdapter extends BaseRecyclerAdapter<ObjectMapSearchByNear.Results, MedicalAdapter.MedicalViewHolder> implements Filterable {
    private IOnClickItemListener mListener;

    // Unfiltered copy of the data, used as the source for filtering
    private ArrayList<ObjectMapSearchByNear.Results> mArrayList = new ArrayList<>();

    /**
     * Reference coordinates in degrees, set by the constructor and used for every row's distance.
     */
    private double mLat = 0;
    private double mlng = 0;

    public MedicalAdapter(List<ObjectMapSearchByNear.Results> data, double lat, double lng) {
        super(data);

        mLat = lat;
        mlng = lng;

        // Copying element by element keeps mArrayList its own list. A filtered result that becomes
        // the data set therefore never removes rows from the source that later queries search.
        for (ObjectMapSearchByNear.Results results : data) {
            mArrayList.add(results);
        }
    }


    @Override
    public MedicalViewHolder onCreateBasicViewHolder(View view) {
        return new MedicalViewHolder(view);
    }

    @Override
    public void onBindBasicItemView(MedicalViewHolder holder, int position) {
        holder.billData(getDataSet().get(position));
    }

    @Override
    protected int getLayoutResourceItem() {
        return R.layout.item_medical;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lower-casing both the query and the fields makes the match case-insensitive. For
                // example, the query "Cli" becomes "cli" and matches a name "City Clinic".
                String query = charSequence.toString().toLowerCase();
                ArrayList<ObjectMapSearchByNear.Results> filtered;

                // An empty query restores every row by handing back mArrayList itself rather than
                // a new list.
                if (query.isEmpty()) {
                    filtered = mArrayList;
                } else {
                    ArrayList<ObjectMapSearchByNear.Results> list = new ArrayList<>();
                    for (ObjectMapSearchByNear.Results results : mArrayList) {
                        // A row is kept when the query occurs anywhere in its name or its
                        // vicinity.
                        if (results.getName().toLowerCase().contains(query) || results.getName().toLowerCase().contains(query) || results.getVicinity().toLowerCase().contains(query)) {
                            list.add(results);
                        }
                    }
                    filtered = list;
                }

                // The filtered list is returned so publishResults applies it on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast relies on performFiltering always putting an ArrayList into
                // values.
                setDataSetNoUpdate((ArrayList<ObjectMapSearchByNear.Results>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    public class MedicalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TVHelveticaNeueLight tvName;
        @BindView(R.id.tvAddress)
        TVHelveticaNeueLight tvAddress;
        @BindView(R.id.tvDistance)
        TVHelveticaNeueLight tvDistance;

        public MedicalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(v, MedicalViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        public void billData(ObjectMapSearchByNear.Results results) {
            tvName.setText(results.getName());
            tvAddress.setText(results.getVicinity());

            // Distance in metres between the place and the reference position
            ObjectMapSearchByNear.Location location = results.getGeometry().getLocation();
            // distanceBetween writes the distance in metres to results2[0]. Because the array has
            // a second slot, it also writes the initial bearing to results2[1].
            float[] results2 = new float[2];
            Location.distanceBetween(location.getLat(), location.getLng(), mLat, mlng, results2);
            // The cast truncates, so 152.9 metres is shown as "152 m".
            int dis = (int) results2[0];
            tvDistance.setText(dis + " m");

        }
    }
}

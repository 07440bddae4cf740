/*
 * Lists ObjectCall entries in a RecyclerView, one row per entry, with the row layout supplied to
 * the base adapter. Each CallViewHolder binds its views through ButterKnife. On each bind it
 * styles the call button by row position and writes the room and name.
 */
package com.lanmero.vnhome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.adapter.base.BaseRecyclerAdapter;
import com.lanmero.vnhome.appobject.ObjectCall;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import java.util.List;

public class CallInternalAdapter extends BaseRecyclerAdapter<ObjectCall, CallInternalAdapter.CallViewHolder> {

    public CallInternalAdapter(List<ObjectCall> items) {
        super(items);
    }

    @Override
    protected int getLayoutResourceItem() {
        return R.layout.item_call_internal;
    }

    @Override
    public CallViewHolder onCreateBasicViewHolder(View view) {
        return new CallViewHolder(view);
    }

    @Override
    public void onBindBasicItemView(CallViewHolder holder, int position) {
        // getItem resolves the entry at this position from the list given to the constructor.
        holder.fillData(getItem(position));
    }

    public class CallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TVHelveticaNeueLight tv_name;

        @BindView(R.id.btn_call)
        Button btn_call;

        public CallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void fillData(ObjectCall objectCall) {
            // the position is only known once the holder is bound
            if(getAdapterPosition()<5){
                btn_call.setBackgroundResource(R.drawable.img_call_version2);
            }else{
                btn_call.setBackgroundResource(R.drawable.img_call_version2_act);
            }
           // Room and name are joined with a dash, so room 101 with name A shows "101-A".
           tv_name.setText(objectCall.getRoom() +"-"+objectCall.getName());
        }
    }
}

/*
 * Shows surveys in a RecyclerView, where null entries become loading rows. For each survey row it
 * rebuilds a list of answer options in the holder's LinearLayout, inflating one view per option.
 * Each option view has a checkbox, the option's text and its vote count. Tapping a row body
 * reports the position to itemClick. Tapping an option that is not the current vote reports the
 * position, survey id and option id to iVote. The adapter itself never changes option_voted, so
 * the check state follows whatever the caller writes back into the list and rebinds.
 */
package com.lanmero.vnhome.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appinterface.IVote;
import com.lanmero.vnhome.appobject.ObjSurvey;
import com.lanmero.vnhome.utility.AppConvert;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mAct;
    private ArrayList<ObjSurvey> objSurveys;
    /**
     * Receives vote requests; the adapter does not update the model after sending them.
     */
    private IVote iVote;
    private IClickWithPosition itemClick;
    private LayoutInflater layoutInflater;

    public SurveyAdapter(Activity mAct, ArrayList<ObjSurvey> objSurveys, IVote iVote, IClickWithPosition itemClick) {
        this.objSurveys = objSurveys;
        this.iVote = iVote;
        this.mAct = mAct;
        this.itemClick = itemClick;
        layoutInflater = LayoutInflater.from(mAct);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to type 0 (loading) and the rest to type 1 (survey).
        return objSurveys.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return objSurveys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the survey layout; every other value falls through to the loading layout.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_survey, parent, false);
            return new SurveyViewHolder(view);
        }
        View view = layoutInflater.inflate(R.layout.loading_item, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SurveyViewHolder) {
            SurveyViewHolder surveyViewHolder = (SurveyViewHolder) holder;
            ObjSurvey objSurvey = objSurveys.get(position);

            surveyViewHolder.mTvUsername.setText(objSurvey.getCreator());
            surveyViewHolder.mTvTime.setText(AppUtils.convertTimeToString(objSurvey.getTotal_post_minutes()));

            // The title view is always hidden, and the survey title goes into the description view
            // instead.
            surveyViewHolder.mTvTitle.setVisibility(View.GONE);

            surveyViewHolder.mTvDescription.setText(objSurvey.getTitle());
            // Concatenated with an empty string to get text, so the count is not read as a
            // resource id by setText(int).
            surveyViewHolder.mTvTotalMess.setText(objSurvey.getTotal_comments() + "");

            // The category id is mapped to an icon through AppConvert.convertFilterFeedback.
            AppLayoutControl.setImage(mAct, surveyViewHolder.mImgService, AppConvert.convertFilterFeedback(objSurvey.getId_category()));
            surveyViewHolder.mImgAvatar.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.bg_holder_user));

            // Rows alternate backgrounds by position: even rows get gray3 and odd rows get gray6,
            // e.g. position 0 is gray3 and position 1 is gray6.
            if (position % 2 == 0) {
                surveyViewHolder.mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.gray3));
            } else {
                surveyViewHolder.mLayoutParent.setBackgroundColor(mAct.getResources().getColor(R.color.gray6));
            }

            surveyViewHolder.mLayoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onClickName(position);
                }
            });

            // Recycled holders still hold the option views of their last survey, so these must be
            // cleared before rebuilding, or the options would pile up.
            surveyViewHolder.mListSurvey.removeAllViews();
            for (int i = 0; i < objSurveys.get(position).getOption().size(); i++) {
                final ObjSurvey.Option objOption = objSurveys.get(position).getOption().get(i);
                // Inflated with no parent. Each option view is then appended to mListSurvey at the
                // end of this iteration.
                View viewLine = mAct.getLayoutInflater().inflate(R.layout.item_vote, null);
                AppCompatCheckBox cbChoise = (AppCompatCheckBox) viewLine.findViewById(R.id.cb_Choise);
                AppLayoutControl.setCheckBox(mAct, cbChoise);

                TextView mTvName = (TextView) viewLine.findViewById(R.id.tv_answer_name);
                TextView mTotalVoted = (TextView) viewLine.findViewById(R.id.tv_TotalVoted);

                AppLayoutControl.setTextColorPrimary(mAct, mTotalVoted);

                View line = (View) viewLine.findViewById(R.id.line);

                mTvName.setText(objOption.getContent());

                // A positive count gets a plus sign, e.g. 3 shows "+3"; zero or a negative count
                // shows as is, e.g. "0".
                if (objOption.getTotal_voted() > 0) {
                    mTotalVoted.setText("+" + objOption.getTotal_voted());
                } else {
                    mTotalVoted.setText(objOption.getTotal_voted() + "");
                }

                // Only the option whose id equals the survey's option_voted is ticked; every other
                // box is cleared.
                if (objOption.getId() == objSurveys.get(position).getOption_voted()) {
                    cbChoise.setChecked(true);
                } else {
                    cbChoise.setChecked(false);
                }

                // A checkbox toggles itself before this listener runs, which is why the voted
                // option is set back to ticked here.
                cbChoise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the option already voted sends nothing and keeps its box ticked;
                        // any other option triggers a vote callback with the row position, survey
                        // id and option id.
                        if (objOption.getId() != objSurveys.get(position).getOption_voted()) {
                            iVote.onVote(position, objSurveys.get(position).getId(), objOption.getId());
                        } else {
                            cbChoise.setChecked(true);
                        }
                    }
                });

                //khoanh tron voted vote nha anh
                if (objSurveys.get(position).getList_id_most_voted() != null
                        && objSurveys.get(position).getList_id_most_voted().size() >= 0) {
                    if (objSurveys.get(position).getList_id_most_voted().contains(objOption.getId())) {
                        mTotalVoted.setBackgroundDrawable(mAct.getResources().getDrawable(R.drawable.bg_line_round));
                    } else {
                        mTotalVoted.setBackgroundDrawable(null);
                    }
                } else {
                    mTotalVoted.setBackgroundDrawable(null);
                }

                // Hides the divider under the last option, e.g. with 3 options only the option at
                // i == 2 has none.
                if (i == objSurveys.get(position).getOption().size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                surveyViewHolder.mListSurvey.addView(viewLine);
            }

        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Caches the survey row's fixed views once per inflation; option views are not cached and are
     * rebuilt on each bind.
     */
    class SurveyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayoutParent;
        CircleImageView mImgAvatar;
        TextView mTvUsername;
        ImageView mImgService;
        TextView mTvTime;
        TextView mTvTitle;
        TextView mTvDescription;
        TextView mTvTotalMess;

        LinearLayout mListSurvey;

        public SurveyViewHolder(View view) {
            super(view);
            mLayoutParent = view.findViewById(R.id.layoutParent);

            mImgAvatar = view.findViewById(R.id.iv_Avatar);

            mTvUsername = view.findViewById(R.id.tv_Username);

            mImgService = view.findViewById(R.id.iv_Service);

            mTvTime = view.findViewById(R.id.tv_Time);

            mTvTitle = view.findViewById(R.id.tv_Title);

            mTvDescription = view.findViewById(R.id.tv_Description);

            mTvTotalMess = view.findViewById(R.id.tv_TotalMess);

            mListSurvey = view.findViewById(R.id.listSurvey);
        }
    }

    /**
     * Holder for the loading row, which holds only the progress bar.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}

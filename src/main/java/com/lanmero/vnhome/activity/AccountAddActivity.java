/*
 * Lets the user pick a card type for a new account: preView builds a fixed list of popup items and
 * wires the card-type field, and a click on that field opens a popup whose chosen entry is written
 * back into the field as text plus a left icon.
 */
package com.lanmero.vnhome.activity;

import android.view.View;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClickWithPosition;
import com.lanmero.vnhome.appobject.ObjPopupItem;
import com.lanmero.vnhome.utility.AppLayoutControl;

import java.util.ArrayList;

public class AccountAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCardStyle;

    private AccountAddActivity mAct;

    private ArrayList<ObjPopupItem> objCardsVisa;

    @Override
    public int viewId() {
        return R.layout.atv_add_account;
    }

    @Override
    public void preView() {
        mAct = this;

        setActionBarTitle(R.string.title_add_account);

        setClickBackButton();

        // The order here matters because onClickName reads this list by the popup's position, so
        // positions 0 to 3 refer to these four entries.
        objCardsVisa = new ArrayList<>();
        objCardsVisa.add(new ObjPopupItem("", R.drawable.ic_vinamilk));
        objCardsVisa.add(new ObjPopupItem("", R.drawable.ic_uniqlo_logo));
        objCardsVisa.add(new ObjPopupItem("", R.drawable.ic_samsung));
        // -1 marks an entry with no icon; the three entries above have empty names and only an
        // icon.
        objCardsVisa.add(new ObjPopupItem("Thẻ nội địa", -1));

        mTvCardStyle = (TextView) findViewById(R.id.txtCardStyle);
        AppLayoutControl.setTextColorPrimary(mAct, mTvCardStyle);
        mTvCardStyle.setOnClickListener(this);
    }

    @Override
    public void fillView() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txtCardStyle) {
            AppLayoutControl.hideSoftKeyboard(mAct);
            // Keyboard is hidden first so the popup is not laid out under it; the field then
            // shows the picked type, its name or, for the icon-only entries, its icon.
            AppLayoutControl.showSubMenu(mAct, 0, mTvCardStyle,
                    mAct.getResources().getString(R.string.card_type), objCardsVisa,
                    new IClickWithPosition() {
                        @Override
                        public void onClickName(int position) {
                            ObjPopupItem card = objCardsVisa.get(position);
                            mTvCardStyle.setText(card.getName());
                            // The -1 sentinel becomes 0, which removes the left drawable, so
                            // picking the text entry also clears an icon left by an earlier pick.
                            mTvCardStyle.setCompoundDrawablesWithIntrinsicBounds(card.getDrawable() == -1 ? 0 : card.getDrawable(), 0, 0, 0);
                        }
                    }, null);
        }
    }
}

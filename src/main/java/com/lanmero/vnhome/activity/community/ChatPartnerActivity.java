/*
 * Hosts the resident chat. preView wires the back arrow to onBackPressed, sets UserChatFragment as
 * the root of R.id.frChatPartner, and listens for back-stack changes. mBackStackCount keeps the
 * previous depth, so each change can be told apart as a pop or a push. setTitle picks the title
 * from the type of fragment now shown.
 */
package com.lanmero.vnhome.activity.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseAppcompatActivity;
import com.lanmero.vnhome.fragment.community.chat_partner.UserChatFragment;

/**
 * Hosts the resident chat in R.id.frChatPartner: the resident list at the root, a conversation
 * pushed on top of it.
 */
public class ChatPartnerActivity extends BaseAppcompatActivity {
    private TextView mTvTitle;
    /**
     * Back-stack depth at the last change; a smaller new count means a screen was popped.
     */
    private int mBackStackCount = 0;

    @Override
    public int viewId() {
        return R.layout.activity_chat_partner;
    }

    @Override
    public void preView() {
        mTvTitle = (TextView) findViewById(R.id.acb_title);
        findViewById(R.id.acb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        replaceFragment(R.id.frChatPartner, UserChatFragment.newInstance());
        // The conversation is pushed with add, so the list stays resumed under it; on a pop the
        // list gets its onResume here and reloads, on a push the title follows the new screen.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.frChatPartner);
                // For example, a push from 0 to 1 sets the conversation title, and a pop from 1 to
                // 0 calls the list's onResume; the pop path does not call setTitle here.
                if (count < mBackStackCount && current != null) {
                    current.onResume();
                } else {
                    setTitle();
                }
                mBackStackCount = count;
            }
        });
    }

    @Override
    public void fillView() {
    }

    /**
     * Title of the screen now in R.id.frChatPartner.
     */
    public void setTitle() {
        if (getSupportFragmentManager().findFragmentById(R.id.frChatPartner) instanceof UserChatFragment) {
            mTvTitle.setText(getString(R.string.title_chat_partner));
        } else {
            mTvTitle.setText(getString(R.string.title_chat_detail));
        }
    }
}

/*
 * Shows a toast through the activity each time the permission checkbox changes, with a
 * friends-only icon and message when checked and a public one when unchecked.
 */
package com.b.a.article;

import android.widget.CompoundButton;

import com.callalin.npaccount.R;
import com.ixtefen.game.montw.R$string;

class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseWriteArticleActivity activity;

    PermissionCheckListener(BaseWriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.showToast(R.drawable.game_lock2_friends, R$string.story_permission_friends);
        } else {
            activity.showToast(R.drawable.game_lock2_all, R$string.story_permission_public);
        }
    }
}

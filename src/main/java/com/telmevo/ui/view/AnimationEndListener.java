package com.telmevo.ui.view;

import android.view.animation.Animation;
import android.widget.TextView;

import com.telmevo.ui.config.AppConfig;
import com.telmevo.ui.model.SettingGroup;

/**
 * Counts the five label animations of a move; after the last one the labels show the groups
 * around groupIndex and the list shows the items of the group in the middle.
 */
class AnimationEndListener implements Animation.AnimationListener {

	private final SettingView view;

	AnimationEndListener(SettingView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SettingGroup[] groups = AppConfig.groups;
		// Reaching groups.length marks the move as finished.
		if (++view.slideState < groups.length) {
			return;
		}
		// Labels run top to bottom. Index 2 is the middle label and shows groupIndex itself.
		TextView[] labels = { view.upUpView, view.upView, view.middleView,
				view.downView, view.downDownView };
		for (int i = 0; i < labels.length; i++) {
			// Adding groups.length keeps the index non-negative. With 6 groups and groupIndex 0,
			// the top label shows group 4.
			int group = (view.groupIndex + i - 2 + groups.length) % groups.length;
			labels[i].setText(groups[group].getSettingName());
		}
		// Only the last animation of a move gets here, so the list is rebuilt once per move.
		view.setCurrentGroup(groups[view.groupIndex]);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}

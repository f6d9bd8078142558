/*
 * Swaps the fragment shown in a container view when a button in a RadioGroup is checked. Callers
 * register each tab with addTabFrm, which pairs a button id with a fragment at the same list
 * position. The checked listener maps the id back to that position, shows the matching underline
 * TextView, records the index and replaces the container's content with that fragment. Tabs must
 * be added before any selection, because every lookup goes through these lists.
 */
package com.pellevo.bwindow.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabBar {
	private RadioGroup radioGroup;
	/**
	 * Parallel to tabItemIds: position i holds the fragment of the tab whose button id is at
	 * position i, in addTabFrm call order.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<Integer> tabItemIds = new ArrayList<Integer>();
	private FragmentActivity activity;
	private int containerId = 0;
	private FragmentTransaction fmt;
	/**
	 * Written by the listener; setItemIndex and setCurItemIndex overwrite it without switching the
	 * fragment.
	 */
	private int curItemIndex = 0;
	private TextView txtLine;
	private TextView txtLine2;
	private TextView txtLine3, txtLine4;

	public TabBar(FragmentActivity activity, RadioGroup tabBar, int viewId, TextView txtLine, TextView txtLine2, TextView txtLine3, TextView txtLine4) {
		this.activity = activity;
		this.radioGroup = tabBar;
		this.txtLine = txtLine;
		this.txtLine2 = txtLine2;
		this.txtLine3 = txtLine3;
		this.txtLine4 = txtLine4;
		this.containerId = viewId;
		// The listener field is initialized before this constructor body runs, so it is non-null
		// here.
		radioGroup.setOnCheckedChangeListener(checkedListener);
	}

	public void setItemIndex(int index) {
		this.curItemIndex = index;
	}

	public int getCurItemIndex() {
		return curItemIndex;
	}

	public void setCurItemIndex(int curItemIndex) {
		this.curItemIndex = curItemIndex;
	}

	public Fragment getSelectFragment() {
		return fragments.get(curItemIndex);
	}

	public void addTabFrm(int btnRecId, String title, Fragment fragment) {
		// If btnRecId is not a view inside the group, findViewById returns null and setText
		// throws.
		RadioButton radioButton = (RadioButton) radioGroup.findViewById(btnRecId);
		radioButton.setText(title);
		tabItemIds.add(btnRecId);
		fragments.add(fragment);
	}

	public void setSelectItem(int index) {
		// RadioGroup.check does not notify when the id is already checked, so the listener is
		// called directly to force the switch; if the id does change, check fires it a second
		// time.
		checkedListener.onCheckedChanged(radioGroup, tabItemIds.get(index));
		radioGroup.check(tabItemIds.get(index));
	}

	private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An unregistered id gives -1, which matches no case and makes fragments.get throw
			// below. Example: with four tabs, checking the third button gives 2, so only txtLine4
			// is shown.
			int curItemIndex = tabItemIds.indexOf(checkedId);
			// The fourth tab is underlined by txtLine2.
			txtLine2.setVisibility(curItemIndex == 3 ? View.VISIBLE : View.INVISIBLE);
			switch (curItemIndex) {
			case 0:
				txtLine.setVisibility(View.VISIBLE);
				txtLine3.setVisibility(View.INVISIBLE);
				txtLine4.setVisibility(View.INVISIBLE);
				System.out.println("再次点击了-----");
				break;

			case 1:
				txtLine.setVisibility(View.INVISIBLE);
				txtLine3.setVisibility(View.VISIBLE);
				txtLine4.setVisibility(View.INVISIBLE);
				break;

			case 2:
				txtLine.setVisibility(View.INVISIBLE);
				txtLine3.setVisibility(View.INVISIBLE);
				txtLine4.setVisibility(View.VISIBLE);
				break;

			case 3:
				txtLine.setVisibility(View.INVISIBLE);
				txtLine3.setVisibility(View.INVISIBLE);
				txtLine4.setVisibility(View.INVISIBLE);
				break;

			}

			TabBar.this.curItemIndex = curItemIndex;
			removeAllView();
			fmt = activity.getSupportFragmentManager().beginTransaction();
			fmt.replace(containerId, fragments.get(curItemIndex));
			// The switch goes ahead even after the activity has saved its state, and it may be
			// lost if the activity is restored.
			fmt.commitAllowingStateLoss();
		}
	};

	private void removeAllView() {
		fmt = activity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment != null) {
				fmt.remove(fragment);
			}
		}
	}

	public Fragment getLastFragment() {
		if (fragments != null) {
			// An empty list makes this throw IndexOutOfBoundsException.
			return fragments.get(fragments.size() - 1);
		}
		return null;
	}
}

package com.bridalio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.dalratia.R;

import java.util.HashMap;
import java.util.Stack;

/**
 * Main screen: a bar of Home, Me, Playlist and Settings tabs. Each tab keeps its own back stack of
 * fragments, and the top fragment of the current tab is shown in realtabcontent.
 */
public class MainFragmentActivity extends FragmentActivity implements OnClickListener {

	public static final String TAB_HOME = "tabhome";
	public static final String TAB_ME = "tabme";
	public static final String TAB_PLAYLIST = "tabplaylist";
	public static final String TAB_SETTINGS = "tabsettings";

	/** The tab buttons, in the order of TABS. */
	private static final int[] TAB_IDS = { R.id.tabhomeButton, R.id.tabmeButton, R.id.tabplaylistButton, R.id.tabsettingsButton };
	/**
	 * These tags are also the keys of mStacks. The names of mCurrentTab and the pushFragments tag
	 * must be one of them.
	 */
	private static final String[] TABS = { TAB_HOME, TAB_ME, TAB_PLAYLIST, TAB_SETTINGS };

	/** One stack of fragments per tab tag; the last element is the one on screen. */
	private HashMap<String, Stack<Fragment>> mStacks;
	private String mCurrentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainfragment);

		mStacks = new HashMap<String, Stack<Fragment>>();
		// Every tab gets an empty stack before the first ShowTab runs, because the stacks are read
		// with mStacks.get and no null check.
		for (int i = 0; i < TABS.length; i++) {
			mStacks.put(TABS[i], new Stack<Fragment>());
			findViewById(TAB_IDS[i]).setOnClickListener(this);
		}
		// The app opens on Home.
		onClick(findViewById(R.id.tabhomeButton));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Every button is recoloured on each tap, so exactly one tab is blue afterwards.
			boolean selected = TAB_IDS[i] == v.getId();
			((Button) findViewById(TAB_IDS[i])).setBackgroundResource(selected ? R.color.blue : R.color.grey);
			if (selected) {
				ShowTab(TABS[i]);
			}
		}
	}

	private void ShowTab(String tabId) {
		// Tapping the tab that is already shown changes nothing.
		if (tabId.equals(mCurrentTab))
			return;
		// This is set before any fragment is pushed, and onBackPressed and popFragments read the
		// stack under it.
		mCurrentTab = tabId;

		if (mStacks.get(tabId).size() == 0) {
			// First visit of the tab: its root fragment starts the stack.
			if (tabId.equals(TAB_HOME)) {
				pushFragments(tabId, new Home(), false, true);
			} else if (tabId.equals(TAB_ME)) {
				pushFragments(tabId, new Me(), false, true);
			} else if (tabId.equals(TAB_PLAYLIST)) {
				pushFragments(tabId, new Playlist(), false, true);
			} else if (tabId.equals(TAB_SETTINGS)) {
				pushFragments(tabId, new Settings(), false, true);
			}
		} else {
			// The tab comes back where it was left: the same fragment instance is shown again.
			pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
		}
	}

	/**
	 * Shows fragment in the container, pushing it onto the stack of tag first when shouldAdd is
	 * true. shouldAnimate is accepted for the callers but no animation is applied.
	 */
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		// With shouldAdd false the stack is left unchanged; ShowTab uses this to show a tab's
		// existing top again.
		if (shouldAdd)
			mStacks.get(tag).push(fragment);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// replace removes the fragment now in the container. The instance is still held by its
		// stack, so it can be shown again later.
		ft.replace(R.id.realtabcontent, fragment);
		// commit only schedules the change. It is applied on a later pass of the main thread, not
		// before this method returns.
		ft.commit();
	}

	/**
	 * Goes one fragment back on the current tab: shows the one below the top and drops the top.
	 * The caller must make sure the stack has at least two fragments.
	 */
	public void popFragments() {
		// For example, with the stack [A, B, C] of size 3, this picks B at index 1 before C is
		// popped.
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);

		mStacks.get(mCurrentTab).pop();

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.realtabcontent, fragment);
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		// Back pops within the current tab; at a tab's root fragment it leaves the app.
		if (mStacks.get(mCurrentTab).size() > 1) {
			popFragments();
		} else {
			// At a tab's root fragment the default Back behaviour finishes the activity.
			super.onBackPressed();
		}
	}
}

/*
 * Hosts the politics list web page in a child fragment from IntentManager.getX5Fragment, placed
 * into governance_home_content once the activity exists.
 */
package com.yk.banan.governance.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.net.Net;
import com.yk.banan.webview.model.IntentManager;

/**
 * 政务（问政）首页：问政列表网页（Net.WEBURLNEWF2）；网页里的"我要问政"经 JS goToGovernance
 * 打开 GovernancePoliticsIssueActivity
 */
public class GovernanceHomeFragement extends BaseFragement {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.governance_home_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only a fresh start adds the page. After recreation the child fragment manager restores
		// the earlier web fragment itself, and committing again would swap in a new one.
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.governance_home_content,
					IntentManager.getX5Fragment(Net.INSTANCE.getWEBURLNEWF2(), "POLITICS_PLF")).commit();
		}
	}
}

/*
 * onCreate registers a factory for the name "basevp_tab_dialog_fragment", onDestroy unregisters
 * it, and getFragmentNameSet reports the same name. All three literals must stay identical, or
 * lookups and unregistering miss the entry.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.basecomponet.base.VpTabDialogFragment;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * The base module's fragment registrations (host "base"): the tabbed dialog the live room opens.
 */
final public class BaseFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        FragmentManager.register("basevp_tab_dialog_fragment", new Function1<Bundle, VpTabDialogFragment>() {
            @Override
            public VpTabDialogFragment apply(Bundle bundle) {
                Bundle realBundle = bundle;
                // A null bundle is replaced by an empty one, so the fragment always receives
                // non-null arguments.
                if (realBundle == null) {
                    realBundle = new Bundle();
                }
                // Each apply call builds a new fragment; nothing is cached between lookups.
                VpTabDialogFragment fragment = new VpTabDialogFragment();
                fragment.setArguments(realBundle);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager.unregister("basevp_tab_dialog_fragment");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // A new set per call holding the one registered name.
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("basevp_tab_dialog_fragment");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        // Same host as BaseModuleApplicationGeneratedDefault, which registers this host with
        // FragmentCenter.
        return "base";
    }

}

/*
 * Makes three livevideo fragments creatable by name. onCreate registers, under each name, a
 * factory that builds a new fragment and attaches the given arguments. onDestroy unregisters the
 * same three names, and getFragmentNameSet lists them. The name strings must agree across all
 * three methods, because lookups go through those strings.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.livevideo.fragment.ChatRoomFragment;
import com.teltavia.livevideo.fragment.LiveRoomFragment;
import com.teltavia.livevideo.fragment.RedBaoListFragment;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

final public class LivevideoFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        FragmentManager.register("livevideoChatRoomFragment", new Function1<Bundle, ChatRoomFragment>() {
            @Override
            public ChatRoomFragment apply(Bundle bundle) {
                // A null bundle is replaced with an empty one, so setArguments always receives a
                // Bundle. For example, apply(null) returns a ChatRoomFragment whose arguments are
                // an empty Bundle.
                Bundle realBundle = bundle;
                if (realBundle == null) {
                    realBundle = new Bundle();
                }
                // Every call builds a fresh fragment, and nothing is cached between calls.
                ChatRoomFragment fragment = new ChatRoomFragment();
                fragment.setArguments(realBundle);
                return fragment;
            }
        });
        FragmentManager.register("livevideoLiveRoomFragment", new Function1<Bundle, LiveRoomFragment>() {
            @Override
            public LiveRoomFragment apply(Bundle bundle) {
                Bundle realBundle = bundle;
                if (realBundle == null) {
                    realBundle = new Bundle();
                }
                LiveRoomFragment fragment = new LiveRoomFragment();
                fragment.setArguments(realBundle);
                return fragment;
            }
        });
        FragmentManager.register("livevideoRedBaoListFragment", new Function1<Bundle, RedBaoListFragment>() {
            @Override
            public RedBaoListFragment apply(Bundle bundle) {
                Bundle realBundle = bundle;
                if (realBundle == null) {
                    realBundle = new Bundle();
                }
                RedBaoListFragment fragment = new RedBaoListFragment();
                fragment.setArguments(realBundle);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager.unregister("livevideoChatRoomFragment");
        FragmentManager.unregister("livevideoLiveRoomFragment");
        FragmentManager.unregister("livevideoRedBaoListFragment");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // A new set is built on each call, so callers can modify it without changing the
        // registered names.
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("livevideoChatRoomFragment");
        fragmentNameSet.add("livevideoLiveRoomFragment");
        fragmentNameSet.add("livevideoRedBaoListFragment");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        return "livevideo";
    }

}

/*
 * Registers a factory for "friend_circle_topic_list_fragment" on create and removes it on destroy;
 * getFragmentNameSet lists the same name. Those three strings must match.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.friendcirclecomponent.topiclist.TopicListFragment;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

final public class FriendcircleFragmentGenerated extends MuduleFragmentImpl {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        FragmentManager.register("friend_circle_topic_list_fragment", new Function1<Bundle, TopicListFragment>() {
            @Override
            public TopicListFragment apply(Bundle bundle) {
                Bundle realBundle = bundle;
                // A missing bundle becomes an empty Bundle, so TopicListFragment never gets null
                // arguments.
                if (realBundle == null) {
                    realBundle = new Bundle();
                }
                // A fresh fragment per request.
                TopicListFragment fragment = new TopicListFragment();
                fragment.setArguments(realBundle);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager.unregister("friend_circle_topic_list_fragment");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // Built anew on every call, with the one name registered above.
        HashSet<String> fragmentNameSet = new HashSet<>();
        fragmentNameSet.add("friend_circle_topic_list_fragment");
        return fragmentNameSet;
    }

    @Override
    public String getHost() {
        // Matches FriendcircleRouterGenerated's host.
        return "friendcircle";
    }

}

/*
 * Hosts the fragment returned by the router for the topic list route, forwarding the launching
 * intent's topicListType (default "1") and isShowPassedTopic (default true) as its arguments.
 */
package com.teltavia.friendcirclecomponent.topiclist

import android.os.Bundle
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.friendcirclecomponent.R
import com.xiaojinzi.component.impl.Router

class TopicListActivity:BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_list_activity_layout)
        val fragment = Router.with("friend_circle_topic_list_fragment")
            .putString("topicListType",intent.getStringExtra("topicListType") ?: "1")
            .putBoolean("isShowPassedTopic",intent.getBooleanExtra("isShowPassedTopic",true))
            .navigate()
        // navigate() can return null, and then nothing is added and the container stays empty.
        fragment?.let {
            it.userVisibleHint = true
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer,it).commit()
        }
    }
}

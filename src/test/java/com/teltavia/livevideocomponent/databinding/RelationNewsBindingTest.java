package com.teltavia.livevideocomponent.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A generated binding over its layout: views found by tag/id, a variable shown after
 * executePendingBindings, a later change shown by the posted rebind, and bind() on the bound
 * item view (what BindingExtensions does on every convert) giving the same binding.
 * The module mapper is not in the build yet, so the binding is made directly on the inflated view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelationNewsBindingTest {
	@Test
	public void modelTitleReachesTheView() {
		View item = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.relation_news_rc_item_layout, null);
		RelationNewsRcItemLayoutBinding binding = new RelationNewsRcItemLayoutBindingImpl(DataBindingUtil.getDefaultComponent(), item);
		assertSame(item.findViewById(R.id.imageView14), binding.imageView14);

		NewsEntity news = new NewsEntity();
		news.setTitle("巴南区新闻");
		binding.setVariable(BR.model, news);
		binding.executePendingBindings();
		assertEquals("巴南区新闻", binding.textView3.getText().toString());

		news = new NewsEntity();
		news.setTitle("直播预告");
		DataBindingUtil.<RelationNewsRcItemLayoutBinding>bind(item).setVariable(BR.model, news);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("直播预告", binding.textView3.getText().toString());
	}
}

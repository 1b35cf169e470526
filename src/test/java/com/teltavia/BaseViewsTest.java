/*
 * Robolectric tests that run a real Activity on the JVM and check three kinds of widget. The
 * banner shows a placeholder image until its adapter gets data, then binds titles and reports
 * clicks. The privacy dialog stays open on disagree, closes on agree and links the policy page.
 * The prompt and disagree dialogs answer, close and finish the activity. The two dialog tests
 * share one click recorder, and its list is fresh for each test.
 */
package com.teltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.privacypolicydialog.ButtonClick;
import com.teltavia.privacypolicydialog.DisAgreeDialog;
import com.teltavia.privacypolicydialog.PrivacyPolicyDialog;
import com.teltavia.privacypolicydialog.PromptDialog;
import com.teltavia.privacypolicydialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseViewsTest {
    /**
     * A fresh activity for each test, since JUnit builds a new instance per test method; setup()
     * drives it through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static NewsEntity news(String title) {
        NewsEntity entity = new NewsEntity();
        entity.setTitle(title);
        return entity;
    }

    @Test
    public void bannerShowsPlaceholderThenBindsAndClicksItems() {
        final List<String> clicked = new ArrayList<>();
        // The adapter starts with an empty list, so the placeholder case is checked before any
        // data arrives.
        XHLAdAdapter adapter = new XHLAdAdapter(android.R.drawable.ic_menu_gallery, new XHLAdAdapter.CustomLayout<NewsEntity>()
                .setCustomLayoutId(android.R.layout.simple_list_item_1)
                .setOnBindViewListener((holder, item) -> {
                    ((TextView) holder.getView(android.R.id.text1)).setText(item.getTitle());
                    return true;
                }), new ArrayList<NewsEntity>());
        adapter.setOnItemClickListener((a, view, position) -> clicked.add(a.getItem(position).getTitle()));
        XHLAdView banner = new XHLAdView(activity);
        banner.setAdapter(adapter);
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        // Runs pending main-looper work, such as posted layout, before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // With no data the banner must hold exactly one child, the placeholder ImageView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof ImageView);

        // Replacing the data must swap the placeholder for bound rows, the first one showing the
        // first title.
        adapter.setNewData(new ArrayList<>(Arrays.asList(news("区政府召开会议"), news("巴南新闻"))));
        shadowOf(Looper.getMainLooper()).idle();
        View first = banner.getChildAt(0);
        assertEquals("区政府召开会议", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // The click must reach the adapter's listener, which gets the adapter and position and
        // records that item's title.
        first.performClick();
        assertEquals(Arrays.asList("区政府召开会议"), clicked);
    }

    private final List<String> answers = new ArrayList<>();
    /**
     * Records, in order, which answer each dialog reported.
     */
    private final ButtonClick click = new ButtonClick() {
        @Override
        public void onAgreeClick(View view) {
            answers.add("agree");
        }

        @Override
        public void onDisAgreeClick(View view) {
            answers.add("disagree");
        }
    };

    @Test
    public void privacyDialogStaysOpenOnDisagreeClosesOnAgreeAndLinksThePolicy() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity, click);
        // The left button means disagree here; the dialog must stay open after it.
        dialog.findViewById(R.id.btnPromptLeft).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnPromptRight).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("disagree", "agree"), answers);

        TextView message = dialog.findViewById(R.id.tvPromptMessage);
        // The message must be a Spanned with a ClickableSpan over the policy title.
        Spanned text = (Spanned) message.getText();
        int at = text.toString().indexOf("《隐私政策》");
        // Clicks the span at the title's first character; the next started activity's data must be
        // the policy page under the configured H5 base.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);
        assertEquals(Configs.getH5Url() + "privacyPolicy.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promptButtonsAnswerAndClose() {
        // Constructing the prompt is expected to show it at once.
        PromptDialog right = new PromptDialog(activity, "提示", "设备已root", "立即退出", "继续使用", click);
        assertTrue(right.isShowing());
        // The right button reports agree and the left reports disagree, and each must close its
        // own dialog.
        right.findViewById(R.id.btnPromptRight).performClick();
        PromptDialog left = new PromptDialog(activity, "提示", "设备已root", "立即退出", "继续使用", click);
        left.findViewById(R.id.btnPromptLeft).performClick();
        assertEquals(Arrays.asList("agree", "disagree"), answers);
        assertFalse(right.isShowing() || left.isShowing());

        // The disagree dialog's left button must finish the activity, with no listener involved.
        new DisAgreeDialog(activity).findViewById(R.id.btnPromptLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}

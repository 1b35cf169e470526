/*
 * Text view listing the users who praised a moment. Each nickname becomes a ClickableSpan that
 * calls back with its PraisesAndCommentDatasInfo. links builds the spanned text, and a subclass
 * reuses it with a different mark and separator.
 */
package com.yk.banan.find.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.find.dataclass.PraisesAndCommentDatasInfo;

import java.util.ArrayList;

/**
 * 点赞人列表：点赞用户的昵称以“，”相连，每个昵称可点击。
 */
public class FindDianZanView extends TextView {

	public interface OnDianZanCallBack {
		void dianZanCallBack(PraisesAndCommentDatasInfo info);
	}

	public FindDianZanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinkMovementMethod is what passes taps to the ClickableSpans; without it the names would
		// not react.
		setMovementMethod(LinkMovementMethod.getInstance());
		setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * limit keeps the list to three lines. The praise icon (iconRes) is shown by the caller beside
	 * this view.
	 */
	public void setDianData(boolean limit, int iconRes, ArrayList<PraisesAndCommentDatasInfo> datas,
			OnDianZanCallBack callBack) {
		// Integer.MAX_VALUE removes the line cap when limit is false.
		setMaxLines(limit ? 3 : Integer.MAX_VALUE);
		setText(links(datas, "", "，", callBack));
	}

	/** Each name wrapped in mark, joined by separator; a tap on a name goes to callBack. */
	protected CharSequence links(ArrayList<PraisesAndCommentDatasInfo> datas, String mark, String separator,
			final OnDianZanCallBack callBack) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (final PraisesAndCommentDatasInfo info : datas) {
			// The separator goes only between names, never before the first or after the last.
			if (sb.length() > 0) {
				sb.append(separator);
			}
			int start = sb.length();
			sb.append(mark).append(info.nickName).append(mark);
			// The span covers the marks too. Example: mark "" and separator "，" with names A and B
			// give "A，B", with spans over 0–1 and 2–3. An empty list gives empty text.
			sb.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					callBack.dianZanCallBack(info);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// Only the colour is set, without calling super, so the default link underline
					// is not applied.
					ds.setColor(getResources().getColor(R.color.find_name_color));
				}
			}, start, sb.length(), 0);
		}
		return sb;
	}
}

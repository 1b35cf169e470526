package com.yk.banan.interfacer;

import android.content.Intent;

import com.yk.banan.dataclass.PushToControllerDataClass;

/**
 * What the web page's JS bridge asks its host view to do.
 */
public interface JsCallbackInfterface {
	void callbackReplyComment(PushToControllerDataClass ptcdc);

	void showGradeDialog(String id);

	void callBackAuthorization(String callbackName);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}

package com.yk.banan.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.yk.banan.annotation.ViewInject;
import com.yk.banan.config.AppContext;

import java.lang.reflect.Field;

/**
 * Base of action-bar screens that name their layout in getLayoutId(): onCreate sets it, fills the
 * fields marked @ViewInject with their views and registers the screen with the AppContext.
 */
public abstract class AbstractActionBarActivity extends ActionBarActivity {
	protected AppContext mApplication;

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (AppContext) getApplication();
		mApplication.addActivity(this);
		setContentView(getLayoutId());
		injectViews();
	}

	private void injectViews() {
		for (Class<?> type = getClass(); type != AbstractActionBarActivity.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					field.setAccessible(true);
					try {
						field.set(this, findViewById(inject.viewId()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}

/*
 * Base activity for the app's screens. Its setContentView overloads inflate a layout, fill View
 * fields by reflection, record mContext and can wrap the layout in a swipe-to-finish container.
 * Other methods fill a shared title bar (back area, title, right button), show one reusable
 * loading dialog, show toasts and run blocking POST requests that return an error string. The
 * lifecycle callbacks register and unregister the activity with the application, forward pause and
 * resume to push when enabled, apply the night-mode overlay and release videos. A gesture detector
 * sees every touch first, so a long rightward fling anywhere finishes the screen.
 */
package com.yk.banan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RomUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yk.banan.R;
import com.yk.banan.application.XinhualongApplication;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.interfacer.OnCloseInterfaceCallBack;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.IjConnect;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.LeftToRightFinishLayout;
import com.yk.banan.view.LoadingDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class BaseActivity extends FragmentActivity implements GestureDetector.OnGestureListener {
	protected Map<String, String> mParams;
	/**
	 * Set only by the two setContentView overloads, so showProgressDialog, showProgressDialogMyy
	 * and the removal in onDestroy use whatever those calls stored.
	 */
	protected BaseActivity mContext;
	private View baseActivityView;
	private BaseActivity baseActivity;
	private LoadingDialog progressDialog = null;
	private final boolean isDisMissFlag = true;
	/**
	 * Created when the activity is constructed, so posted Runnables run on the main thread;
	 * onDestroy sets it to null, after which dismiss requests are dropped.
	 */
	public Handler mHandler = new Handler();
	public static final int FLEEP_DISTANCE = 200;
	private GestureDetector mGestureDetector;
	/* 消息提示 */
	private Toast toast = null;
	/**
	 * One dialog shared by showProgressDialog and showProgressDialogMyy; whichever call creates it
	 * first decides its cancel settings.
	 */
	protected Dialog myyProgressDialog;

	@Override
	public void setContentView(int layout) {
		// The layout is inflated here, not by the framework, so initComponents can bind fields
		// against the new root before it is attached.
		View v = LayoutInflater.from(this).inflate(layout, null);
		initComponents(this, v, this);
		mContext = this;
		super.setContentView(v);
	}
	public void setRightClick(){
		setRightClick("", -1, null);
	}

	public void setRightClick(int resId,OnCloseInterfaceCallBack onCloseInterfaceCallBack){
		setRightClick("", resId, onCloseInterfaceCallBack);

	}
	public void setRightClick(String topRightText,OnCloseInterfaceCallBack onCloseInterfaceCallBack){
		setRightClick(topRightText, -1, onCloseInterfaceCallBack);

	}
	/**
	 * The right button is used only if the layout contains tvCommonRight; otherwise nothing
	 * happens. Text takes priority over the icon. resId -1 means no icon, and with neither text
	 * nor icon the existing content is kept.
	 */
	public void setRightClick(String topRightText,int resId,final OnCloseInterfaceCallBack onCloseInterfaceCallBack){
		TextView tvCommonRight = (TextView) findViewById(R.id.tvCommonRight);
		if(tvCommonRight != null){
			tvCommonRight.setVisibility(View.VISIBLE);
		}else{
			return;
		}
		if(!TextUtils.isEmpty(topRightText)){
			tvCommonRight.setText(topRightText);
		}else if(resId != -1){
			Bitmap b = BitmapFactory.decodeResource(getResources(), resId);
			// The bitmap is drawn over the four placeholder characters "icon", so the TextView
			// shows the image instead of the word.
			ImageSpan imgspan=new ImageSpan(this, b);
			String temp="icon";
			SpannableString ss = new SpannableString(temp);
			ss.setSpan(imgspan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置span到TextView中
			tvCommonRight.setText(ss);
		}
		tvCommonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A supplied callback replaces the default action; with null, the click finishes
				// the activity.
				if(onCloseInterfaceCallBack != null){
					onCloseInterfaceCallBack.onFinishListener();
				}else {
					finish();
				}
			}
		});
	}
	public void setContentView(int layout, boolean enable, LeftToRightFinishLayout.OnFinishListener finishListener) {
		try{
			View v = LayoutInflater.from(this).inflate(layout, null);
			baseActivity=new BaseActivity();
			baseActivityView= v;
			initComponents(this, v, this);
			mContext = this;
			// With enable set, the inflated view fills a LeftToRightFinishLayout that becomes the
			// content; the given listener runs on the swipe, or finish() when none is given.
			if(enable) {
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				LeftToRightFinishLayout layout2 = new LeftToRightFinishLayout(
						mContext);
				layout2.addView(v);
				if (finishListener != null) {
					layout2.setOnFinishListener(finishListener);
				} else {
					layout2.setOnFinishListener(new LeftToRightFinishLayout.OnFinishListener() {
						public void onFinish() {
							finish();
						}
					});
				}
				super.setContentView(layout2);
			}else{
				super.setContentView(v);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public <T extends View> T viewById(int id) {
		return (T) super.findViewById(id);
	}

	public boolean strIsEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Each view is changed only when its visibility differs from the requested value, e.g. GONE is
	 * applied only to views not already GONE.
	 */
	public void setVisibility(int vision, View... views) {
		View v = null;
		for (int i = 0; i < views.length; i++) {
			v = views[i];
			if (v.getVisibility() != vision) {
				v.setVisibility(vision);
			}
		}
	}

	/**
	 * 是否销毁
	 */
	private static boolean mIsDestroy = true;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Window features must be requested before any content is set, which is why this runs in
		// onCreate ahead of a subclass's setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 不旋转屏幕
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mGestureDetector = new GestureDetector(this);
		View.OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		};
		mIsDestroy = false;
		// progressDialog is created once per instance; the dialog methods below use
		// myyProgressDialog instead.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}


	@Override
	protected void onDestroy() {
		// The dialog is closed before super.onDestroy so it does not outlive its window; a failed
		// dismiss is only printed.
		if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
			try {
				myyProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
		mHandler = null;
		mIsDestroy = true;
		XinhualongApplication.getInstance().removeActivity(mContext);
		//释放所有视频
		GSYVideoManager.releaseAllVideos();
	}

	protected void showToast(String msg) {
		// On Huawei ROMs, if the focused view is a plain password EditText (text class plus
		// password variation), the soft keyboard is hidden before the toast appears.
		if (RomUtils.isHuawei()) {
			if(mContext instanceof Activity){
				View view = mContext.getWindow().getDecorView().findFocus();
				if (view instanceof EditText) {
					EditText editText = (EditText) view;
					if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
						BaseTools.getInstance().hideMsgIputKeyboard(mContext);
					}
				}
			}
		}
		// A single Toast is reused, so a new message replaces the current text instead of queueing
		// another toast.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static void initComponents(Context context, View root, Object obj) {
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field fViews : fields) {
			fViews.setAccessible(true);
			if (View.class.isAssignableFrom(fViews.getType())) {
				String id = fViews.getName();
				ID viewId = fViews.getAnnotation(ID.class);
				if (viewId != null)
					id = viewId.value();
				View v = root.findViewById(context.getResources()
						.getIdentifier(id, "id", context.getPackageName()));
				if (v != null) {
					try {
						fViews.set(obj, v);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Kept at runtime so initComponents can read it by reflection when a field name differs from
	 * the layout id.
	 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ID {
		String value();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event passes through the detector before the children see it, which lets onFling
		// catch swipes over any child view; an event the detector reports as handled is turned
		// into ACTION_CANCEL before dispatch.
		if (mGestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 请求公用方法, 返回错误信息(空字符串:表示成功)
	 * 
	 * @param requestparams
	 *            请求参数
	 * @param dt
	 *            返回实体类
	 * @param paremts
	 *            参数
	 * @return 错误信息
	 */
	protected String requestDataAndGetErrorMsgPost(RequestBuilder.RequestObject requestparams,
			DataClass dt, List<NameValuePair> paremts) {
		// The request blocks while it runs. A null return is not possible: every path assigns
		// errormsg.
		String errormsg = null;
		String path = RequestBuilder.build(requestparams);
		try {
			IjConnect.doRequestpost(path, dt,paremts);

			int code = -1;
			try {
				// A code that cannot be parsed leaves code at -1. For example "0" returns "", "-2"
				// or "abc" returns dt.msg, and a null code returns the load-exception string.
				code = Integer.parseInt(dt.code);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dt.code == null) {
				errormsg = getResources().getString(R.string.loaddata_exception);
			} else if (code < 0) {
				errormsg = dt.msg;
			} else {
				errormsg = "";
			}
		} catch (Exception e) {
			errormsg = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return errormsg;
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide animation is applied after the activity finishes, which sets the exit
		// transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Push resume and pause are forwarded only when the stored authorization flag is true; the
		// flag defaults to false.
		boolean pushAuthorize = (Boolean) SPreferencesmyy.getData(this, Configs.PUSH_AUTHORIZE, false);
		if (pushAuthorize)
			JPushInterface.onResume(this);
		// The activity registers on every resume and is removed in onDestroy.
		XinhualongApplication.getInstance().addActivity(this);
		try {
			// Night mode is read from the settings row with id 1: a nonzero isNightStyle puts a
			// partly transparent black tint on lldaynighmode, and zero makes it fully transparent.
			// A missing row or missing view is caught, and the background is left unchanged.
			if(new SettingDao(getApplicationContext()).queryForId(1).isNightStyle != 0){
				LinearLayout lldaynighmode = (LinearLayout)findViewById(R.id.lldaynighmode);
				if(lldaynighmode != null){
					lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}else{
				LinearLayout lldaynighmode = (LinearLayout)findViewById(R.id.lldaynighmode);
				if(lldaynighmode != null){
					lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		boolean pushAuthorize = (Boolean) SPreferencesmyy.getData(this, Configs.PUSH_AUTHORIZE, false);
		if (pushAuthorize)
			JPushInterface.onPause(this);
	}

	public void showProgressDialog(){
		showProgressDialog(null);
	}
	public void showProgressDialog(String msg){
		showProgressDialog(msg,true);
	}
	/**
	 * The dialog is built only on the first call, with that call's msg and isTouchOutside; later
	 * calls only show it again and ignore new arguments.
	 */
	public void showProgressDialog(String msg,boolean isTouchOutside) {
		if (myyProgressDialog == null) {
			// Uses mContext, so setContentView must have run first.
			myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
			myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
			myyProgressDialog.setCancelable(true);
			myyProgressDialog.setCanceledOnTouchOutside(isTouchOutside);
			myyProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			TextView id_tv_loadingmsg = (TextView)myyProgressDialog.findViewById(R.id.id_tv_loadingmsg);
			ImageView ivMyyProgress = (ImageView)myyProgressDialog.findViewById(R.id.ivMyyProgress);
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_dialog_progressbar);
			ivMyyProgress.setAnimation(anim);
			id_tv_loadingmsg.setText(msg);
			myyProgressDialog.show();
		} else {
			if (!myyProgressDialog.isShowing()) {
				myyProgressDialog.show();
			}
		}
	}

	/**
	 * The dismiss is posted to mHandler, so it can be called from a background thread and runs on
	 * the main thread after pending work.
	 */
	public void dismissProgressDialog() {
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (myyProgressDialog != null) {
						if (myyProgressDialog.isShowing()) {
							try {
								myyProgressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Positive x means the finger moved left. A rightward fling of at least 200 pixels
		// finishes the activity when its horizontal distance is more than 100 pixels larger than
		// the vertical one; for example x = -300 and y = 150 finishes, since 200 > 150.
		float x = e1.getX() - e2.getX();
		float y = e1.getY() - e2.getY();
		 if (x <= -200) {
			if (Math.abs(x) - 100 > Math.abs(y)) {
				finish();
			}
		} else if (x >= 200) {
			if (Math.abs(x) > Math.abs(y)) {
			}
		}
		// Returning false leaves the event unconsumed, so dispatchTouchEvent does not cancel it.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * @param paramContext
	 * @return true if the network is available
	 * 检查网络是否连接
	 */
	public static boolean isNetworkAvailable(Context paramContext) {
		// Returns true as soon as any network reports CONNECTED, and false when there is no
		// connectivity service or no connected network.
		ConnectivityManager conn = (ConnectivityManager) paramContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null)
			return false;
		NetworkInfo[] arrayOfNetworkInfo = conn.getAllNetworkInfo();
		if (arrayOfNetworkInfo != null && arrayOfNetworkInfo.length > 0) {
			for (int i = 0; i < arrayOfNetworkInfo.length; i++)
				if (arrayOfNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
		}
		return false;
	}

	public void setTitle(String title){
		// A null or empty title leaves the bar unchanged; otherwise the title is shown only if the
		// layout has tvCommonTitle.
		if(TextUtils.isEmpty(title)){
			return;
		}
		TextView textView = (TextView) findViewById(R.id.tvCommonTitle);
		if(textView != null){
			textView.setVisibility(View.VISIBLE);
			textView.setText(title);
		}
	}


	/**
	 * The whole back area llCommonTitleBack is the click target, and the click runs the callback
	 * instead of finishing the screen.
	 */
	public void setLeftClick(final OnCloseInterfaceCallBack onCloseInterfaceCallBack){
		ImageView ivCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
		LinearLayout llCommonTitleBack = (LinearLayout)findViewById(R.id.llCommonTitleBack);
		if(llCommonTitleBack != null){
			llCommonTitleBack.setVisibility(View.VISIBLE);
		}else{
			return;
		}
		llCommonTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCloseInterfaceCallBack.onFinishListener();
			}
		});
	}

	/**
	 * Same as the overload above, but the click finishes the activity.
	 */
	public void setLeftClick(){
		ImageView ivCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
		LinearLayout llCommonTitleBack = (LinearLayout)findViewById(R.id.llCommonTitleBack);
		if(llCommonTitleBack != null){
			llCommonTitleBack.setVisibility(View.VISIBLE);
		}else{
			return;
		}
		llCommonTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 显示拨打电话
	 *
	 * @param mContext
	 * @param phoneNumber
	 */
	public static void callNumber(Context mContext, String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in without placing the call.
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. A null or empty number does
		// nothing.
		if (!TextUtils.isEmpty(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Cached by showProgressDialogMyy so the image view and animation are looked up only once.
	 */
	private ImageView ivMyyProgress;
	private Animation anim;
	/**
	 * Unlike showProgressDialog, this sets the text on every call, and isTouchOutside decides both
	 * back-key and outside-touch cancelling, but only when this call creates the dialog.
	 */
	public void showProgressDialogMyy(String msg,boolean isTouchOutside) {
		if (myyProgressDialog == null) {
			myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
			myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
			myyProgressDialog.setCancelable(isTouchOutside);
			myyProgressDialog.setCanceledOnTouchOutside(isTouchOutside);
			myyProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		if(ivMyyProgress == null){
			ivMyyProgress = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgress);
		}

		if(anim == null){
			anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_dialog_progressbar);
		}
		ivMyyProgress.setAnimation(anim);
		TextView id_tv_loadingmsg = (TextView)myyProgressDialog.findViewById(R.id.id_tv_loadingmsg);
		// Only a null msg is replaced by the default loading text; an empty msg is shown as it is.
		if(msg == null || TextUtils.isEmpty("加载中")){
			msg = "加载中";
		}
		id_tv_loadingmsg.setText(msg);
		myyProgressDialog.show();
	}

	/**
	 * Posts the dismiss through mHandler twice; each run checks that the dialog exists and is
	 * showing, so once it is closed the second run has no effect.
	 */
	public void dismissProgressDialogMyy() {
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (myyProgressDialog != null) {
						if (myyProgressDialog.isShowing()) {
							try {
								myyProgressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (myyProgressDialog != null) {
						if (myyProgressDialog.isShowing()) {
							try {
								myyProgressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}
}

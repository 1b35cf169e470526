/*
 * Drives the app's points features against the server: daily sign-in, the sign-in status check,
 * points for reading an article, and the points-center summary. Each of the four request methods
 * first reloads sessionId, token and phone from the locally stored user into the singleton's
 * fields. It then posts them with the app id through xUtils and updates the views it was given in
 * the response callback. The latest sign-in status is kept in dc1: userIntegralIsSign replaces it,
 * userIntegralSign may mark it signed, and setIvsignIsVISIBLE reads it to show or hide the sign
 * entry views. Point rewards appear as a centered custom-layout toast built by createCustomDialog.
 */
package com.yk.banan.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.banan.R;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DoPraiseDataClass;
import com.yk.banan.dataclass.GetIntegralMyInfo;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.dataclass.UserIsSignDataClass;
import com.yk.banan.dataclass.UserSignDataClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.interfacer.IntegralInterface;
import com.yk.banan.net.Net;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.view.SinginSuccessDialog;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserIntegralSystem {
	/**
	 * Passed to startActivityForResult when sign-in finds no token, so the caller's
	 * onActivityResult receives this code when the login screen returns.
	 */
	public final static int USERINTEGRALSYSTEMREQUESTCODEFORLOGIN = 200;
	/**
	 * volatile so that a thread passing the unlocked null check in getInstance never sees a partly
	 * constructed instance.
	 */
	private static volatile UserIntegralSystem instance;
	/**
	 * Filled by getSessionIdAndToken; they start empty, so a request made before any stored user
	 * is read sends empty strings.
	 */
	private String sessionId = "";
	private String token = "";
	private String phone = "";
	private UserClass user;
	/**
	 * Targets of setIvsignIsVISIBLE, set by initView; userIntegralIsSign also overwrites llSign,
	 * but not frameLayout.
	 */
	private LinearLayout llSign;
	private FrameLayout frameLayout;
	private UserIntegralSystem() {
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating one.
	 */
	public static UserIntegralSystem getInstance() {
		if (instance == null) {
			synchronized (UserIntegralSystem.class) {
				if (instance == null) {
					instance = new UserIntegralSystem();
				}
			}
		}
		return instance;
	}

	/**
	 * setIvsignIsVISIBLE does nothing while either of these views is still null, so this
	 * registration has to happen first.
	 */
	public void initView(LinearLayout signView, FrameLayout frameLayout) {
		llSign = signView;
		this.frameLayout = frameLayout;
	}

	/**
	 * 用户签到。未登录时跳转到登录界面。
	 * 	 
	 * @param inflater
	 * @param activity
	 * @param llSign
	 * @param llSigned
	 * @param inter
	 * @param frameLayout
	 * @param isNewSign 是否是新的签到样式
	 */
	public void userIntegralSign(final LayoutInflater inflater, final Activity activity, final LinearLayout llSign, final LinearLayout llSigned, final IntegralInterface inter, final FrameLayout frameLayout, final boolean isNewSign) {
		// Credentials are reloaded on every call because the user may have logged in or out since
		// the last request.
		getSessionIdAndToken(activity);
		if (TextUtils.isEmpty(token)) {
			// token为空，没有登录，跳转到登录界面，让用户进行登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, USERINTEGRALSYSTEMREQUESTCODEFORLOGIN);
			return;
		}
		// Logged in but without a phone number: the method returns with no request and no message
		// to the user.
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "point/doSign.html");
		params.addBodyParameter("appId", Configs.appId);
		// The extra "v" parameter is sent only when Configs.ISADDPOINTS is on, and the same rule
		// is repeated in every request below.
		if(Configs.ISADDPOINTS) {
			params.addBodyParameter("v", "1");
		}
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		RequestParams paramsT = HttpsUtils.setXtuilsHttps(params);
		x.http().post(paramsT, new MainCallBack() {

			@Override
			public void onMySuccess(String result) {
				UserSignDataClass dc = new UserSignDataClass();
				dc.getDataClassFromStr(result);
				// If the status check has not run yet, an empty status object is created so the
				// sign-in result can still be recorded in it.
				if (dc1 == null)
					dc1 = new UserIsSignDataClass();
				try {
					// Code "0" is the accepted path. Both branches hide the sign views and show
					// the signed view; they differ in the reward rules and in when dc1 is marked.
					if (dc.code != null && dc.code.equals("0")) {
						if(llSign != null)
							llSign.setVisibility(View.GONE);
						if(frameLayout != null)
							frameLayout.setVisibility(View.GONE);
						if(llSigned != null)
							llSigned.setVisibility(View.VISIBLE);
						
						// A continuous-sign reward is used only when days are present and the
						// continuous points parse above 0. For example, the old style with days
						// "3", continuous "5" and sign "10" gives the title "连续签到3天" and the
						// amount "+15". Non-numeric values throw and are caught below.
						if (dc.data != null && !TextUtils.isEmpty(dc.data.signContinuousDays) && !TextUtils.isEmpty(dc.data.signContinuousPoint) &&  Integer.parseInt(dc.data.signContinuousPoint) > 0 ) {
							if (!TextUtils.isEmpty(dc.data.signPoint)) {
								if(isNewSign) {
									new SinginSuccessDialog(activity, dc.data.signPoint, dc.data.signContinuousPoint).show();
								} else {
									UserIntegralSystem.getInstance().createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", "" + (Integer.parseInt(dc.data.signContinuousPoint) + Integer.parseInt(dc.data.signPoint)));
								}
							} else {
								if(isNewSign) {
									new SinginSuccessDialog(activity, dc.data.signPoint, "").show();
								} else {
									// Old style without signPoint shows only the continuous amount
									// as the reward.
									UserIntegralSystem.getInstance().createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", dc.data.signContinuousPoint);	
								}
							}
						} else if (dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)) {
							if(isNewSign) {
								new SinginSuccessDialog(activity, dc.data.signPoint, "").show();
							} else {
								UserIntegralSystem.getInstance().createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
							}
						} else {
							// Neither reward field is present, so only the server message is
							// shown, as a long plain toast.
							if (!TextUtils.isEmpty(dc.msg)) {
								Toast.makeText(activity, dc.msg, Toast.LENGTH_LONG).show();
							}
						}
						
						// Reached only if no point string failed to parse above; a parse failure
						// skips both the callback and marking dc1 as signed.
						if(inter != null) {
							inter.onSingSuccess();
						}
						dc1.data = true;
					} else {
						// A non-"0" code still switches the views to signed. Here the continuous
						// branch does not require positive points, and dc1 is marked only when a
						// reward field is present.
						if(llSigned != null)
							llSigned.setVisibility(View.VISIBLE);
						if(llSign != null)
							llSign.setVisibility(View.GONE);
						if(frameLayout != null)
							frameLayout.setVisibility(View.GONE);
						if (dc.data != null && !TextUtils.isEmpty(dc.data.signContinuousDays) && !TextUtils.isEmpty(dc.data.signContinuousPoint)) {
							if (!TextUtils.isEmpty(dc.data.signPoint)) {
								if(isNewSign) {
									new SinginSuccessDialog(activity, dc.data.signPoint, dc.data.signContinuousPoint).show();
								} else {
									UserIntegralSystem.getInstance().createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", "" + (Integer.parseInt(dc.data.signContinuousPoint) + Integer.parseInt(dc.data.signPoint)));
								}
							} else {
								if(isNewSign) {
									new SinginSuccessDialog(activity, dc.data.signPoint, "").show();
								} else {
									UserIntegralSystem.getInstance().createCustomDialog(inflater, activity, "连续签到" + dc.data.signContinuousDays + "天", dc.data.signContinuousPoint);	
								}
							}
							dc1.data = true;
						} else if (dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)) {
							if(isNewSign) {
								new SinginSuccessDialog(activity, dc.data.signPoint, "").show();
							} else {
								UserIntegralSystem.getInstance().createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
							}
							dc1.data = true;
						} else {
							if (!TextUtils.isEmpty(dc.msg)) {
								Toast.makeText(activity, dc.msg, Toast.LENGTH_LONG).show();
							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 根据是否显示及已知的签到状态设置签到视图的可见性
	 */
	public void setIvsignIsVISIBLE(Boolean b) {
		if(llSign != null && frameLayout != null) {
			if (b) {
				llSign.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.VISIBLE);
				// When showing is requested, the views still end hidden if the last known status
				// says signed; a null dc1, meaning status was never fetched, counts as not signed.
				if(dc1!=null && dc1.data) {
					llSign.setVisibility(View.GONE);
					frameLayout.setVisibility(View.GONE);
				} else {
					llSign.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.VISIBLE);
				}
			} else {
				llSign.setVisibility(View.GONE);
				frameLayout.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * 查询是否已签到，用于设置签到视图显示的状态
	 * 
	 * @param activity
	 * @param llSign
	 * @param llSigned 
	 * @param frameLayout 
	 */
	
	private UserIsSignDataClass dc1;
	public void userIntegralIsSign(final Activity activity, final LinearLayout llSign, final LinearLayout llSigned, final FrameLayout frameLayout) {
		this.llSign = llSign;
		getSessionIdAndToken(activity);
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "point/isSign.html");
		params.addBodyParameter("appId", Configs.appId);
		if(Configs.ISADDPOINTS) {
			params.addBodyParameter("v", "1");
		}
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		RequestParams paramsT = HttpsUtils.setXtuilsHttps(params);
		x.http().post(paramsT, new MainCallBack() {

			@Override
			public void onMySuccess(String result) {
				// Replaced on every response, so a status set earlier by userIntegralSign is
				// overwritten by whatever this response parses to.
				dc1 = new UserIsSignDataClass();
				dc1.getDataClassFromStr(result);
				if (dc1!=null && dc1.code != null && dc1.code.equals("0")) {
					if (dc1.data) {
						if(llSign != null)
							llSign.setVisibility(View.GONE);
						if(frameLayout != null)
							frameLayout.setVisibility(View.GONE);
						if(llSigned != null)
							llSigned.setVisibility(View.VISIBLE);
					} else {
						if(llSign != null)
							llSign.setVisibility(View.VISIBLE);	
						// When not signed, Configs.ISTHEFIRST decides whether frameLayout is shown
						// alongside the sign view.
						if(Configs.ISTHEFIRST) {
							if(frameLayout != null)
								frameLayout.setVisibility(View.VISIBLE);	
						} else {
							if(frameLayout != null)
								frameLayout.setVisibility(View.GONE);	
						}
						if(llSigned != null) 
							llSigned.setVisibility(View.GONE);
					}
				} else {
					if(llSign != null)
						llSign.setVisibility(View.VISIBLE);
					if(Configs.ISTHEFIRST) {
						if(frameLayout != null)
							frameLayout.setVisibility(View.VISIBLE);	
					} else {
						if(frameLayout != null)
							frameLayout.setVisibility(View.GONE);	
					}
					if(llSigned != null)
						llSigned.setVisibility(View.GONE);
				}
			}

		});
	}


	/**
	 * 用于文章阅读积分
	 * 
	 * @param activity
	 */
	public void userIntegralAddPointOfReadArticle(final Activity activity, String informationId, String sourceType) {
		// Unlike sign-in, there is no login check, so the request is sent even with an empty
		// token.
		getSessionIdAndToken(activity);
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "point/read/addPoint.html");
		params.addBodyParameter("appId", Configs.appId);
		if(Configs.ISADDPOINTS) {
			params.addBodyParameter("v", "1");
		}
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("sourceType", sourceType);
		params.addBodyParameter("informationId", informationId);
		params.addBodyParameter("token", token);
		RequestParams paramsT = HttpsUtils.setXtuilsHttps(params);
		x.http().post(paramsT, new MainCallBack() {

			@Override
			public void onMySuccess(String result) {
				DoPraiseDataClass dc = new DoPraiseDataClass();
				dc.getDataClassFromStr(result);
				// A toast appears only for code "0" with a non-empty point; the server message is
				// the title, falling back to "阅读文章". For example, point "2" shows "+2".
				if ("0".equals(dc.code) && dc.data != null && !TextUtils.isEmpty(dc.data.point)) {
					if (TextUtils.isEmpty(dc.msg)) {
						dc.msg = "阅读文章";
					}
					UserIntegralSystem.getInstance().createCustomDialog(activity.getLayoutInflater(), activity, dc.msg, dc.data.point);
				}
			}
		});
	}

	/**
	 * 用于积分中心信息
	 * @param activity
	 * @param centerInfoImageView
	 * @param levelTextView
	 * @param integralTextView
	 * @param jifengLinearLayout
	 * @param loginTextView 
	 */
	public void userIntegralCenterInfo(final Activity activity, final ImageView centerInfoImageView, final TextView levelTextView, final TextView integralTextView, final LinearLayout jifengLinearLayout, final TextView loginTextView) {
		getSessionIdAndToken(activity);
		// An empty phone covers both being logged out and being logged in without a bound number.
		// The login prompt is shown only in the second case. The four views are used here without
		// null checks.
		if (TextUtils.isEmpty(phone)) {
			// 电话为空，没有登录，或者登录后没有绑定手机号,因此不请求积分中心信息
			centerInfoImageView.setVisibility(View.GONE);
			levelTextView.setVisibility(View.GONE);
			jifengLinearLayout.setVisibility(View.GONE);
			levelTextView.setText("");
			integralTextView.setText("");
			if(!TextUtils.isEmpty(token) && loginTextView != null) {
				loginTextView.setVisibility(View.VISIBLE);
			}
			return;
		}
		if(loginTextView != null)
			loginTextView.setVisibility(View.GONE);
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "point/myInfo.html");
		params.addBodyParameter("appId", Configs.appId);
		if(Configs.ISADDPOINTS) {
			params.addBodyParameter("v", "1");
		}
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		RequestParams paramsT = HttpsUtils.setXtuilsHttps(params);
		x.http().post(paramsT, new MainCallBack() {

			@Override
			public void onMySuccess(String result) {
				GetIntegralMyInfo dc = new GetIntegralMyInfo();
				dc.getDataClassFromStr(result);
				if (dc.code != null && dc.code.equals("0")) {
					if (levelTextView != null && centerInfoImageView != null) {
						if (dc.data != null && !TextUtils.isEmpty(dc.data.level)) {
							// For example, level "3" shows "Lv.3"; the level text and its icon are
							// shown or hidden together.
							levelTextView.setText("Lv."+dc.data.level);
							levelTextView.setVisibility(View.VISIBLE);
							centerInfoImageView.setVisibility(View.VISIBLE);
						} else {
							levelTextView.setText("");
							levelTextView.setVisibility(View.GONE);
							centerInfoImageView.setVisibility(View.GONE);
						}
					}
					if (centerInfoImageView != null) { 
						if (dc.data != null) {
							if (!TextUtils.isEmpty(dc.data.iconSmall)) {
								// The icon image is replaced only when a URL is returned, with
								// R.drawable.icon_level passed to GlideUtils.
								GlideUtils.loadImage(activity, dc.data.iconSmall, centerInfoImageView, R.drawable.icon_level);
							}
						}
					}
					if (integralTextView != null && jifengLinearLayout != null) {
						if (dc.data != null && !TextUtils.isEmpty(dc.data.currentPoint)) {
							// For example, currentPoint "120" shows "剩余 120积分".
							integralTextView.setText("剩余 " + dc.data.currentPoint + "积分");
							jifengLinearLayout.setVisibility(View.VISIBLE);
						} else {
							integralTextView.setText("");
							jifengLinearLayout.setVisibility(View.GONE);
						}
					}
				} else {
					// On a non-"0" code everything is cleared, but only when all four views are
					// non-null.
					if (levelTextView != null && centerInfoImageView != null && integralTextView != null && jifengLinearLayout != null) {
						levelTextView.setVisibility(View.GONE);
						centerInfoImageView.setVisibility(View.GONE);
						integralTextView.setText("");
						levelTextView.setText("");
						jifengLinearLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Reads the user row with id 1 and stores null or empty fields as "". If there is no row, the
	 * method returns and leaves the earlier values in place. Exceptions are printed and swallowed,
	 * which can leave the fields partly updated.
	 */
	private void getSessionIdAndToken(Activity activity) {
		try {
			user = new UserDao(activity.getApplicationContext()).queryForId(1);
			if(user == null)
				return;
			if (TextUtils.isEmpty(user.getSessionId())) {
				sessionId = "";
			} else {
				sessionId = user.getSessionId();
			}
			if (TextUtils.isEmpty(user.getToken())) {
				token = "";
			} else {
				token = user.getToken();
			}
			if (TextUtils.isEmpty(user.getTelephone())) {
				phone = "";
			} else {
				phone = user.getTelephone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the overload below, no title or count is set, so the toast shows the layout's own
	 * text.
	 */
	public void createCustomDialog(LayoutInflater inflater, Activity activity) {
		View view = inflater.inflate(R.layout.custom_dialog_layout, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title_custom_dialog);
		TextView tv_integralCount = (TextView) view.findViewById(R.id.tv_integral_count_custom_dialog);
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}
	
	/**
	 * @param title 提示的title
	 * @param integralCount 提示的积分数
	 */
	public void createCustomDialog(LayoutInflater inflater, Activity activity, String title, String integralCount) {
		// Inflation or toast errors are printed and no toast appears. The count is shown with a
		// "+" prefix, so "15" shows "+15".
		try {
			View view = inflater.inflate(R.layout.custom_dialog_layout, null);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title_custom_dialog);
			TextView tv_integralCount = (TextView) view.findViewById(R.id.tv_integral_count_custom_dialog);
			
			tv_title.setText(title);
			tv_integralCount.setText("+"+integralCount);
			Toast toast = new Toast(activity.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

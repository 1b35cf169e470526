/*
 * Lists the current user's questions, colouring each row's status text and showing the update and
 * delete controls only for some statuses. Update and delete post to "wz/add.html" and
 * "wz/del.html" with the app id and the stored user's session and token. Each request goes through
 * a CallBack that shows a shared LoadingDialog while it runs. A delete response removes the
 * matching item from the shared list and redraws, and an update response opens
 * PoliticsIssueActivity for a result. The context must be an Activity, because the dialog and the
 * result launch cast it.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.activity.PoliticsIssueActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.PoliticsHomeVo;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.WzAdd_back;
import com.yk.banan.view.LoadingDialog;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyPoliticsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This list is the caller's own list, and deletes remove items from it directly.
	 */
	private List<PoliticsHomeVo> pliticsHomeVos;

	/**
	 * One dialog instance is created lazily and reused across requests.
	 */
	private LoadingDialog progressDialog=null;
	/**
	 * Request code for startActivityForResult when opening the edit screen, so the hosting
	 * Activity's result callback receives it.
	 */
	private final int WANTPOLIT_BACK_SUCESS=0x123;

	/**
	 * Row layout chosen by the caller; it must contain every view id that getView looks up.
	 */
	private int layoutId;

	public MyPoliticsAdapter(Context context,List<PoliticsHomeVo> pliticsHomeVos,int layoutId){
		this.context = context;
		this.layoutId=layoutId;
		this.pliticsHomeVos=pliticsHomeVos;
	}

	@Override
	public int getCount() {
		return pliticsHomeVos.size();
	}



	@Override
	public Object getItem(int position) {
		return pliticsHomeVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup group) {
		ViewHolder viewHolder = null;

		if(view == null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(layoutId, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.politics_home_title);
			viewHolder.tvStatus = (TextView) view.findViewById(R.id.plitics_home_status);
			viewHolder.tvReadCount = (TextView) view.findViewById(R.id.plitics_home_read_count);
			viewHolder.tvComentCount = (TextView) view.findViewById(R.id.plitics_home_coment_count);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.pliticts_home_times);
			viewHolder.tvUpdate=(TextView)view.findViewById(R.id.politics_update);
			viewHolder.tvDelete=(TextView)view.findViewById(R.id.politics_delete);
			viewHolder.rlOperation=(RelativeLayout)view.findViewById(R.id.politics_operation);
			// The status view's original colours are captured once per inflated row, so
			// resetViewHolder can restore them later.
			viewHolder.defaultStatusColors=viewHolder.tvStatus.getTextColors();
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
			// Only some statuses turn the operation bar and update button on, so a recycled row
			// starts with them hidden and the default status colour.
			resetViewHolder(viewHolder);
		}

		PoliticsHomeVo politicsHomeVo = pliticsHomeVos.get(position);
		String status =politicsHomeVo.getStatus();
		viewHolder.tvTitle.setText(politicsHomeVo.getTitle());
		viewHolder.tvStatus.setText(status);

		// Statuses are compared as exact strings. Any status not listed keeps the colour and
		// control visibility set by the layout or by resetViewHolder.
		if(status.equals("已回复")){
			viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_replied));
		}else if(status.equals("待审核")){
			// Pending review is the only status that shows both the operation bar and the update
			// button. Rejected shows only the bar.
			viewHolder.rlOperation.setVisibility(View.VISIBLE);
			viewHolder.tvUpdate.setVisibility(View.VISIBLE);
			viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_pending_audit));
		}else if(status.equals("已转交")){
			viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_forwarded));
		}else if(status.equals("已受理")){
			viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_accepted));
			viewHolder.rlOperation.setVisibility(View.GONE);
			viewHolder.tvUpdate.setVisibility(View.GONE);
		}else if(status.equals("删除")){
			viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.politics_ttitle_backgroup));
		}else if(status.equals("已拒绝")){
			viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.politics_refuse_tv_font));
			viewHolder.rlOperation.setVisibility(View.VISIBLE);
		}

		// Concatenating with "" turns the counts into text.
		viewHolder.tvReadCount.setText(""+ politicsHomeVo.getViewCount());
		viewHolder.tvComentCount.setText(""+politicsHomeVo.getReplyCount());
		viewHolder.tvTime.setText(politicsHomeVo.getCreateTime());
		
		//更新我的问
		viewHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user record is read from the local database at id 1, and without one, empty
				// session and token values are sent.
				UserClass uc = new UserDao(context).queryForId(1);
				RequestParams params=new RequestParams(Net.INSTANCE.getURL()+ "wz/add.html");
				params.addBodyParameter("appId", Configs.appId);
				if(uc == null){
					params.addBodyParameter("sessionId", "");
					params.addBodyParameter("token", "");
				} else {
					params.addBodyParameter("sessionId", uc.getSessionId());
					params.addBodyParameter("token", uc.getToken());
				}
				RequestParams paramsTwo=HttpsUtils.setXtuilsHttps(params);
				// This request carries no item id. The id travels only in the type-2 callback,
				// which passes it on to the edit screen.
				x.http().post(paramsTwo,new CallBack(2,politicsHomeVo.getId()));
			}
		});
		
		//删除我的问
		viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item leaves the local list and the list redraws only when the delete
				// response is not a login-required code.
				deleteMyPolitics(String.valueOf(politicsHomeVo.getId()));
			}
		});


		return view;
	}



	/**
	 * Puts a recycled holder back into the hidden-controls, default-colour state that getView's
	 * status branches start from.
	 */
	private void resetViewHolder(ViewHolder viewHolder){
		viewHolder.rlOperation.setVisibility(View.GONE);
		viewHolder.tvUpdate.setVisibility(View.GONE);
		viewHolder.tvStatus.setTextColor(viewHolder.defaultStatusColors);
	}

	class ViewHolder{
		TextView tvTitle;
		TextView tvStatus;
		TextView tvReadCount;
		TextView tvComentCount;
		TextView tvTime;
		TextView tvUpdate;
		TextView tvDelete;

		RelativeLayout rlOperation;
		ColorStateList defaultStatusColors;
	}


	private void deleteMyPolitics(String id){
		UserClass uc = new UserDao(context).queryForId(1);
		RequestParams params=new RequestParams(Net.INSTANCE.getURL()+ "wz/del.html");
		params.addBodyParameter("appId", Configs.appId);
		if(uc == null){
			params.addBodyParameter("sessionId", "");
			params.addBodyParameter("token", "");
		} else {
			params.addBodyParameter("sessionId", uc.getSessionId());
			params.addBodyParameter("token", uc.getToken());
		}
		// The item id is the only field sent besides the credentials.
		params.addBodyParameter("id", id);
		RequestParams paramsOne = HttpsUtils.setXtuilsHttps(params);
		// The id tells the delete callback which item to take out of the local list.
		x.http().post(paramsOne,new CallBack(1,Long.parseLong(id)));
	}


	/**
	 * 请求回调：type 1 为删除，type 2 为更新
	 */
	public class CallBack extends MainCallBack{


		private int type;
		private long politcsId;
		/**
		 * politcsId is the item to remove after a delete, or to edit after an update.
		 */
		public CallBack(int type,long politcsId) {
			this.type=type;
			this.politcsId=politcsId;
		}

		@Override
		public void onStarted() {
			showProgressDialog();
		}

		@Override
		public void onMySuccess(String json) {
			// Both request types parse the same WzAdd_back response, reading only code and data.
			WzAdd_back add_back = new Gson().fromJson(json, WzAdd_back.class);
			if (type == 1) {
				if(add_back.code!= Configs.WANT_LOGIN_CODE) {
					// A linear scan removes the first item with that id, e.g. ids 5, 7, 9 with
					// politcsId 7 leave 5, 9, and then the list redraws.
					for(int i=0;i<pliticsHomeVos.size();i++){
						if(pliticsHomeVos.get(i).getId()==politcsId){
							pliticsHomeVos.remove(i);
							break;
						}
					}
					notifyDataSetChanged();
				}
			}else if(type == 2){
				// On a login-required code, nothing is opened.
				if (add_back.code != Configs.WANT_LOGIN_CODE) {
					Intent intent=new Intent(context, PoliticsIssueActivity.class);
					intent.putExtra("politics_id",politcsId);
					intent.putExtra("update_issue","update_issue");
					// The raw response JSON goes to the edit screen only when it holds at least
					// one data entry.
					if(add_back.data != null && add_back.data.size() > 0){
						intent.putExtra("collectUserString",json);
					}
					((Activity)context).startActivityForResult(intent,WANTPOLIT_BACK_SUCESS);
				}
			}

		}

		@Override
		public void onFinished() {
			dismissProgressDialog();
		}
	}

	/**
	 * Skips showing when this instance is already added, visible or being removed, e.g. when a
	 * second request starts while the first is still running. Any other fragment tagged "loading"
	 * is removed in the same transaction before the dialog is shown under that tag.
	 */
	private void showProgressDialog(){

		if(progressDialog==null){
			progressDialog=new LoadingDialog();
		}

		if(progressDialog!=null&&!progressDialog.isAdded()&&!progressDialog.isVisible()&&!progressDialog.isRemoving()){

			FragmentTransaction fragmentTransaction=((Activity)context).getFragmentManager().beginTransaction();
			Fragment prev=((Activity)context).getFragmentManager().findFragmentByTag("loading");
			if (prev!=null){

				fragmentTransaction.remove(prev);
			}
			// Adding to the back stack means dismissing the dialog pops this transaction.
			fragmentTransaction.addToBackStack(null);
			progressDialog.show(fragmentTransaction,"loading");
		}
	}

	/**
	 * Runs only when the dialog exists and is not hidden. Any exception from dismiss is caught and
	 * printed instead of reaching the callback.
	 */
	private void dismissProgressDialog(){
		if(progressDialog!=null&&!progressDialog.isHidden()){
			try{
				progressDialog.isRemoving();
				progressDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}


}

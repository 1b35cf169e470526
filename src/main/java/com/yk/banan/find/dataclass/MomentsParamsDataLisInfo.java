package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One moment (发现/动态) as moments/getMoments.html and moments/getMomentsDetail.html send it.
 * isPraise "0" means the user has praised it; status "1" means it is under review; imgs is
 * comma-separated, descs and momentsTopicNames are separated by "фи", momentsTopicIds is ",a,b,".
 * isShowCommentAndPraise is local state (the praise/comment popup of the row is open).
 */
public class MomentsParamsDataLisInfo implements Serializable {

	@Expose
	public String id;
	@Expose
	public String userId;
	@Expose
	public String userNickname;
	@Expose
	public String userAvatar;
	@Expose
	public String content;
	@Expose
	public String createTime;
	@Expose
	public String timestamp;
	@Expose
	public String replyCount;
	@Expose
	public String praiseCount;
	@Expose
	public String isPraise;
	@Expose
	public String userPraise;
	@Expose
	public String isSetTop;
	@Expose
	public String status;
	@Expose
	public String isMine;
	@Expose
	public String place;
	@Expose
	public String imgs;
	@Expose
	public String descs;
	@Expose
	public String videoUrl;
	@Expose
	public String videoImg;
	@Expose
	public int videoImgDirection;
	@Expose
	public String momentsTopicNames;
	@Expose
	public String momentsTopicIds;
	@Expose
	public ArrayList<PraisesAndCommentDatasInfo> praisesDatas;
	@Expose
	public ArrayList<CommentsDatasInfo> commentsDatas;
	@Expose
	public String shareUrl;
	@Expose
	public String shareTitle;
	@Expose
	public String shareImgUrl;
	@Expose
	public String shareDescription;
	@Expose
	public String shareUrlQQ;
	@Expose
	public String shareUrlQzone;
	@Expose
	public String shareUrlWx;
	@Expose
	public String shareUrlWxMoments;
	@Expose
	public String shareUrlWeibo;
	public boolean isShowCommentAndPraise;
}

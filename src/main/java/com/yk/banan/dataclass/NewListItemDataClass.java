/*
 * Describes the JSON of a news list response and gives its items a local ORMLite table. A response
 * holds a DataListInfo whose carousels, dataList and news lists all use the same NewListInfo item
 * type, so code that handles one list can handle the others. NewListInfo is also the row type of
 * tb_newlist, but only its fields marked @DatabaseField become columns. A value held only in an
 * unmarked field, such as overdue, startTime or columnsId, is lost when an item is written and
 * read back. Fields marked @Expose are the ones read and written by a Gson instance built to
 * require that annotation.
 */
package com.yk.banan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

public class NewListItemDataClass extends DataClass {

	/**
	 * Null when the response has no data key, so check it before reaching any of the lists.
	 */
	@Expose
	public DataListInfo data;
	/**
	 * Read from the top level of the response. DataListInfo has its own sessionId read from inside
	 * data, and Gson fills the two independently.
	 */
	@Expose
	public String sessionId;

	/**
	 * Gson builds each List as an ArrayList. A list is null when its key is absent, and an empty
	 * JSON array gives an empty list rather than null.
	 */
	public static class DataListInfo implements Serializable {
		/**
		 * Fixed at 1L, so adding or removing fields still lets older serialized instances be read.
		 * Fields absent from the stream take their default values.
		 */
		private static final long serialVersionUID = 1L;
		@Expose
		public List<NewListInfo> carousels;
		@Expose
		public List<NewListInfo> dataList;
		@Expose
		public List<NewListInfo> news;
		@Expose
		public String sessionId;
	}
	/**
	 * Row type for tb_newlist. BaseDaoEnabled lets an item create, update or refresh itself only
	 * after a Dao has been set on it. The Integer key type matches the generated index field, not
	 * the server's id string.
	 */
	@DatabaseTable(tableName = "tb_newlist")
	public static class NewListInfo extends BaseDaoEnabled<NewListInfo,Integer> implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Local key that the database assigns on insert; ORMLite writes it back into the object,
		 * and it stays 0 until then. The server id is neither a key nor a unique column, so
		 * storing the same item twice creates two rows.
		 */
		@DatabaseField(generatedId = true)
		private int index;
		@Expose
		@DatabaseField
		public String images;
		@Expose
		@DatabaseField
		public String imgs;
		@Expose
		@DatabaseField
		public String id;
		/**
		 * Boxed Boolean, so a response without this key leaves it null rather than false, and
		 * unboxing it unchecked throws NullPointerException.
		 */
		@Expose
		public Boolean overdue;
		@Expose
		@DatabaseField
		public String title;
		@Expose
		public String statusLabel;
		@Expose
		public String maxImageUrl;
		@Expose
		public String minImageUrl;
		/**
		 * Counts such as viewCount, replyCount and priseCount arrive and are stored as text.
		 * Arithmetic on them needs parsing, and the caller must handle an absent or non-numeric
		 * value.
		 */
		@Expose
		@DatabaseField
		public String viewCount;
		@Expose
		public String endTime;
		@Expose
		@DatabaseField
		public String content;
		@Expose
		public String startTimestamp;
		@Expose
		public String columnsType;
		@Expose
		public String imageUrl;
		@Expose
		@DatabaseField
		public String userId;
		@Expose
		@DatabaseField
		public String videoUrl;
		@Expose
		public String startTime;
		/**
		 * A separate JSON key from statusLabel. Each field is filled only from a key spelled
		 * exactly like it, and neither one is stored in the table.
		 */
		@Expose
		public String statusLable;
		@Expose
		public String topColumnsIndex;
		/**
		 * Primitive int, so a missing key leaves 0, which can't be told apart from an explicit 0.
		 * showTypeStr is read from its own key, and neither field is a column.
		 */
		@Expose
		public int showType;
		@Expose
		public String sourceId;
		@Expose
		@DatabaseField
		public String isDataType;
		@Expose
		public String favoriteId;
		@Expose
		public String name;
		@Expose
		@DatabaseField
		public String infoSource;
		@Expose
		@DatabaseField
		public String commentType;
		@Expose
		@DatabaseField
		public String url;
		@Expose
		@DatabaseField
		public String detailTitle;
		@Expose
		@DatabaseField
		public String shareUrl;
		@Expose
		public String isCheckState;
		@Expose
		@DatabaseField
		public String descs;
		@Expose
		@DatabaseField
		public String videoImg;
		@Expose
		@DatabaseField
		public String replyCount;
		@Expose
		@DatabaseField
		public String status;
		@Expose
		public String liveDuration;
		@Expose
		@DatabaseField
		public String priseCount;
		@Expose
		@DatabaseField
		public String infoLabel;
		@Expose
		@DatabaseField
		public String nickname;
		@Expose
		public String showTypeStr;
		@Expose
		@DatabaseField
		public String liveType;
		@Expose
		@DatabaseField
		public String liveStatus;
		@Expose
		@DatabaseField
		public String shootTitle;
		@Expose
		@DatabaseField
		public String isPraised;
		@Expose
		@DatabaseField
		public String userImg;
		@Expose
		@DatabaseField
		public String videoImgDirection;
		@Expose
		@DatabaseField
		public String sourceType;
		@Expose
		@DatabaseField
		public String type;
		@Expose
		public String recommendImageUrl;
		@Expose
		@DatabaseField
		public String synopsis;
		@Expose
		@DatabaseField
		public String createTime;
		@Expose
		@DatabaseField
		public String shootType;
		@Expose
		public String summary;
		@Expose
		@DatabaseField
		public String onlineDate;
		@Expose
		@DatabaseField
		public String place;
		@Expose
		@DatabaseField
		public String contentUrl;
		@Expose
		@DatabaseField
		public String listorbanner;
		/**
		 * A text column, so ordering by it in SQL or with String comparison is lexical: "10" sorts
		 * before "9".
		 */
		@Expose
		@DatabaseField
		public String sortNo;
		@Expose
		public String linkUrl;
		@Expose
		@DatabaseField
		public String listViewType;
		@Expose
		@DatabaseField
		public String liveBeginTime;
		@Expose
		@DatabaseField
		public String multipleImgCount;
		@Expose
		@DatabaseField
		public String onlineTime;
		@Expose
		public String infoClassifyId;
		@Expose
		@DatabaseField
		public String shareTitle;
		@Expose
		@DatabaseField
		public String indexname;
		@Expose
		public String shareImgUrl;
		@Expose
		@DatabaseField
		public String detailViewType;
		@Expose
		@DatabaseField
		public String threeindexname;
		@Expose
		@DatabaseField
		public String contextType;
		@Expose
		@DatabaseField
		public String informationId;
		@Expose
		@DatabaseField
		public String titlename;
		@Expose
		public String columnsId;

		/**
		 * Static accessor that returns the fixed 1L version constant and reads no instance state.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public String getShareImgUrl() {
			return shareImgUrl;
		}

		public void setShareImgUrl(String shareImgUrl) {
			this.shareImgUrl = shareImgUrl;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getInfoClassifyId() {
			return infoClassifyId;
		}

		public void setInfoClassifyId(String infoClassifyId) {
			this.infoClassifyId = infoClassifyId;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public String getFavoriteId() {
			return favoriteId;
		}

		public void setFavoriteId(String favoriteId) {
			this.favoriteId = favoriteId;
		}

		
		public String getDetailViewType() {
			return detailViewType;
		}

		public void setDetailViewType(String detailViewType) {
			this.detailViewType = detailViewType;
		}

		

		

		public String getSourceType() {
			return sourceType;
		}

		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
		}

		public String getThreeindexname() {
			return threeindexname;
		}

		public void setThreeindexname(String threeindexname) {
			this.threeindexname = threeindexname;
		}



		public String getIsCheckState() {
			return isCheckState;
		}

		public void setIsCheckState(String isCheckState) {
			this.isCheckState = isCheckState;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getPriseCount() {
			return priseCount;
		}

		public void setPriseCount(String priseCount) {
			this.priseCount = priseCount;
		}

		public String getShootType() {
			return shootType;
		}

		public void setShootType(String shootType) {
			this.shootType = shootType;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getPlace() {
			return place;
		}

		public void setPlace(String place) {
			this.place = place;
		}

		public String getUserImg() {
			return userImg;
		}

		public void setUserImg(String userImg) {
			this.userImg = userImg;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getImgs() {
			return imgs;
		}

		public void setImgs(String imgs) {
			this.imgs = imgs;
		}

		public String getDescs() {
			return descs;
		}

		public void setDescs(String descs) {
			this.descs = descs;
		}

		public String getIsPraised() {
			return isPraised;
		}

		public void setIsPraised(String isPraised) {
			this.isPraised = isPraised;
		}

		public String getIsDataType() {
			return isDataType;
		}

		public void setIsDataType(String isDataType) {
			this.isDataType = isDataType;
		}

		public String getSynopsis() {
			return synopsis;
		}

		public void setSynopsis(String synopsis) {
			this.synopsis = synopsis;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getMultipleImgCount() {
			return multipleImgCount;
		}

		public void setMultipleImgCount(String multipleImgCount) {
			this.multipleImgCount = multipleImgCount;
		}

		public String getCommentType() {
			return commentType;
		}

		public void setCommentType(String commentType) {
			this.commentType = commentType;
		}

		public String getContentUrl() {
			return contentUrl;
		}

		public void setContentUrl(String contentUrl) {
			this.contentUrl = contentUrl;
		}

		/**
		 * Returns the local database key, not the server identifier that getId returns.
		 */
		public int getIndex() {
			return index;
		}

		/**
		 * ORMLite finds rows by this key, so changing it on a stored item makes later update or
		 * refresh calls address a different row.
		 */
		public void setIndex(int index) {
			this.index = index;
		}

		/**
		 * Server identifier as text, unrelated to the row key in index.
		 */
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSortNo() {
			return sortNo;
		}

		public void setSortNo(String sortNo) {
			this.sortNo = sortNo;
		}

		public String getListViewType() {
			return listViewType;
		}

		public void setListViewType(String listViewType) {
			this.listViewType = listViewType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDetailTitle() {
			return detailTitle;
		}

		public void setDetailTitle(String detailTitle) {
			this.detailTitle = detailTitle;
		}

		public String getInfoSource() {
			return infoSource;
		}

		public void setInfoSource(String infoSource) {
			this.infoSource = infoSource;
		}

		public String getOnlineDate() {
			return onlineDate;
		}

		public void setOnlineDate(String onlineDate) {
			this.onlineDate = onlineDate;
		}

		public String getOnlineTime() {
			return onlineTime;
		}

		public void setOnlineTime(String onlineTime) {
			this.onlineTime = onlineTime;
		}

		public String getReplyCount() {
			return replyCount;
		}

		public void setReplyCount(String replyCount) {
			this.replyCount = replyCount;
		}

		public String getViewCount() {
			return viewCount;
		}

		public void setViewCount(String viewCount) {
			this.viewCount = viewCount;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		

		public String getInfoLabel() {
			return infoLabel;
		}

		public void setInfoLabel(String infoLabel) {
			this.infoLabel = infoLabel;
		}

		public String getImages() {
			return images;
		}

		public void setImages(String images) {
			this.images = images;
		}

		public String getListorbanner() {
			return listorbanner;
		}

		public void setListorbanner(String listorbanner) {
			this.listorbanner = listorbanner;
		}

		public String getInformationId() {
			return informationId;
		}

		public void setInformationId(String informationId) {
			this.informationId = informationId;
		}

		public String getContextType() {
			return contextType;
		}

		public void setContextType(String contextType) {
			this.contextType = contextType;
		}

		public String getIndexname() {
			return indexname;
		}

		public void setIndexname(String indexname) {
			this.indexname = indexname;
		}

		public String getTitlename() {
			return titlename;
		}

		public void setTitlename(String titlename) {
			this.titlename = titlename;
		}

		public String getSourceId() {
			return sourceId;
		}

		public void setSourceId(String sourceId) {
			this.sourceId = sourceId;
		}

		public String getLiveBeginTime() {
			return liveBeginTime;
		}

		public void setLiveBeginTime(String liveBeginTime) {
			this.liveBeginTime = liveBeginTime;
		}

		public String getLiveType() {
			return liveType;
		}

		public void setLiveType(String liveType) {
			this.liveType = liveType;
		}

		public String getLiveStatus() {
			return liveStatus;
		}

		public void setLiveStatus(String liveStatus) {
			this.liveStatus = liveStatus;
		}
		
	}
}

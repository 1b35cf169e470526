package com.yk.banan.entity;

import com.google.gson.Gson;
import com.yk.banan.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * A market column (client_market_category!list.do: id, type 1 for large prices, title, img) or
 * a market item's detail (client_market_item!load.do: title, address, contents, tel, prize and
 * imgs, a JSON array of image paths).
 */
public class BusinessColumnEntity {
	private String id;
	private int type;
	private String title;
	private String img;
	private String address;
	private String contents;
	private String tel;
	private String prize;
	private String imgs;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getAddress() {
		return address;
	}

	public String getContents() {
		return contents;
	}

	public String getTel() {
		return tel;
	}

	public String getPrize() {
		return prize;
	}

	public String getImgs() {
		return imgs;
	}

	/** One carousel picture per image path of imgs, each titled with the item's title. */
	public List<AdEntity> toAdvertisementViewData() {
		List<AdEntity> dataList = new ArrayList<AdEntity>();
		if (!StringUtils.isEmpty(imgs)) {
			for (String url : new Gson().fromJson(imgs.trim(), String[].class)) {
				AdEntity adEntity = new AdEntity();
				adEntity.setTitle(title);
				adEntity.setUrl(url);
				dataList.add(adEntity);
			}
		}
		return dataList;
	}
}

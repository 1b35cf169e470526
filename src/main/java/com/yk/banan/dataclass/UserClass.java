/*
 * ORMLite-mapped local user: each @DatabaseField below is a column of table "user", and the
 * private ones are read and written through the accessors, which only get and set.
 */
package com.yk.banan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The local user; row 1 is always the user of this device (session, login state, profile).
 */
@DatabaseTable(tableName = "user")
public class UserClass {
	/**
	 * Primary key set by the caller through setId, not generated; saving the same object with
	 * another id addresses a different row.
	 */
	@DatabaseField(id = true)
	private int id;
	/**
	 * Public as well as behind a getter and setter, like token, nickname, telephone, is_login and
	 * userId; both routes touch the same field.
	 */
	@DatabaseField
	public String sessionId;
	@DatabaseField
	public String token;
	@DatabaseField
	public String nickname;
	@DatabaseField
	public String telephone;
	@DatabaseField
	private String img_url;
	@DatabaseField
	public int is_login;
	@DatabaseField
	private String unionId;
	@DatabaseField
	public String userId;
	/**
	 * Written only through setPhoneCode; it still lands in its column when the row is saved.
	 */
	@DatabaseField
	private String phoneCode;
	@DatabaseField
	private String email;
	@DatabaseField
	private String sex;
	/**
	 * No setter: the value comes from the stored row when ORMLite loads it.
	 */
	@DatabaseField
	private int login_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getIs_login() {
		return is_login;
	}

	public void setIs_login(int is_login) {
		this.is_login = is_login;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getLogin_type() {
		return login_type;
	}
}

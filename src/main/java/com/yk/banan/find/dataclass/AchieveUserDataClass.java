/*
 * The user fields sit in a nested Serializable holder, so the parsed data can be put into an
 * Intent or a Bundle.
 */
package com.yk.banan.find.dataclass;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;

/**
 * Reply of achieveUser.html: another user's avatar and nickname.
 */
public class AchieveUserDataClass extends DataClass {

	@Expose
	public UserInfo data;

	public static class UserInfo implements Serializable {
		@Expose
		public String avatar;
		@Expose
		public String nickName;
	}
}

package com.yk.banan.dataclass;

/** data of aliface/getCertConfig.html: the face verification's id and the URL that starts it. */
public class AliFaceAuthEntity {
	private String certifyId;
	private String certifyUrl;

	public String getCertifyId() {
		return certifyId;
	}

	public String getCertifyUrl() {
		return certifyUrl;
	}
}

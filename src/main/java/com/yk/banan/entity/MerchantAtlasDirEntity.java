/*
 * Holds MerchantAtlasEntity items in content; ImageRunnerDirEntity.toImageRunnerDirEntity turns
 * them into runner entries.
 */
package com.yk.banan.entity;

import java.util.List;

/**
 * 图集
 */
public class MerchantAtlasDirEntity extends AnalyJsonEntity {
	private static final long serialVersionUID = 7664598009134595288L;
	private List<MerchantAtlasEntity> content;

	public List<MerchantAtlasEntity> getContent() {
		return content;
	}

	public void setContent(List<MerchantAtlasEntity> content) {
		this.content = content;
	}
}

package com.yk.banan.entity;

import java.util.List;

/**
 * The answer of client_helpmodule!list.do: the help and service items.
 */
public class HelpDirEntity extends AnalyJsonEntity {
	private static final long serialVersionUID = 1L;
	private List<HelpEntity> content;

	public List<HelpEntity> getContent() {
		return content;
	}
}

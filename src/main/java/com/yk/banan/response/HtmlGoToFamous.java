package com.yk.banan.response;

/** The page's goToFamous request: par.id is the column whose comments open. */
public class HtmlGoToFamous {
	private ParEntity par;

	public ParEntity getPar() {
		return par;
	}

	public static class ParEntity {
		private String id;

		public String getId() {
			return id;
		}
	}
}

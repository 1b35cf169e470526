package com.yk.banan.interfacer;

/**
 * Picture picking for the comment box of a web page.
 */
public interface CommentInterface {
	void goToCommentGallery();

	void takePhoto();
}

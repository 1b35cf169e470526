/*
 * Fetches images through one shared ImageLoader and puts them into ImageViews or hands them to
 * listeners, with optional progress-bar hiding and corner rounding. Each entry point calls
 * loadBitmap once with a callback. A non-null return value is applied at once, and the callback
 * applies a bitmap passed in later. A null or empty url returns before any loading starts.
 */
package com.yk.banan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class PicLoad {
	/**
	 * Shared by every method here, so all requests go through the same loader instance.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
	
	public static void getImage(final ImageView imageview,String imgType,String url, final ProgressBar pb){
		if(url==null||url.length()==0)
			return ;
		// The callback covers a bitmap passed in later, while the return value is handled just
		// below, so either path updates the view.
		Bitmap bitmap = imageLoader.loadBitmap(url, imgType, new ImageLoader.ImageCallback() {
			@Override
			public void imageLoader(Bitmap bitmap, String imageUrl) {
				if(bitmap!=null){
					imageview.setImageBitmap(bitmap);
					imageview.setVisibility(View.VISIBLE);
					if(pb!=null)
						pb.setVisibility(View.GONE);
				}
			}
		});
		if (bitmap != null) {  
			imageview.setImageBitmap(bitmap); 
			imageview.setVisibility(View.VISIBLE);
			imageview.setEnabled(true);
			if(pb!=null)
				pb.setVisibility(View.GONE);

		}  
	}
	
	
	public static void getImage(final ImageView imageview,String imgType, String url,final ProgressBar pb,ImageLoader.ImageCallback imgCall){
		if(url==null||url.length()==0)
			return ;
		Bitmap bitmap;
		// A caller-supplied callback replaces the default one, so the view is then updated only
		// from the direct return value below.
		ImageLoader.ImageCallback imgCallback =imgCall;
		if(imgCallback ==null)
			bitmap = imageLoader.loadBitmap(url, imgType, new ImageLoader.ImageCallback() {
				@Override
				public void imageLoader(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null){
						imageview.setEnabled(true);
						imageview.setImageBitmap(bitmap);
						imageview.setVisibility(View.VISIBLE);
						if(pb!=null)
							pb.setVisibility(View.GONE);
					}
				}
			});
		else
			bitmap = imageLoader.loadBitmap(url, imgType, imgCallback);
		if (bitmap != null) {
			imageview.setImageBitmap(bitmap);
			imageview.setVisibility(View.VISIBLE);
			imageview.setEnabled(true);
			if(pb!=null)
				pb.setVisibility(View.GONE);
		}
			
	}
	
	
	/**
	 * Same as the four-argument form with no progress bar to hide.
	 */
	public static void getImage(final ImageView imageview,String imgType,String url){
		getImage(imageview, imgType, url, null);
		
	}
	
	public interface BitmapListener {
		void onBitmapChange(Bitmap bitmap);
	}


	public static void getBitmap(String imgType, String url, final BitmapListener bitmapListener) {
		if(url==null||url.length()==0)
			return ;
		Bitmap bitmap = imageLoader.loadBitmap(url, imgType, new ImageLoader.ImageCallback() {
			@Override
			public void imageLoader(Bitmap bitmap1, String imageUrl) {
						// Forwarded even when the bitmap is null, unlike the view-updating
						// callbacks.
						bitmapListener.onBitmapChange(bitmap1);
			}
		});
		if (bitmap != null) {
			bitmapListener.onBitmapChange(bitmap);
		}
	}


	public static void getRoundedImage(final ImageView imageview, String imgType,String url, final BitmapListener bitmapListener) {
		if(url==null||url.length()==0)
			return ;
		Bitmap bitmap = imageLoader.loadBitmap(url, imgType, new ImageLoader.ImageCallback() {
			@Override
			public void imageLoader(Bitmap bitmap, String imageUrl) {
				if(bitmap!=null){
					if (bitmapListener != null) {
						bitmapListener.onBitmapChange(bitmap);
					}
					// The listener gets the unrounded bitmap; only the view shows the rounded
					// copy.
					imageview.setImageBitmap(getRoundedCornerBitmap(bitmap));
				}
			}
		});
		if (bitmap != null) {
			if (bitmapListener != null) {
				bitmapListener.onBitmapChange(bitmap);
			}
			imageview.setImageBitmap(getRoundedCornerBitmap(bitmap));
		}
	}

	
	/**
	 *  获取单个图片的Bitmap
	 */
	public static Bitmap getBitmap(String imgType, String url){
		if(url==null||url.length()==0)
			return null;
		// The empty callback means only the direct return value reaches the caller, so this
		// returns null when the loader has nothing right away.
		Bitmap bitmap = imageLoader.loadBitmap(url, imgType, new ImageLoader.ImageCallback() {
			@Override
			public void imageLoader(Bitmap bitmap, String imageUrl) {
			}
		});
		return bitmap;
	}


	public static Bitmap getRoundedCornerBitmap(Bitmap startBitmap) {
		Bitmap output = Bitmap.createBitmap(startBitmap.getWidth(),
				startBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		// The radius is half the width, so for a 100x100 bitmap it is 50 and the result is a
		// circle.
		int roundPx = startBitmap.getWidth() / 2;
		Rect rect = new Rect(0, 0, startBitmap.getWidth(),
				startBitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent so everything outside the shape stays empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the source pixels only where the rounded shape was drawn, so the grey fill
		// never shows and the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(startBitmap, rect, rect, paint);
		return output;
	}
	
}

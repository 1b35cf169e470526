/*
 * Inflates a play button, a seek bar and two time labels, and gives the bar and labels to a
 * MusicPlayUtils that drives playback. fristPlay, with a URL already set, starts playback. After
 * that the button toggles pause and resume based on isPlay() and swaps its icon; pause, resume and
 * destory pass straight through.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.banan.R;
import com.yk.banan.utils.MusicPlayUtils;

import java.io.IOException;

/** 音乐播放器
 */
public class MusicPlayerView extends RelativeLayout implements View.OnClickListener{
	
	private Context context ; 
    private View parent ; 
    private ImageView play_btn ; 
    private SeekBar bar ; 
    private TextView current ; 
    private TextView max ; 
    private String url ; 
    private MusicPlayUtils playUtils ; 
    private boolean isFrist ; 
    
	
	public MusicPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MusicPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MusicPlayerView(Context context) {
		super(context);
		init(context);
	}
	
	/**初始化*/
	public void init(Context context)
	{
		this.context = context ; 
		// With a null parent, the layout root's XML layout params are ignored, and addView applies
		// this RelativeLayout's defaults.
		parent = LayoutInflater.from(context).inflate(R.layout.music_player, null) ; 
		this.addView(parent) ; 
		play_btn = (ImageView) parent.findViewById(R.id.music_btn) ; 
		bar = (SeekBar) parent.findViewById(R.id.music_bar) ; 
		current = (TextView) parent.findViewById(R.id.music_current) ; 
		max = (TextView) parent.findViewById(R.id.music_max) ; 
		playUtils = new MusicPlayUtils(bar, current, max) ; 
		play_btn.setOnClickListener(this);
	}
	
	/**设置目标音频对象*/
	public void setMusicUrl(String url)
	{
		// Only stores the URL; nothing plays until fristPlay.
		this.url = url ; 
	}

	/**释放资源*/
	public void destory()
	{
		playUtils.destroy();
	}
	
	/**暂停播放*/
	public void pause()
	{
		playUtils.pause();
	}
	
	/**继续播放*/
	public void resume()
	{
		playUtils.resume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_btn:
			// The icon shows the action of the next tap: the play icon while paused, the pause
			// icon while playing.
			if(playUtils.isPlay())
			{
				play_btn.setBackgroundResource(R.drawable.music_play);
				playUtils.pause();
			}
			else
			{
				play_btn.setBackgroundResource(R.drawable.music_pause);
				playUtils.resume();
			}
			break;
		default:
			break;
		}
	}
	
	/**首次播放*/
	public void fristPlay()
	{
		try {
			play_btn.setBackgroundResource(R.drawable.music_pause);
			if(!url.startsWith("http://"))
			   url = "http://203.0.113.10:40080/banan/"+url ; 
			// If start throws IOException, the error is printed and a short toast reports the
			// failure.
			playUtils.start(url);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, "对不起,播放器罢工啦！", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * A vertical LinearLayout that builds its own streaming-audio controls in code: a row of three
 * buttons above a seek bar, backed by a MusicPlayer that is given that seek bar. Clicks are
 * dispatched by the Integer tag on each button (0 start, 1 pause/resume, 2 stop). The public
 * start, stop and end methods repeat those same three actions for callers outside the view. The
 * iszanting flag records whether playback is paused, and it drives both the middle button's label
 * and which MusicPlayer call the toggle makes. An optional OnMusicListener is told of each
 * transition.
 */
package com.selbetra.androidutilly.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.selbetra.androidutilly.R;
import com.selbetra.androidutilly.util.ViewUtil;

//用于播放流媒体
public class MusicOnline extends LinearLayout implements View.OnClickListener {
    /**
     * Callbacks fired after each control action; onstart is used both for a fresh start and for
     * resuming from pause.
     */
    public interface OnMusicListener{
        public void onstart();
        public void onstop();
        public void onend();
    }
    public void setOnMusicListener(OnMusicListener onMusicListener) {
        this.onMusicListener = onMusicListener;
    }

    /**
     * May stay null; every callback site checks it before calling.
     */
    OnMusicListener onMusicListener;
    Context self;
    MusicPlayer musicPlayer;
    SeekBar seekBar;
    /**
     * Empty until setMusicUrl is called; start and the start button pass whatever is here to
     * playUrl, so set it first.
     */
    String musicUrl="";
    Button btn_stop;
    /**
     * True only while paused by the toggle; start and end reset it to false and put the middle
     * button back to its pause label.
     */
    boolean iszanting=false;

    public MusicOnline(Context context) {
        super(context);
        init();
    }

    public MusicOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * Runs from both constructors, so the controls and the player exist before any setter or click
     * can reach them.
     */
    void init(){
        self = getContext();
        this.setOrientation(VERTICAL);
        {
           LinearLayout ly_top = new LinearLayout(self);
            // The button row has a fixed height of 40dp converted to pixels, and each button fills
            // that height.
            LayoutParams lp_top= new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtil.dip2px(getContext(),40f));
            {
                Button btn_start = new Button(self);
                LayoutParams lp_start = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                btn_start.setText("开始");
                // These tags are the keys onClick switches on; changing one here means changing
                // its case there.
                btn_start.setTag(0);
                ly_top.addView(btn_start, lp_start);
                btn_start.setOnClickListener(this);
            }
            {
                btn_stop = new Button(self);
                LayoutParams lp_stop = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                btn_stop.setText("暂停");
                btn_stop.setTag(1);
                ly_top.addView(btn_stop, lp_stop);
                btn_stop.setOnClickListener(this);
            }
            {
                Button btn_end = new Button(self);
                LayoutParams lp_end= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                btn_end.setText("停止");
                btn_end.setTag(2);
                ly_top.addView(btn_end, lp_end);
                btn_end.setOnClickListener(this);
            }
            addView(ly_top, lp_top);
        }
        {

            //创建
            LinearLayout ly_mid = new LinearLayout(self);
            //设置属性(LayoutParams)
            LayoutParams lp_mid = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            //创建进度条
            seekBar = new SeekBar(self);
            //创建属性(LayoutParams)
            LayoutParams lp_seekbar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            //设置seekbar进度条粗细
            seekBar.setMinimumHeight(ViewUtil.dip2px(self, 4f));
            //设置seekbar进度条padding边距
            //参数一：左边距
            //参数二：顶边距
            //参数三：右边距
            //参数四：底边距
            seekBar.setPadding(ViewUtil.dip2px(self, 16f), 0, ViewUtil.dip2px(self, 16f), 0);

            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.po_seekbar));
            //设置滑块
            seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
            // The listener converts the thumb position to a media time and only seeks when the
            // drag ends.
            seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
            //添加进度条
            ly_mid.addView(seekBar, lp_seekbar);
            //添加LinearLayout
            addView(ly_mid, lp_mid);
        }

        if(musicPlayer!=null){
            musicPlayer.stop();
            musicPlayer=null;
        }
        if(musicPlayer==null){
            // Created after the seek bar because the player is constructed with it.
            musicPlayer = new MusicPlayer(seekBar);
        }
    }
    //设置播放地址
    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
    public void onDestroy(){
        // Leaves musicPlayer null, so start, stop, end and the buttons must not be used after this
        // call.
        if(musicPlayer!=null) {
            musicPlayer.stop();
            musicPlayer=null;
        }
    }
//开始播放
    public void start(){
        musicPlayer.playUrl(musicUrl);
        iszanting=false;
        btn_stop.setText("暂停");
        if(onMusicListener!=null){
            onMusicListener.onstart();
        }
    }
//暂停与继续
    public void stop(){
        // Acts as a toggle: the first call pauses and relabels the button to continue, and the
        // next call resumes and notifies onstart.
        if(!iszanting){
            iszanting=true;
            btn_stop.setText("继续");
            musicPlayer.pause();
            if(onMusicListener!=null){
                onMusicListener.onstop();
            }
        }else{
            iszanting=false;
            btn_stop.setText("暂停");
            musicPlayer.play();
            if(onMusicListener!=null){
                onMusicListener.onstart();
            }
        }
    }
//结束播放
    public void end(){
        musicPlayer.stop();
        btn_stop.setText("暂停");
        if(onMusicListener!=null){
            onMusicListener.onend();
        }
        iszanting=false;
    }
    @Override
    public void onClick(View v) {
        // Views without a tag are ignored; the cast below expects the Integer tags set in init.
        if(v.getTag()==null){
            return;
        }
      int type =   (Integer)v.getTag();
      switch (type){
          case 0:
              musicPlayer.playUrl(musicUrl);
              iszanting=false;
              btn_stop.setText("暂停");
              if(onMusicListener!=null){
                  onMusicListener.onstart();
              }
              break;
          case 1:
              if(!iszanting){
                  btn_stop.setText("继续");

                  iszanting=true;
                  musicPlayer.pause();
                  if(onMusicListener!=null){
                      onMusicListener.onstop();
                  }
              }else {
                  btn_stop.setText("暂停");
                  iszanting=false;
                  musicPlayer.play();
                  if(onMusicListener!=null){
                      onMusicListener.onstart();
                  }
              }
              break;
          case 2:
              musicPlayer.stop();
              btn_stop.setText("暂停");
              if(onMusicListener!=null){
                  onMusicListener.onend();
              }
              iszanting=false;
              break;
      }
    }

    // 声明自定义的android.widget.SeekBar.OnSeekBarChangeListener类
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Last seek target in milliseconds of media time, kept from the progress callback until
         * the drag ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Multiplying before dividing keeps integer precision: progress 50 of max 100 on a
            // 200000 ms track gives 50*200000/100 = 100000 ms.
            this.progress = progress * musicPlayer.mediaPlayer.getDuration()
                    / seekBar.getMax();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
            musicPlayer.mediaPlayer.seekTo(progress);

        }
    }

}

/*
 * Runs a draggable overlay bubble for the book being listened to. onCreate builds the overlay
 * window parameters, onStartCommand reads the book, chapter and play state from the intent and
 * shows the bubble once, and onDestroy removes it. The bubble's play and close buttons, and a tap
 * on the bubble itself, talk to the listening screen through local broadcasts with action
 * ACTION_TYPE_LISTEN and a message_type extra of 0 or 1. Touch handling moves the window by the
 * finger's raw movement and uses the press duration to decide whether the gesture was a drag.
 * Without the overlay permission nothing is added.
 */
package com.valrovel.cn.read.util;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.valrovel.cn.R;
import com.valrovel.cn.read.ListenBookActivity;
import com.valrovel.cn.read.model.NovelBean;

public class FloatingWindowService extends Service implements View.OnClickListener {
    private View floatView;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Written by the touch listener and returned from onTouch. True consumes the event, so only a
     * gesture that ends false lets the bubble's click listener run.
     */
    private boolean dragged;
    /**
     * Cleared only after the view has been added, so a start command that arrives while the
     * permission is missing can try again on a later start.
     */
    private boolean shouldShow = true;
    /**
     * bookId, captureId and playing hold the values from the latest start intent.
     */
    private int bookId;
    private int captureId;
    private boolean playing;
    private ImageView playButton;

    //记录手指按下和松开的时间
    private long touchDownTime = 0;

    private long touchUpTime = 0;
    private LocalBroadcastManager broadcastManager;

    @SuppressLint("NewApi")
    private void showFloatingView() {
        // Settings.canDrawOverlays exists from API 23, which is what the NewApi suppression
        // covers.
        if (Settings.canDrawOverlays(this)) {
            //检查悬浮窗权限
            floatView = LayoutInflater.from(this).inflate(R.layout.float_view_listen, null);

            // Uses the layoutParams built in onCreate, so this method must run after onCreate.
            // Inflating with a null root means layoutParams alone sizes and places the bubble.
            windowManager.addView(floatView, layoutParams);
            //初始化悬浮球UI和点击事件
            floatView.setOnTouchListener(new FloatingTouchListener());
            playButton = floatView.findViewById(R.id.iv_play);
            playButton.setSelected(playing);
            ImageView destroyView = floatView.findViewById(R.id.iv_destroy);
            ImageView cover = floatView.findViewById(R.id.iv_cover);
            // The cover comes from the book detail saved under bookId.
            NovelBean.DataBean detail = ReadUtils.getDetail(this, bookId);
            Glide.with(this).load(detail.getCover()).into(cover);
            // Both buttons share ControlClickListener, which tells them apart by view id.
            playButton.setOnClickListener(new ControlClickListener());
            destroyView.setOnClickListener(new ControlClickListener());
            // A tap on the bubble stops the service, opens ListenBookActivity for the same book
            // and chapter, and sends message_type 1, the same message as the close button. It
            // fires only when FloatingTouchListener lets the click through.
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopSelf();
                    ListenBookActivity.open(FloatingWindowService.this, bookId, captureId, false);
                    Intent intent = new Intent("ACTION_TYPE_LISTEN");
                    intent.putExtra("message_type", 1);
                    broadcastManager.sendBroadcast(intent);
                }
            });
            shouldShow = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        //设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        Log.i("悬浮窗", "Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT);
        // SDK levels from 26 up use TYPE_APPLICATION_OVERLAY. Levels below 26 use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断大于8.0 用26 。
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        }
        // With LEFT|BOTTOM gravity, x is measured from the left edge and y up from the bottom
        // edge.
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the bubble reach it.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 50;  //初始位置相对左侧边缘右偏50
        layoutParams.y = 200; //初始位置相对底边高200


        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding yields no interface.
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        //移除窗口
        if (windowManager != null && floatView != null) {
            // Guarded because floatView stays null when no bubble was ever added.
            windowManager.removeView(floatView);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Restarted by the system after its process was killed: the book went with it.
            stopSelf();
            return START_NOT_STICKY;
        }
        // A missing extra falls back to 1 for both ids.
        bookId = intent.getIntExtra("BOOK_ID", 1);
        captureId = intent.getIntExtra("CAPTURE_ID", 1);
        playing = intent.getBooleanExtra("PLAY_STATUS", false);
        Log.d("nms", "bookId = " + bookId);
        Log.d("nms", "playStatus = " + playing);
        if (shouldShow) {
            showFloatingView();
        } else {
            // Once the bubble exists, a further start command stops the service; onDestroy removes it.
            stopSelf();
        }
        // Service's default return asks the system to restart the service after a kill, which
        // leads to the null-intent branch above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 悬浮球 OnTouchListener
     */
    private class FloatingTouchListener implements View.OnTouchListener {
        //计算手指移动了多少
        private int lastX;
        /**
         * Last raw screen position, so each MOVE applies only the change since the previous event.
         */
        private int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they do not shift as the window moves
                    // under the finger.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    dragged = false;
                    //记录手指按下时间
                    touchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动过程
                    dragged = true;
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    //计算移动的距离
                    int movedX = x - lastX;
                    int movedY = y - lastY;

                    Log.d("悬浮窗", "movedX = " + movedX + ", movedY =" + movedY);
                    //更新位置
                    lastX = x;
                    lastY = y;
                    // The x offset grows as the finger moves right, since it is measured from the
                    // left edge.
                    layoutParams.x = layoutParams.x + movedX;
                    //手机左上角原点
                    layoutParams.y = layoutParams.y - movedY;
                    // v is floatView, the only view with this listener.
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:

                    //记录手指松开时间
                    touchUpTime = System.currentTimeMillis();
                    //当按下到松开的时间超过100ms则不触发点击和长按事件
                    if (touchUpTime - touchDownTime > 100) {
                        // Duration alone decides: a press held 150 ms without moving counts as a
                        // drag, while a quick tap that moved still counts as a click.
                        dragged = true;
                        Log.e("tag", "拖动");
                    } else {
                        dragged = false;
                        Log.e("tag", "点击");
                    }
                    System.out.println("执行顺序up");
                    break;
                default:

                    break;
            }
            // Returning true keeps the event from the view's own click handling.
            return dragged;
        }
    }


    /**
     * Sends the button's message_type to the listening screen over the shared local broadcast
     * action.
     */
    private class ControlClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("ACTION_TYPE_LISTEN");
            switch (v.getId()) {
                case R.id.iv_play:
                    intent.putExtra("message_type", 0);
                    broadcastManager.sendBroadcast(intent);
                    // The flag only drives the button's selected state; nothing waits for the
                    // player to confirm.
                    playing = !playing;
                    playButton.setSelected(playing);
                    break;
                case R.id.iv_destroy:
                    // This branch sends the message but leaves the service and its bubble in
                    // place.
                    intent.putExtra("message_type", 1);
                    broadcastManager.sendBroadcast(intent);
                    break;
                default:
                    break;
            }

        }
    }
}

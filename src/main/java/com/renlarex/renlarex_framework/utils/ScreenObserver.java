/*
 * Passes screen-off and unlock broadcasts to a single listener. requestScreenStateUpdate stores
 * the listener and registers the receiver, and stopScreenStateUpdate unregisters it. Callbacks
 * fire only while isRunning is true, which the owner toggles with onResume and onPause. A screen
 * that turns on while still locked is not reported; the unlock that follows is.
 */
package com.renlarex.renlarex_framework.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenObserver {  
    private ScreenBroadcastReceiver screenReceiver;  
    private ScreenStateListener stateListener;
    private Context context;
    /**
     * Starts false, so no callbacks arrive until onResume is called.
     */
    private boolean isRunning = false;
  
    public ScreenObserver(Context context) {  
        this.context = context;  
        screenReceiver = new ScreenBroadcastReceiver();  
    }  
  
    /** screen states */  
    public interface ScreenStateListener { 
        public void onScreenOn();  
        public void onScreenOff();  
    }  
  
    /**
     * 判断当前屏幕是否已处于锁屏状态
     * @return
     */
    public boolean isScreenLocked() {  
        return isScreenLocked(context);  
    }
  
    public static final boolean isScreenLocked(Context context) {  
        KeyguardManager keyguardManager = (KeyguardManager) context  
                .getSystemService(Context.KEYGUARD_SERVICE);  
        // True while the keyguard is showing and restricting input.
        return keyguardManager.inKeyguardRestrictedInputMode();  
    }
    
    /**
     * 注册监听者，等待锁屏事件触发
     * @param listener
     */
    public void requestScreenStateUpdate(ScreenStateListener listener) {  
        stateListener = listener;  
        startScreenBroadcastReceiver();  
    }  
  
    /**
     * 注销监听
     */
    public void stopScreenStateUpdate() {  
        // Android throws IllegalArgumentException for a receiver that was never registered, so
        // call this only after requestScreenStateUpdate.
        context.unregisterReceiver(screenReceiver);
    }  
  
    public void onResume() {  
        isRunning = true;  
    }  
  
    public void onPause() {  
        isRunning = false;  
    }  
  
    private void startScreenBroadcastReceiver() {  
        IntentFilter filter = new IntentFilter();  
        filter.addAction(Intent.ACTION_USER_PRESENT);  
        filter.addAction(Intent.ACTION_SCREEN_OFF);  
        filter.addAction(Intent.ACTION_SCREEN_ON);  
        // The system delivers screen on/off broadcasts only to receivers registered in code like
        // this.
        context.registerReceiver(screenReceiver, filter);  
    }  
  
    /**
     * 广播接收者，拦截锁屏事件
     * @see ScreenStateListener
     *
     */
    class ScreenBroadcastReceiver extends BroadcastReceiver {  
  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (Intent.ACTION_USER_PRESENT.equals(action)) { // 开屏  
                if (stateListener != null && isRunning)
                    stateListener.onScreenOn();  
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏  
                if (stateListener != null && isRunning)
                    stateListener.onScreenOff();  
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏  
                // A wake onto the lock screen is skipped here, so onScreenOn fires once, when
                // ACTION_USER_PRESENT arrives at unlock.
                if (isScreenLocked(context)) {  
                    // nothing
                } else {  
                    if (stateListener != null && isRunning)
                        stateListener.onScreenOn();  
                }  
            }  
        }  
  
    }  
  
}

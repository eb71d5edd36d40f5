/*
 * Provides a draggable menu-item sprite that carries its menu name and dress item, shifts drag
 * movement by the ad view's height, and on touch end tells its slide listener whether the gesture
 * was a drag or a click. The mCanmove flag gates dragging, and isTouchTrigger is cleared on every
 * touch end.
 */
package com.selratra.android_monster.extend;

import android.view.MotionEvent;

import com.selratra.android_monster.ads.MoPubViewManager;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.extend.SlideSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class MenuSliderSprite extends SlideSprite {

    private boolean     mCanmove = true;
    private DressItemInfoWrapper dreItem;
    private String menuName;
    public MenuSliderSprite(Texture2D tex) {
        super(tex);
        setBringToFront(false);
        setMoveDelay(20);
    }
    
    public MenuSliderSprite(String menuName,Texture2D tex){
        super(tex);
        setDoubleTapEnabled(true);
        setDoubleTapPriority(1);
        this.menuName=menuName;
        setBringToFront(false);
        setMoveDelay(20);
    }
    
    @Override
    public void changePosition(float delatX,float delatY) {
        if(mCanmove){
            super.changePosition(delatX, delatY-MoPubViewManager.getInstance().getHeight());
        }
      
    }
    
    public boolean ismCanmove() {
        return mCanmove;
    }

    public void setmCanmove(boolean mCanmove) {
        this.mCanmove = mCanmove;
    }
    
    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
       return true;
    }

    @Override
    public boolean wyTouchesBegan(final MotionEvent event) {
        super.wyTouchesBegan(event);
        return false;
    }

    @Override
    public boolean wyTouchesMoved(MotionEvent event) {
        return super.wyTouchesMoved(event);
    }

    @Override
    public boolean wyTouchesEnded(MotionEvent event) {
        boolean wasTriggered=false;
        if(slideListener!=null) {
            WYPoint p = Director.getInstance().convertToGL(event.getX(),
                    event.getY());
            if(isTouchTrigger||Math.abs(p.x-oldX)>=clickLimit
                    ||Math.abs(p.y-oldY)>=clickLimit){
                slideListener.onEnded(this,p);
            }else{
                slideListener.onClick(this);
            }
        }
        // The flag is cleared for the next gesture, and true is returned only when no trigger
        // happened.
        wasTriggered=isTouchTrigger;
        isTouchTrigger=false;
        return !wasTriggered;
    }

    public DressItemInfoWrapper getDreItem() {
        return dreItem;
    }

    public void setDreItem(DressItemInfoWrapper dreItem) {
        this.dreItem = dreItem;
    }
    
    /**
     * Returns the posX and posY fields from SlideSprite.
     */
    public float getX(){
        return posX;
    }
    
    public float getY(){
        return posY;
    }
}

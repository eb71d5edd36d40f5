/*
 * Loads each texture of a dress item from content/<model>/<category>/ as a Sprite, as a JPG for
 * "bg" and "bg2" and a PNG otherwise. Each sprite is then colour-adjusted, positioned, given a
 * z-order and tagged, with the path, z-order and tag logged along the way.
 */
package com.selratra.android_monster.extend;

import android.util.Log;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressTextureInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.extend.ModelLayer;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyModelLayer extends ModelLayer {

    public MyModelLayer(ModelBean model) {
        super(model);
    }

    @Override
    public String getDressPath(String category) {
        StringBuffer sb = new StringBuffer();
        sb.append("content").append(File.separator);
            sb.append(model.getName()).append(File.separator).append(category).append("/");
        
        Log.d("getDressPath", sb.toString());
        return sb.toString();
    }
    
    @Override
    protected List<Sprite> getSprites(String model,DressItemInfoWrapper item) {
        List<Sprite> sprites = new ArrayList<Sprite>();
        for ( DressTextureInfoWrapper t : item.textures ){
            Log.d("getDressPath", getDressPath(item.category)+"/"+t.name);
            Sprite sprite;
            Texture2D texture;
            if(item.category.equals("bg")||item.category.equals("bg2")){
                texture=TexUtils.createTexFromJPG(getDressPath(item.category)+t.name+".jpg");
            }else{
                texture=TexUtils.createTexFromPNG(getDressPath(item.category)+t.name+".png");
            }
            // Zero hue, saturation and brightness clear any filter; otherwise the HSB values are
            // applied to the texture.
            if(item.hue==0&&item.saturation==0&&item.brightness==0){
                texture.setColorFilter(null);
                texture.applyFilter();
            }else{
                TexUtils.applyHSB(texture,item.hue,item.saturation, item.brightness);
            }
            sprite = Sprite.make(texture);
           
            if ( item.category.startsWith("bg"))
                setBgDressPosition(sprite);
            else{
               // Positions are halved and measured down from the top; {200, 100} with zero offset
               // and height 800 gives (100, 750).
               sprite.setAnchor(0, 1);
                sprite.setPosition(t.position[0]/2.0F+offsetPoint.x, getHeight()-t.position[1]/2.0F + offsetPoint.y);
            }
            sprite.setZOrder(t.order);
            
            Log.d(item.category, String.valueOf(t.order));
            
            // A tag is set only when the category has one, so untagged sprites can't be found
            // later by category tag.
            if(item.category!=null&&dressTag.get(item.category)!=null){
                Log.d(item.category+"---tag", String.valueOf(dressTag.get(item.category)));
                sprite.setTag(dressTag.get(item.category));
            }
            
            sprites.add(sprite);
            
        }
        return sprites;
    }

}

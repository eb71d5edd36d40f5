/*
 * Turns a JSON component list into per-category lists of DressItemInfoWrapper for Parser.parse,
 * which calls getParser and then doParse. The reader descends through components, component,
 * component_version, outfits and outfit, with one read method per level, and each method consumes
 * exactly one JSON value so the caller's next key stays in step. Each component carries its id,
 * icon, category, hsv colour and the textures of its outfits. The constructor seeds an empty list
 * for every name in Global.dressTypes, which XMLConfigParser sets from a dressType element. That
 * must happen before construction, and those categories appear in the result even when no
 * component names them.
 */
package com.renlarex.renlarex_framework.parser;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.gson.stream.JsonReader;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressTextureInfoWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONParser extends Parser<JsonReader>
{
    
    /**
     * Seeded per dress type in the constructor; a category not in Global.dressTypes gets a list on
     * first use.
     */
    private Map<String, List<DressItemInfoWrapper>> items = new HashMap<String, List<DressItemInfoWrapper>>();
    
    public JSONParser()
    {
        for (int i = 0; i < Global.dressTypes.size(); i++)
        {
            items.put(Global.dressTypes.get(i), new ArrayList<DressItemInfoWrapper>());
        }
    }

    @Override
    public Map<String, List<DressItemInfoWrapper>> doParse(JsonReader parser) throws IOException
    {
        parser.beginObject(); // dresses{
        // The name is not checked: the components array must be the value of the object's first
        // member.
        parser.nextName(); // components":
        readComponentsArray(parser);
        parser.endObject(); // }
        parser.close();
        return items;
    }
    
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected JsonReader getParser(InputStream is)
    {
        return new JsonReader(new InputStreamReader(is));
    }

    public void readComponentsArray(JsonReader parser) throws IOException
    {
        parser.beginArray(); // components[
        while (parser.hasNext())
        {
            DressItemInfoWrapper comp = readComponent(parser);
            // Seeded categories always take the first branch; any other category gets a new list
            // below.
            List<DressItemInfoWrapper> list = items.get(comp.category);
            if (list != null)
            {
                list.add(comp);
            }
            else
            {
                List<DressItemInfoWrapper> dressOther = new ArrayList<DressItemInfoWrapper>();
                dressOther.add(comp);
                items.put(comp.category, dressOther);
            }

        }
        parser.endArray(); // ]

    }
    
    public DressItemInfoWrapper readComponent(JsonReader parser) throws IOException
    {
        DressItemInfoWrapper nodeInfo = new DressItemInfoWrapper();
        parser.beginObject();// component{
        while (parser.hasNext())
        {
            String key = parser.nextName();
            if (key.equals("iconname"))
            {
                nodeInfo.icon = parser.nextString();
            }
            else if (key.equals("categoryid"))
            {
                nodeInfo.category = parser.nextString();
            }
            else if (key.equals("component_version"))
            {
                // The whole component_version array is consumed here, filling the textures of this
                // same component.
                readComponentVersionArray(parser, nodeInfo);
            }
            else if (key.equals("componentid"))
            {
                nodeInfo.id = parser.nextInt();
            }
            else if (key.equals("hsv"))
            {
                // The value must be three comma-separated integers: "30,50,80" gives hue 30,
                // saturation 50 and brightness 80. Fewer parts or a non-integer throws an
                // unchecked exception that Parser.parse does not catch.
                String value = parser.nextString();
                String[] hsbArray = value.split(",");
                nodeInfo.hue = Integer.parseInt(hsbArray[0]);
                nodeInfo.saturation = Integer.parseInt(hsbArray[1]);
                nodeInfo.brightness = Integer.parseInt(hsbArray[2]);
            }
            else
            {
                parser.skipValue();
            }
        }

        parser.endObject();// component}
        return nodeInfo;
    }
    
    public void readComponentVersionArray(JsonReader parser, DressItemInfoWrapper nodeInfo) throws IOException
    {
        parser.beginArray(); // component_version[
        while (parser.hasNext())
        {
            readComponentVersion(parser, nodeInfo);
        }
        parser.endArray(); // ]
    }
    
    public void readComponentVersion(JsonReader parser, DressItemInfoWrapper nodeInfo) throws IOException
    {
        parser.beginObject(); // component_version{
        // feature is reset for each version object and passed to the outfits only if already read,
        // so "feature" must come before "outfits". For {"outfits":[...],"feature":"ipad"} the
        // outfits are read with feature null.
        String feature = null;
        while (parser.hasNext())
        {
            String key = parser.nextName();
            if (key.equals("outfits"))
            {
                readOutfitArray(parser, nodeInfo, feature);
            }
            else if (key.equals("feature"))
            {
                feature = parser.nextString(); // "feature"
            }
            else
            {
                parser.skipValue();
            }
        }

        parser.endObject(); // component_version}

    }

    public void readOutfitArray(JsonReader parser, DressItemInfoWrapper nodeInfo, String feature) throws IOException
    {
        // An ipad version has its whole outfits array skipped. Any other version replaces textures
        // with a new list, so when several such versions occur, the last one read wins.
        if (feature != null && feature.equals("ipad"))
        {
            parser.skipValue();
        }
        else
        {
            nodeInfo.textures = new ArrayList<DressTextureInfoWrapper>();
            parser.beginArray(); // outfits[
            while (parser.hasNext())
            {
                readOutfit(parser, nodeInfo.textures, feature);
            }
            parser.endArray(); // ]
        }
    }
    
    public void readOutfit(JsonReader parser, List<DressTextureInfoWrapper> container, String feature) throws IOException
    {
        DressTextureInfoWrapper dressTextureInfoWrapper = new DressTextureInfoWrapper();

        // Each texture keeps the feature of the version it came from, possibly null.
        dressTextureInfoWrapper.feature = feature;
        parser.beginObject(); // outfit{
        while (parser.hasNext())
        {
            String key = parser.nextName();
            if (key.equals("origin"))
            {
                String positionString = parser.nextString(); // origin
                // strip the surrounding brackets; an empty origin stays empty
                positionString = positionString.length() < 2 ? ""
                        : positionString.substring(1, positionString.length() - 1);
                if (positionString != null && !positionString.trim().equals(""))
                {
                    // Origin "{12,34}" becomes "12,34" and then position {12.0, 34.0}; values past
                    // the second are ignored.
                    String[] positionArray = positionString.split(",");
                    dressTextureInfoWrapper.position = new float[]{
                            Float.parseFloat(positionArray[0]), Float.parseFloat(positionArray[1])};
                    
                }
            }
            else if (key.equals("imagename"))
            {
                dressTextureInfoWrapper.name = parser.nextString(); // imagename
            }
            else if (key.equals("level"))
            {
                // gson's nextString also returns a number in string form, so both "3" and 3 give
                // order 3; a blank level leaves order as it was.
                String levelString = parser.nextString(); // level
                if (levelString != null && !levelString.trim().equals(""))
                {
                    dressTextureInfoWrapper.order = Integer.parseInt(levelString);
                }
            }
            else
            {
                parser.skipValue();
            }
        }

        parser.endObject();// outfit}
        
        // The texture is added only after its whole object is read, so the list holds complete
        // entries.
        container.add(dressTextureInfoWrapper);
    }
}

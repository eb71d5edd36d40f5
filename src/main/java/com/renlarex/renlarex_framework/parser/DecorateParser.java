/*
 * Reads a JSON stream of decoration components with gson's streaming JsonReader and groups them
 * into lists keyed by their category id. parse wraps the stream through getParser, hands the
 * reader to doParse, and closes the stream whatever happens. doParse reads the outer object,
 * readComponentsArray walks the array, and readComponent fills one DecorateItemInfo per element.
 * Results collect in the items field, so a second parse on the same instance adds to the map left
 * by the first.
 */
package com.renlarex.renlarex_framework.parser;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.renlarex.renlarex_framework.bean.DecorateItemInfo;
import com.renlarex.renlarex_framework.lock.LockInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecorateParser
{
    
    /**
     * Maps each category id to its components in stream order; a list is created the first time
     * its category is seen.
     */
    private Map<String, List<DecorateItemInfo>> items = new HashMap<String, List<DecorateItemInfo>>();
    
    /**
     * Returns null for a null stream, or when reading throws IOException, which is only logged; a
     * failed close is ignored.
     */
    public Map<String, List<DecorateItemInfo>> parse(InputStream is, LockInterface locker)
    {
        Map<String, List<DecorateItemInfo>> comps = null;
        if (is != null)
        {
            try
            {
                JsonReader reader = getParser(is);
                comps = doParse(reader);
            }
            catch (IOException ioe)
            {
                Log.d(getClass().getName(), "IOException:" + ioe.getMessage());
            }
            finally
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
            }
            
        }
        return comps;
    }
    
    public Map<String, List<DecorateItemInfo>> doParse(JsonReader parser) throws IOException
    {
        
        parser.beginObject(); // dresses{
        // The member name is read without being checked, so the components array must be the value
        // of the first member.
        parser.nextName(); // components":
        readComponentsArray(parser);
        parser.endObject(); // }
        // Closing the reader also closes the wrapped stream, so the later close in parse is a
        // second, harmless close.
        parser.close();
        
        return items;
    }
    
    protected JsonReader getParser(InputStream is)
    {
        return new JsonReader(new InputStreamReader(is));
    }
    
    public void readComponentsArray(JsonReader parser) throws IOException
    {
        parser.beginArray(); // components[
        while (parser.hasNext())
        {
            DecorateItemInfo comp = readComponent(parser);
            // For categories "a", "b", "a" in that order, the map ends as a→[first, third] and
            // b→[second].
            List<DecorateItemInfo> list = items.get(comp.mCategory);
            if (list != null)
            {
                list.add(comp);
            }
            else
            {
                List<DecorateItemInfo> itemlist = new ArrayList<DecorateItemInfo>();
                itemlist.add(comp);
                items.put(comp.mCategory, itemlist);
            }
            
        }
        parser.endArray(); // ]
        
    }
    
    public DecorateItemInfo readComponent(JsonReader parser) throws IOException
    {
        DecorateItemInfo info = new DecorateItemInfo();
        parser.beginObject();
        while (parser.hasNext())
        {
            String key = parser.nextName();
            if (key.equals("iconname"))
            {
                info.mIconName = parser.nextString();
            }
            else if (key.equals("categoryid"))
            {
                info.mCategory = parser.nextString();
            }
            else if (key.equals("componentid"))
            {
                info.mItemId = parser.nextInt();
            }
            else if (key.equals("imagename"))
            {
                info.mImageName = parser.nextString();
            }
            else if (key.equals("toolname"))
            {
                info.mToolName = parser.nextString();
            }
            else
            {
                // An unknown key has its whole value skipped, so the reader stays positioned at
                // the next key.
                parser.skipValue();
            }
        }
        
        parser.endObject();
        return info;
    }
    
}

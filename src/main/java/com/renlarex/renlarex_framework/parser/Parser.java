/*
 * Template for stream parsers, generic over the reader type P: a subclass wraps the stream in
 * getParser and builds the category map in doParse. parse runs the two in that order, passes each
 * category list to the locker, and closes the stream whatever happens.
 */
package com.renlarex.renlarex_framework.parser;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.lock.LockInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class Parser<P>
{
    
    protected abstract P getParser(InputStream inputstream);
    
    /**
     * Parses the stream and applies the lock to every category list.
     * 
     * @param is
     * @param locker
     */
    public Map<String, List<DressItemInfoWrapper>> parse(InputStream is, LockInterface locker)
    {
        Map<String, List<DressItemInfoWrapper>> comps = null;
        if (is != null)
        {
            try
            {
                P reader = getParser(is);
                comps = doParse(reader);
                
                // locker must be non-null whenever doParse succeeds; doLock runs once per
                // category, empty ones included.
                for (Map.Entry<String, List<DressItemInfoWrapper>> entry : comps.entrySet())
                {
                    locker.doLock(entry.getValue());
                }
                
            }
            catch (IOException ioe)
            {
                // The finally block still closes the stream before null is returned.
                return null;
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
    
    public abstract Map<String, List<DressItemInfoWrapper>> doParse(P parser) throws IOException;
    
}

/*
 * Reads a curve action JSON stream with Gson's JsonReader into a CurveActionBean. parse owns the
 * stream and calls doParse, which descends through readComponentsArray, readComponent, readFrame
 * and readPoints. Each reader consumes exactly the object or array it begins, so it must be called
 * with the reader positioned at that token. Unknown keys are skipped at every level, and missing
 * keys keep Java defaults.
 */
package com.renlarex.renlarex_framework.extend;

import android.util.Log;
import android.util.Pair;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CurveActionParser {
	
	public CurveActionParser()
	{}
	
    /**
     * Returns null for a null stream or when doParse throws an IOException. A non-null stream is
     * closed in the finally block, and any error from closing it is ignored.
     */
    public CurveActionBean parse(final InputStream inputStream)
 	{
		CurveActionBean outBean = null;

 		if ( inputStream != null ) {
 			try {
 				final JsonReader parser = getParser( inputStream );

 				try {
 					outBean = doParse( parser );
 				} catch ( final IOException e ) {
 					Log.d(getClass().getName(), "IOException:" + e.getMessage());
 				}
 			} finally {
 				try {
 					inputStream.close();
 				} catch ( final IOException e ) {
 				}
 			}
 		}
 		return outBean;
 	}
    
    /**
     * The name of the root object's first member is read and ignored; its value must be the
     * component array, as in {"anything":[...]}. Closing the reader also closes the underlying
     * stream.
     */
    public CurveActionBean doParse( final JsonReader parser ) throws IOException
 	{
 		CurveActionBean actionBean;
 		parser.beginObject();
 		parser.nextName();
 		actionBean = readComponentsArray( parser );
 		parser.endObject();
 		parser.close();
 		return actionBean;

 	}
    
    public CurveActionBean readComponentsArray(JsonReader parser) throws IOException {
    	parser.beginArray();
    	CurveActionBean bean = new CurveActionBean();
    	bean.mActionItems = new ArrayList<CurveActionBean.CurveActionItem>();

		while (parser.hasNext()) {
			bean.mActionItems.add(readComponent(parser, bean));
		}

		parser.endArray();
		return bean;
    }
    
    /**
     * Recognised keys are sprite, x, y, frames and positions. A repeated key overwrites the
     * earlier value, and absent frames or positions leave those fields null.
     */
    public CurveActionBean.CurveActionItem readComponent(JsonReader parser, CurveActionBean bean) throws IOException {
    	parser.beginObject();
    	CurveActionBean.CurveActionItem item = bean.new CurveActionItem();

    	while (parser.hasNext()) {
    		String name = parser.nextName();
    		if (name.equals("sprite")) {
    			item._texture= parser.nextString();
			} else if (name.equals("x")) {
				item._posX = parser.nextInt();
			} else if (name.equals("y")) {
				item._poxY = parser.nextInt();
			} else if (name.equals("frames")) {
				item._frames = readFrame(parser, bean);
			} else if (name.equals("positions")) {
				item._points = readPoints(parser, bean);
			} else {
				parser.skipValue();
			}
    	}
    	parser.endObject();
    	
    	return item;
    }
    
    /**
     * keys is an array of objects whose key strings become the frame list in order; for example,
     * [{"key":"a"},{"key":"b"}] gives two frames. The list is created first, so it is empty rather
     * than null when keys is absent.
     */
    public CurveActionBean.CurveActionFrame readFrame(JsonReader parser, CurveActionBean bean) throws IOException {
    	parser.beginObject();
    	CurveActionBean.CurveActionFrame frame = bean.new CurveActionFrame();
    	frame._frameList = new ArrayList<String>();
    	while(parser.hasNext()) {

    		String name = parser.nextName();
    		if (name.equals("duration")) {
    			frame._frameDuration = parser.nextInt();
    		} else if (name.equals("keys")) {
    			parser.beginArray();
    			while (parser.hasNext()) {
    				parser.beginObject();
    				while(parser.hasNext()) {
    					String keyName = parser.nextName();
    					if (keyName.equals("key")) {
    						frame._frameList.add(parser.nextString());
    					} else {
    						parser.skipValue();
    					}
    				}
    				parser.endObject();
    			}
    			parser.endArray();
    		} else {
    			parser.skipValue();
    		}
    	}
    	parser.endObject();
    	
    	return frame;
    }
    
    /**
     * Each points entry becomes one Pair, in order. A missing x or y counts as 0, so {"x":5} gives
     * (5, 0). The list is empty rather than null when points is absent.
     */
    public CurveActionBean.CurveActionPoints readPoints(JsonReader parser, CurveActionBean bean) throws IOException {
    	parser.beginObject();
    	CurveActionBean.CurveActionPoints points = bean.new CurveActionPoints();
    	points._positionList = new ArrayList<Pair<Integer,Integer>>();

    	while (parser.hasNext()) {
    		String name = parser.nextName();
    		if (name.equals("duration")) {
    			points._positionDuration = parser.nextInt();
    		} else if (name.equals("points")) {
    			parser.beginArray();
    			while (parser.hasNext()) {
    				parser.beginObject();
    				Integer x = 0;
    				Integer y = 0;
    				while(parser.hasNext()) {
    					String keyName = parser.nextName();
    					if (keyName.equals("x")) {
    						x = parser.nextInt();
    					} else if (keyName.equals("y")) {
    						y = parser.nextInt();
    					} else {
    						parser.skipValue();
    					}
    				}

    				points._positionList.add(new Pair<Integer,Integer>(x,y));
    				parser.endObject();
    			}
    			parser.endArray();
    		} else {
    			parser.skipValue();
    		}
    	}

    	parser.endObject();

    	return points;
    }
    
    protected JsonReader getParser( final InputStream inputStream )
 	{
 		// No charset is given to InputStreamReader, so the platform default charset is used.
 		return new JsonReader( new InputStreamReader( inputStream));
 	}
}

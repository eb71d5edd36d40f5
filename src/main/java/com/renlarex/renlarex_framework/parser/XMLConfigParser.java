/*
 * SAX handler that builds one ModelBean per model element of a configuration document and collects
 * them for getModels. startElement reads attributes and sets the shared cursor fields model,
 * attach and tag; characters gathers text into chars; endElement stores that text on whichever
 * object tag names. A model element must open before its data, decorate, chooseIcon and item
 * children, since those write to the current model. Elements are matched on localName, which SAX
 * fills when the parser is namespace-aware.
 */
package com.renlarex.renlarex_framework.parser;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.ModelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLConfigParser extends DefaultHandler
{
    private static final String STR_CHOOSEICON = "chooseIcon";
    private static final String STR_PREVIOUS_DATA = "decorate";
    
    private static final String STR_ITEM= "item";
    private static final String STR_DRESSTYPE = "dressType";
    private List<ModelBean> models = new ArrayList<ModelBean>();
    
    /**
     * Cleared at every start tag, so an end tag sees only the text after the most recent start;
     * for a leaf element that is its full text.
     */
    private StringBuffer chars = new StringBuffer();
    
    private ModelBean model;
    private ModelBean attach;
    /**
     * Holds "model" or "attach", whichever opened last, so a data end tag knows its owner.
     */
    private String tag;
    
    private static final String STR_MODEL = "model";
    private static final String STR_NAME = "name";
    private static final String STR_DATA = "data";
    private static final String STR_PURCHASE = "iap";
    private static final String STR_X = "x";
    private static final String STR_Y = "y";
    private static final String STR_TYPE = "type";
    private static final String STR_OFFSETX = "offsetX";
    private static final String STR_OFFSETY = "offsetY";
    private static final String STR_DEFAULTDRESS = "defaultDress";
    private static final String STR_ATTACH = "attach";
    private static final String STR_IAP = "iap";
    
    /**
     * One map per model, from dress type to default item ids, filled by item elements.
     */
    private Map<String, int[]> defaultDress;
    private String defaultDressType;
    
    @Override
    public void startDocument() throws SAXException
    {
        super.startDocument();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        chars.delete(0, chars.length());
        
        if (localName.equals(STR_MODEL))
        {
            // <model iap=0 x=134 y=376 offsetX=0 offsetY=0 name="w1">
            tag = STR_MODEL;
            // Boolean.parseBoolean yields true only for "true" in any case, so iap="1" is false; a
            // missing coordinate or offset attribute makes Float.parseFloat throw.
            model = new ModelBean(Boolean.parseBoolean(attributes.getValue(STR_IAP)),
                    Float.parseFloat(attributes.getValue(STR_X)),
                    Float.parseFloat(attributes.getValue(STR_Y)), attributes.getValue(STR_NAME));
            model.setOffsetX(Float.parseFloat(attributes.getValue(STR_OFFSETX)));
            model.setOffsetY(Float.parseFloat(attributes.getValue(STR_OFFSETY)));
            // A fresh map keeps one model's default items from spilling into the next.
            defaultDress = new HashMap<String, int[]>();
        }
        else if (localName.equals(STR_DATA))
        {
            // <data type="png">
            model.setDataType(attributes.getValue(STR_TYPE));
        }
        else if (STR_PREVIOUS_DATA.equals(localName))
        {
            model.setPreviousDataType(attributes.getValue(STR_TYPE));
        }
        else if (localName.equals(STR_CHOOSEICON))
        {
            // <chooseIcon x=0 y=0>
            model.setChooseX(Float.parseFloat(attributes.getValue(STR_X)));
            model.setChooseY(Float.parseFloat(attributes.getValue(STR_Y)));
        }
        else if (localName.equals(STR_DEFAULTDRESS))
        {

        }
        else if (localName.equals(STR_ITEM))
        {
            // Kept until the matching item end tag, which uses it as the map key.
            defaultDressType = attributes.getValue(STR_DRESSTYPE);
        }
        else if (localName.equals(STR_ATTACH))
        {
            // <attach offsetX=0 offsetY=0 x=400 y=51>
            tag = STR_ATTACH;
            attach = new ModelBean();
            attach.setX(Float.parseFloat(attributes.getValue(STR_X)));
            attach.setY(Float.parseFloat(attributes.getValue(STR_Y)));
            attach.setOffsetX(Float.parseFloat(attributes.getValue(STR_OFFSETX)));
            attach.setOffsetY(Float.parseFloat(attributes.getValue(STR_OFFSETY)));
        }
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        // SAX may split one text run across several calls, hence appending.
        chars.append(ch, start, length);
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
        if (localName.equals(STR_MODEL))
        {// end model
            models.add(model);
        }
        else if (localName.equals(STR_DATA))
        {// end data
            // tag must be set, so a data element may only follow a model or attach start.
            if (tag.equals(STR_MODEL))
            {
                model.setData(chars.toString());
                model.setDefaultDress(defaultDress);
            }
            else if (tag.equals(STR_ATTACH))
            {
                if (attach != null)
                {
                    attach.setData(chars.toString());
                }
            }
        }
        else if (STR_PREVIOUS_DATA.endsWith(localName))
        {
            // </decorate>
            if (STR_MODEL.equals(tag))
            {
                model.setPreviousData(chars.toString());
            }
        }
        else if (localName.equals(STR_CHOOSEICON))
        {// end chooseIcon
            // Comma-separated text such as "a,b" gives the array {"a", "b"}.
            model.setChooseIMG(chars.toString().split(","));
        }
        else if (localName.equals(STR_DEFAULTDRESS))
        {
            if (defaultDress != null)
            {

            }
        }
        else if (localName.equals(STR_DRESSTYPE))
        {
            // Replaces the global list that JSONParser's constructor seeds from, so this
            // configuration must be parsed before that parser is built.
            Global.dressTypes = Arrays.asList(chars.toString().split(","));
        }
        else if (localName.equals(STR_ITEM))
        {
            // Text "3,7" under dressType "x" stores {3, 7} under "x"; a blank or non-numeric part
            // throws NumberFormatException.
            String[] dress = chars.toString().split(",");
            int[] dressIds = new int[dress.length];
            for (int i = 0; i < dress.length; i ++)
            {
                dressIds[i] = Integer.parseInt(dress[i]);
            }
            defaultDress.put(defaultDressType, dressIds);
        }
        else if (localName.equals(STR_IAP))
        {

        }
        else if (localName.equals(STR_ATTACH))
        {// end attach
            // An attach that closes before any model has opened is not bound to anything.
            if (model != null && attach != null)
            {
                model.setAttach(attach);
            }
        }
        
    }
    
    /**
     * Returns the live list, complete once the document end has been reached.
     */
    public List<ModelBean> getModels()
    {
        return models;
    }
    
}

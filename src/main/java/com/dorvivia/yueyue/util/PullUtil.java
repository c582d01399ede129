/*
 * Reads XML files from the app's assets with a pull parser and turns them into bean lists. One
 * path collects bank/code pairs from the rows of a named dic table. The other builds a province →
 * city → district tree, with a name and code for each node. The asset helpers open the file and
 * return null if anything throws. The parse methods can also be called directly with any stream.
 */
package com.dorvivia.yueyue.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.dorvivia.yueyue.bean.AdressBean;
import com.dorvivia.yueyue.bean.PullBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class PullUtil {
    /**
     * Returns null if the asset cannot be opened or parsing throws, otherwise whatever
     * PullParseXML returns.
     */
    public static List<PullBean> getAttributeList(Context ctx, String xmlname, String tablename) {
        AssetManager asset = ctx.getAssets();
        InputStream input;
        List<PullBean> attributelist = null;
        try {
            input = asset.open(xmlname);
            attributelist = PullParseXML(input, tablename);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return attributelist;
    }

    /**
     * Walks the XML events once, remembering the name of the dic currently open and keeping only
     * the rows inside the dic whose name equals tablename. Example: for tablename "bank" and <dic
     * n="bank"><row a="X" b="1"/></dic>, the result holds one PullBean with bank X and code 1.
     */
    public static List<PullBean> PullParseXML(InputStream inStream, String tablename) {
        List<PullBean> attrlist = null;
        try {
            /* 使用Pull解析器解析XML */
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inStream, "UTF-8");
            // The first event is START_DOCUMENT, so the list is created before any tag is seen.
            int eventType = xmlPullParser.getEventType();
            // Holds the first attribute of the latest dic start tag and is never reset at its end,
            // so rows after a non-matching dic closes still count under that dic's name.
            String tabname = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    String nodeName = xmlPullParser.getName();
                    switch (eventType) {
                        // 文档开始
                        case XmlPullParser.START_DOCUMENT:
                            attrlist = new ArrayList<>();
                            break;
                        // 标签开始
                        case XmlPullParser.START_TAG:
                            if ("dic".equals(nodeName)) {
                                // The dic's name is read by position as its first attribute, not
                                // by attribute name.
                                tabname = xmlPullParser.getAttributeValue(0);
                            } else if ("row".equals(nodeName)) {
                                // A null tablename throws a NullPointerException at the first row,
                                // which only getAttributeList's catch handles.
                                if (tablename.equals(tabname)) {
                                    PullBean attr = new PullBean();
                                    // Bank is the first attribute and code is the second, again by
                                    // position.
                                    attr.setBank(xmlPullParser.getAttributeValue(0));
                                    attr.setCode(xmlPullParser.getAttributeValue(1));
                                    attrlist.add(attr);
                                }
                            }
                            break;
                        // 标签结束，如果标签结束为dic则表明跳出循环，否则会接着读取下一个标签
                        case XmlPullParser.END_TAG:
                            if ("dic".equals(nodeName)) {
                                // Stops at the end of the first matching dic, so later dics with
                                // the same name are ignored. If no dic matches, the whole document
                                // is read and an empty list is returned.
                                if (tablename.equals(tabname)) {
                                    return attrlist;
                                }
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Number and IO errors end parsing but keep the rows gathered so far.
                    return attrlist;
                } catch (IOException e) {
                    e.printStackTrace();
                    return attrlist;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return attrlist;
    }

    /**
     * Returns null if the asset cannot be opened or getAdress fails.
     */
    public static List<AdressBean> getAdressList(Context ctx, String xmlname) {
        AssetManager asset = ctx.getAssets();
        InputStream input;
        List<AdressBean> adressBeanlist = null;
        try {
            input = asset.open(xmlname);
            adressBeanlist = getAdress(input);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return adressBeanlist;
    }

    /**
     * Keeps the open province, city and district, plus the child lists being filled. Each start
     * tag creates a node, and each end tag attaches the finished node to its parent's list.
     * Example: <province a b><city c d><district e f/></city></province> gives one province
     * holding one city with one district. Exceptions are caught inside, so the declared throws
     * never fires from the shown code.
     */
    public static List<AdressBean> getAdress(InputStream instream) throws Exception {
        List<AdressBean> adressList = null;
        AdressBean adress = null;
        AdressBean.CityBean citybean = null;
        AdressBean.CountyBean countybean = null;
        List<AdressBean.CountyBean> countylist = null;
        List<AdressBean.CityBean> citylist = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(instream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        adressList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("province".equals(tagName)) {
                            citylist = new ArrayList<>();
                            adress = new AdressBean();
                            adress.setProvince(parser.getAttributeValue(0));
                            adress.setProvinceCode(parser.getAttributeValue(1));
                        }
                        if ("city".equals(tagName)) {
                            countylist = new ArrayList<>();
                            // CityBean is an inner class, so a throwaway AdressBean is built only
                            // to serve as its enclosing instance; the same holds for CountyBean.
                            citybean = new AdressBean().new CityBean();
                            citybean.setCity(parser.getAttributeValue(0));
                            citybean.setCityCode(parser.getAttributeValue(1));
                        }
                        if ("district".equals(tagName)){
                            countybean = new AdressBean().new CountyBean();
                            countybean.setCounty(parser.getAttributeValue(0));
                            countybean.setCountyCode(parser.getAttributeValue(1));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("district".equals(parser.getName())){
                            // A district outside any city leaves countylist null and throws here,
                            // which the catch turns into a null result.
                            countylist.add(countybean);
                            countybean = null;
                        }
                        if ("city".equals(parser.getName())){
                            citybean.setCountyList(countylist);
                            citylist.add(citybean);
                            countylist = null;
                            citybean = null;
                        }
                        if ("province".equals(parser.getName())){
                            adress.setCityList(citylist);
                            adressList.add(adress);
                            citylist = null;
                            adress = null;
                        }
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike PullParseXML, any failure drops everything parsed so far and returns null.
            adressList = null;
        }
        return adressList;
    }
}

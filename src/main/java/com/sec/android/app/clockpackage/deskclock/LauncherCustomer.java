/*
 * Reads a customer XML file from /system/csc, selects a list of child nodes according to a mode
 * flag, and serves wallpaper file paths and bitmaps from that list. All parse state is static and
 * belongs to a single shared instance. loadXMLFile clears that state, parses the file, and fills
 * mCustomerNode, mCustomerList and mCustomerCount through setLauncherCustomer, so getInstance must
 * be called with the wanted file and flag before the wallpaper methods. Those methods turn a list
 * position into an image path under /system/wallpaper, check that the file exists, and fall back
 * to a caller-supplied resource otherwise.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LauncherCustomer extends Object {

    private static NodeList mCustomerList;
    private static Document mDoc;
    private static Node mCustomerNode;
    private static Node mRoot;
    private static int mCustomerCount;

    /**
     * Created during class initialization, so the constructor has already parsed customer.xml with
     * flag 0 before getInstance first returns.
     */
    private static LauncherCustomer sInstance = new LauncherCustomer();

    private LauncherCustomer() {
        loadXMLFile("customer.xml", 0);
    }

    /**
     * Each call reparses and replaces the shared list for every holder of the instance; a null
     * name means customer.xml.
     */
    public static LauncherCustomer getInstance(String xmlname, int flag) {
        if (xmlname == null) {
            sInstance.loadXMLFile("customer.xml", flag);
        } else {
            sInstance.loadXMLFile(xmlname, flag);
        }

        return sInstance;
    }

    private void loadXMLFile(String xmlname, int flag) {
        File xml;

        try {
            // Clearing first means a failed parse leaves a null list and a count of 0 instead of
            // data from the previous file.
            initLauncherCustomer();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references stay as nodes instead of being replaced by their text.
            factory.setExpandEntityReferences(false);

            DocumentBuilder builder = factory.newDocumentBuilder();

            xml = new File("/system/csc/" + xmlname);

            mDoc = builder.parse(xml);

            mRoot = mDoc.getDocumentElement();

            setLauncherCustomer(flag);

        } catch (ParserConfigurationException ex) {
            // Parse failures are only logged; callers then see a count of 0 and use their resource
            // fallbacks.
            Log.e("LauncherCustomer", "ParserConfigurationException:" + ex);
        } catch (SAXException ex) {
            Log.e("LauncherCustomer", "SAXException: " + ex);
        } catch (IOException ex) {
            Log.e("LauncherCustomer", "IOException: " + ex);
        }
    }

    // Walks a dot-separated tag path such as "Settings.Main.Display" from the root
    private Node getTagNode(String tagFullname) {

        Node rootNode = null;

        Node findNode = null;

        if (mRoot != null) {

            rootNode = mRoot;

            // Each token descends one level to the first direct child with that name, so
            // "Launcher" names a child of the root element, not the root itself. A missing level
            // ends the walk with null, as does a null mRoot.
            StringTokenizer token = new StringTokenizer(tagFullname, ".");

            while (token.hasMoreTokens()) {

                String tagName = token.nextToken();

                if (rootNode == null) {
                    return null;
                }

                findNode = getTagNode(rootNode, tagName);

                rootNode = findNode;

            }

        }

        return rootNode;

    }

    /**
     * Searches only direct children and returns the first one whose node name equals tagName, or
     * null.
     */
    private Node getTagNode(Node parentNode, String tagName) {

        NodeList childNodes = parentNode.getChildNodes();

        if (childNodes != null) {

            final int n = childNodes.getLength();

            for (int i = 0; i < n; i++) {

                Node childNode = childNodes.item(i);

                if (tagName.equals(childNode.getNodeName())) {

                    return childNode;

                }
            }
        }
        return null;
    }

    /**
     * Gathers the matching direct children under a new element named after the parent and returns
     * that element's child list. The result is null when there is no document or no parent, for
     * example when the tag path was not found.
     */
    private NodeList getTagList(Node parentNode, String tagName) {

        NodeList childNodes = null;

        if (mDoc != null && parentNode != null) {

            Element list = mDoc.createElement(parentNode.getNodeName());

            NodeList nodes = parentNode.getChildNodes();

            if (nodes != null) {

                int n = nodes.getLength();

                for (int i = 0; i < n; i++) {

                    Node childNode = nodes.item(i);

                    if (childNode.getNodeName().equals(tagName)) {
                        list.appendChild(childNode);
                        // A live child list shrinks as the node moves; a copied one does not.
                        if (nodes.getLength() < n) {
                            i--;
                            n--;
                        }

                    }

                }

            }

            childNodes = list.getChildNodes();

        }

        return childNodes;
    }

    /**
     * A null list counts as 0.
     */
    private int getTagCount(NodeList childNodes) {

        int count = 0;

        if (childNodes != null) {
            count = childNodes.getLength();
        }

        return count;
    }

    private void initLauncherCustomer() {

        mCustomerNode = null;
        mCustomerList = null;
        mCustomerCount = 0;

    }

    /**
     * Flag 0 selects the Wallpaper children of Settings.Main.Display and flag 1 the favorites
     * children of Launcher. Any other flag keeps the cleared state, with a count of 0.
     */
    private void setLauncherCustomer(int flag) {

        if (flag == 0) {

            mCustomerNode = getTagNode("Settings.Main.Display");
            mCustomerList = getTagList(mCustomerNode, "Wallpaper");
            mCustomerCount = getTagCount(mCustomerList);

        } else if (flag == 1) {

            mCustomerNode = getTagNode("Launcher");
            mCustomerList = getTagList(mCustomerNode, "favorites");
            mCustomerCount = getTagCount(mCustomerList);

        }

    }

    /**
     * Positions past the list give null. Otherwise the result is the src attribute of the first
     * Wallpaper element nested under the selected item.
     */
    private String getAttribute(int position) {

        if (mCustomerList == null || mCustomerList.getLength() <= position) {

            return null;
        }
        else {
            Element el = (Element) mCustomerList.item(position);

            NodeList all = el.getElementsByTagName("Wallpaper");

            Element wallpaperTag = (Element) all.item(0);

            return wallpaperTag.getAttribute("src");
        }
    }

    /**
     * Takes the last path segment of src. Type 0 inserts _small before the extension and type 1
     * keeps the name as is, so "a/b/sky.jpg" gives "sky_small.jpg" or "sky.jpg". Any other type
     * gives null.
     */
    private String getCustomerWallpaer(int position, int type) {

        String customerWallpaper = null;

        String cstWallpaper = getAttribute(position);

        if (cstWallpaper != null) {

            String strTokenSrc[] = cstWallpaper.split("/");
            int nCntSlash = strTokenSrc.length - 1;

            if (strTokenSrc[nCntSlash] != null) {
                if (type == 0) {
                    String strTokenDot[] = strTokenSrc[nCntSlash].split("[.]");

                    if (strTokenDot.length > 1 && strTokenDot[0] != null && strTokenDot[1] != null) {
                        customerWallpaper = strTokenDot[0] + "_small" + "." + strTokenDot[1];
                    }
                } else if (type == 1) {
                    customerWallpaper = strTokenSrc[nCntSlash];
                }
            }
        }

        return customerWallpaper;
    }

    private String getImageCustomerWallpaper(int position, int type) {
        String imagePath = null;

        // Positions at or beyond mCustomerCount give null, which sends callers to their resource
        // fallback.
        if (mCustomerCount > position) {

            String selectCustomerImage;

            // Type 2 ignores the entry at this position and prefers the default wallpaper under
            // csc_contents when that file exists.
            if (type == 2) {
                File imageMultiCSC = new File("/system/csc_contents/default_wallpaper.jpg");

                if (imageMultiCSC.exists()) {
                    selectCustomerImage = "/system/csc_contents/default_wallpaper.jpg";
                } else {
                    selectCustomerImage = "/system/wallpaper/default_wallpaper/default_wallpaper.jpg";
                }
            } else {
                // A null name turns the path into one ending in "null", which fails the exists
                // check below and yields null.
                selectCustomerImage = "/system/wallpaper/drawable/" + getCustomerWallpaer(position, type);
            }

            File imageFile = new File(selectCustomerImage);

            if (imageFile.exists()) {
                imagePath = imageFile.getPath();
            }

        }
        return imagePath;

    }

    public void addCustomerWallpaper(ArrayList<Integer> mImages, ArrayList<Integer> mThumbs) {
        // Appends consecutive resource ids starting at alarm_icon_clock_off, alternating between
        // the lists. With a count of 2, mImages gets id and id+2 while mThumbs gets id+1 and id+3.
        int id = R.drawable.alarm_icon_clock_off;
        for (int i = 0; i < mCustomerCount; i++) {
            mImages.add(id++);
            mThumbs.add(id++);
        }
    }

    public Bitmap getBitmapCustomerWallpaper(Resources res, int id, int position, BitmapFactory.Options opts) {

        // Type 1 requests the full-size file name.
        String imgPath = getImageCustomerWallpaper(position, 1);

        Bitmap bm = null;

        // With no file found, the caller's resource id is decoded using the same options.
        if (imgPath == null) {

            bm = BitmapFactory.decodeResource(res, id, opts);

        } else {
            bm = BitmapFactory.decodeFile(imgPath, opts);
        }

        return bm;

    }

    public void setThumbCustomerWallpaper(ImageView image, int id, int position, Resources twwallpaperResources) {

        // Type 0 requests the _small variant of the file name.
        String imgPath = getImageCustomerWallpaper(position, 0);

        if (imgPath == null) {
            // Falls back to the given drawable id from the supplied Resources.
            Drawable thumbImage = twwallpaperResources.getDrawable(id);
            image.setImageDrawable(thumbImage);
        } else {
            Bitmap bm = BitmapFactory.decodeFile(imgPath);
            image.setImageBitmap(bm);

        }

    }

}
